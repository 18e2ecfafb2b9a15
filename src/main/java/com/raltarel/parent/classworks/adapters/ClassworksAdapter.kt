/*
 * Shows a list of Classwork items in a RecyclerView, one class_work_view row per item. Each bind
 * sets the row's data-binding variable, colours the title and shows the read mark from isViewed,
 * and picks a filled or outline heart from isFavourite. Taps on a row or on its heart go to two
 * optional listener interfaces, which receive the item, its position and this adapter. The adapter
 * reads the list it was given on every bind and every click, so any change to that list must be
 * followed by a notify call.
 */
package com.raltarel.parent.classworks.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.raltarel.parent.R
import com.raltarel.parent.classworks.models.Classwork
import com.raltarel.parent.databinding.ClassWorkViewBinding

import java.util.ArrayList

class ClassworksAdapter(private val classworksList: ArrayList<Classwork>) :
    RecyclerView.Adapter<ClassworksAdapter.ClassworkViewHolder>() {

    /**
     * These stay null until the caller sets them, and while a listener is null its taps are
     * ignored.
     */
    var onClassworkClickListener: OnClassworkClickListener? = null
    var onFavoriteClickListener: OnFavoriteClickListener? = null

    interface OnClassworkClickListener {
        fun onClassworkClick(
            classwork: Classwork,
            position: Int,
            classworksAdapter: ClassworksAdapter
        )
    }

    inner class ClassworkViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The binding is created once per holder and then reused each time the holder is recycled
         * for another position.
         */
        val binding = ClassWorkViewBinding.bind(view)

        init {
            binding.root.setOnClickListener {
                // The position is NO_POSITION while the row is being removed or while an update is
                // pending. Indexing the list with it would throw, so the tap is dropped.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onClassworkClickListener?.onClassworkClick(
                    classworksList[adapterPosition],
                    adapterPosition,
                    this@ClassworksAdapter
                )
            }
            binding.imgIsFavourite.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onFavoriteClickListener?.onFavoriteClick(
                    classworksList[adapterPosition],
                    adapterPosition,
                    this@ClassworksAdapter
                )
            }
        }

    }

    interface OnFavoriteClickListener {
        fun onFavoriteClick(
            classwork: Classwork,
            position: Int,
            classworksAdapter: ClassworksAdapter
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassworkViewHolder {
        val inflater =
            LayoutInflater.from(parent.context).inflate(R.layout.class_work_view, parent, false)
        return ClassworkViewHolder(inflater)
    }

    override fun getItemCount(): Int {
        return classworksList.size
    }

    override fun onBindViewHolder(holder: ClassworkViewHolder, position: Int) {
        val currentItem = classworksList[position]
        // Layout expressions in class_work_view read their values from this variable.
        holder.binding.classwork = classworksList[position]

        // The title colour and read mark are set in both branches so a recycled row takes this
        // item's state.
        if (classworksList[position].isViewed) {
            holder.binding.txtClassworkTitle.setTextColor(
                holder.itemView.context.getColor(R.color.title_viewed_text_color)
            )
            holder.binding.imgReadStatus.visibility = View.VISIBLE
        } else {
            holder.binding.txtClassworkTitle.setTextColor(
                holder.itemView.context.getColor(R.color.title_not_viewed_text_color)
            )
            holder.binding.imgReadStatus.visibility = View.GONE
        }

        // The icon is set in both branches as well, so a recycled row never keeps the heart of the
        // item it showed before.
        if (currentItem.isFavourite) {
            holder.binding.imgIsFavourite.setImageResource(R.drawable.favourite_filled)
        } else {
            holder.binding.imgIsFavourite.setImageResource(R.drawable.favourite_outline)
        }
    }
}
