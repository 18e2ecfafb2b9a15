/*
 * Shows a list of notices in a RecyclerView. Each Notice is bound into a notice_view row, styled
 * by read state, favourite flag, author fields, groups and classes. Taps on a row or its favourite
 * icon go to optional listeners with the notice, its current position and this adapter, so a
 * handler can change the item and refresh it. The list passed in is kept by reference and read at
 * bind and click time, so any change to it needs a matching notify call on this adapter for the
 * rows to match.
 */
package com.raltarel.parent.notices.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.parent.R
import com.raltarel.parent.databinding.NoticeViewBinding
import com.raltarel.parent.notices.model.Notice

class NoticesAdapter(private val noticesList: ArrayList<Notice>) :
    RecyclerView.Adapter<NoticesAdapter.NoticesViewHolder>() {

    /**
     * While a listener is null, its taps are ignored.
     */
    var onNoticeClickListener: OnNoticeClickListener? = null

    var onFavouriteClickListener: OnFavouriteClickListener? = null

    inner class NoticesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The binding is created once per holder and reused on every later bind.
         */
        val noticeViewBinding: NoticeViewBinding = NoticeViewBinding.bind(view)
        init {
            noticeViewBinding.root.setOnClickListener {
                // The position is read when the tap happens, not captured at bind time, so it
                // stays correct after items move. During removal or layout it can be NO_POSITION,
                // which would index -1 and throw.
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                onNoticeClickListener?.onNoticeClick(
                    noticesList[position],
                    position,
                    this@NoticesAdapter
                )
            }
            noticeViewBinding.markFavourite.setOnClickListener {
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                onFavouriteClickListener?.onFavoriteClick(
                    noticesList[position],
                    position,
                    this@NoticesAdapter
                )
            }
        }
    }

    interface OnNoticeClickListener {
        /**
         * Passing the adapter lets a handler call notifyItemChanged(position) after it updates the
         * notice.
         */
        fun onNoticeClick(notice: Notice, position: Int, noticesAdapter: NoticesAdapter)
    }

    interface OnFavouriteClickListener {
        fun onFavoriteClick(notice: Notice, position: Int, noticesAdapter: NoticesAdapter)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): NoticesViewHolder {
        // The parent is passed for layout params, but attachToRoot is false because RecyclerView
        // adds the view itself.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.notice_view, parent, false)
        return NoticesViewHolder(view)
    }

    override fun getItemCount(): Int {
        return noticesList.size
    }

    /**
     * The group and class texts are built with hard-coded English prefixes.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: NoticesViewHolder,
        position: Int,
    ) {
        val notice = noticesList[position]
        holder.noticeViewBinding.notice = noticesList[position]
        // Both branches set the colour and the read mark because recycled holders keep the previous
        // item's.
        if (notice.isViewed) {
            holder.noticeViewBinding.txtNoticeTitle.setTextColor(
                holder.itemView.context.getColor(
                    R.color.title_viewed_text_color
                )
            )
            holder.noticeViewBinding.imgReadStatus.visibility = View.VISIBLE
        } else {
            holder.noticeViewBinding.txtNoticeTitle.setTextColor(
                holder.itemView.context.getColor(
                    R.color.title_not_viewed_text_color
                )
            )
            holder.noticeViewBinding.imgReadStatus.visibility = View.GONE
        }
        // Only null hides these views. An empty string still leaves them visible.
        holder.noticeViewBinding.txtNoticeByPerson.visibility =
            if (notice.noticeByPerson == null) View.GONE else View.VISIBLE
        holder.noticeViewBinding.txtNoticeByPersonDesignation.visibility =
            if (notice.noticeByPersonDesignation == null) View.GONE else View.VISIBLE

        // Both icons are set explicitly so a recycled holder never keeps the previous item's icon.
        if (noticesList[position].isFavourite) {
            holder.noticeViewBinding.markFavourite.setImageResource(R.drawable.favourite_filled)
        } else {
            holder.noticeViewBinding.markFavourite.setImageResource(R.drawable.favourite_outline)
        }

        val groups = noticesList[position].groups
        if (groups.isEmpty()) {
            holder.noticeViewBinding.txtGroups.visibility = View.GONE
        } else {
            holder.noticeViewBinding.txtGroups.visibility = View.VISIBLE
            // Groups titled A and B give "Groups: A, B".
            val groupTitles = groups.joinToString(", ") { it.groupTitle.toString() }
            holder.noticeViewBinding.txtGroups.text = "Groups: $groupTitles"
        }

        val realClasses = noticesList[position].realClasses
        if (realClasses.isEmpty()) {
            holder.noticeViewBinding.realClassTitle.visibility = View.GONE
        } else {
            holder.noticeViewBinding.realClassTitle.visibility = View.VISIBLE
            // Classes titled 5A and 5B give "To: 5A, 5B".
            val classTitles = realClasses.joinToString(", ") { it.realClassTitle.toString() }
            holder.noticeViewBinding.realClassTitle.text = "To: $classTitles"
        }
    }
}
