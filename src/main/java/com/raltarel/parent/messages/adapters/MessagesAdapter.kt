/*
 * Shows a list of Message items in a RecyclerView, one inflated message_view row per entry, and
 * reports taps on a row or its favourite icon through two optional listener interfaces.
 * onCreateViewHolder inflates the row, and the holder sets up both click handlers once.
 * onBindViewHolder then sets the data-binding variable and chooses visibility, title colour and
 * icons from the message's fields. The adapter reads the list it was given by position, so callers
 * that change that list must notify the adapter.
 */
package com.raltarel.parent.messages.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.parent.R
import com.raltarel.parent.databinding.MessageViewBinding
import com.raltarel.parent.messages.model.Message

/**
 * getItemCount and every positional read use this list, so its size must match what the
 * RecyclerView was last told.
 */
class MessagesAdapter(private val messagesList: ArrayList<Message>) :
    RecyclerView.Adapter<MessagesAdapter.MessageViewHolder>() {

    /**
     * Both listeners may be null, and a tap then does nothing.
     */
    var onMessageClickListener: OnMessageClickListener? = null
    var onFavouriteClickListener: OnFavouriteClickListener? = null


    /**
     * The adapter is passed so the receiver can refresh the tapped row, for example with
     * notifyItemChanged(position).
     */
    interface OnMessageClickListener {
        fun onMessageClick(
            message: Message,
            position: Int,
            messagesAdapter: MessagesAdapter
        )
    }

    interface OnFavouriteClickListener {
        fun onFavoriteClick(
            message: Message,
            position: Int,
            messagesAdapter: MessagesAdapter
        )
    }

    inner class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val messageViewBinding: MessageViewBinding = MessageViewBinding.bind(view)

        /**
         * Handlers are attached once per holder rather than on each bind, so they read
         * adapterPosition at tap time. A removed or pending item reports NO_POSITION and is
         * skipped, which avoids reading outside the list.
         */
        init {
            messageViewBinding.root.setOnClickListener {
                val position = adapterPosition
                if (onMessageClickListener != null && position != RecyclerView.NO_POSITION) {
                    onMessageClickListener!!.onMessageClick(
                        messagesList[position],
                        position,
                        this@MessagesAdapter
                    )
                }
            }
            messageViewBinding.markFavourite.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) onFavouriteClickListener?.onFavoriteClick(
                    messagesList[position],
                    position,
                    this@MessagesAdapter
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        return MessageViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.message_view, parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return messagesList.size
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.messageViewBinding.messages = messagesList[position]
        // GONE rather than INVISIBLE, so a missing sender or designation takes up no space.
        holder.messageViewBinding.txtMessagesFrom.visibility =
            if (messagesList[position].messageByPerson == null) View.GONE else View.VISIBLE
        holder.messageViewBinding.txtMessagesAuthorizedBy.visibility =
            if (messagesList[position].messageByPersonDesignation == null) View.GONE else View.VISIBLE

        // Both branches set colour and icon visibility because holders are reused, and a recycled
        // row would otherwise keep the previous item's styling.
        if (messagesList[position].isViewed) {
            holder.messageViewBinding.txtMessagesTitle.setTextColor(
                holder.messageViewBinding.root.resources.getColor(
                    R.color.title_viewed_text_color
                )
            )
            holder.messageViewBinding.imgReadStatus.visibility = View.VISIBLE
        } else {
            holder.messageViewBinding.txtMessagesTitle.setTextColor(
                holder.messageViewBinding.root.resources.getColor(
                    R.color.title_not_viewed_text_color
                )
            )
            holder.messageViewBinding.imgReadStatus.visibility = View.GONE
        }

        if (messagesList[position].isFavourite) {
            holder.messageViewBinding.markFavourite.setImageResource(R.drawable.favourite_filled)
        } else {
            holder.messageViewBinding.markFavourite.setImageResource(R.drawable.favourite_outline)
        }

        // binding groups
        val groups = messagesList[position].groups
        // A null or empty list hides the line completely.
        if (groups.isNullOrEmpty()) {
            holder.messageViewBinding.txtGroups.visibility = View.GONE
        } else {
            holder.messageViewBinding.txtGroups.visibility = View.VISIBLE
            // Groups titled A and B give "Groups: A, B". A null title prints as "null" because of
            // toString().
            val groupTitles = groups.joinToString(", ") { it.groupTitle.toString() }
            holder.messageViewBinding.txtGroups.text = "Groups: $groupTitles"
        }
        // binding real classes
        val realClasses = messagesList[position].realClasses
        if (realClasses.isNullOrEmpty()) {
            holder.messageViewBinding.realClassTitle.visibility = View.GONE
        } else {
            holder.messageViewBinding.realClassTitle.visibility = View.VISIBLE
            // This follows the groups pattern: classes X and Y give "To: X, Y".
            val realCLassTitles = realClasses.joinToString(", ") { it.realClassTitle.toString() }
            holder.messageViewBinding.realClassTitle.text = "To: $realCLassTitles"
        }
    }


}
