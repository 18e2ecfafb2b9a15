/*
 * Shows a list of social media entries as icon-only cells in a RecyclerView and passes taps to an
 * optional listener. onCreateViewHolder inflates the cell layout, and onBindViewHolder loads each
 * entry's icon with Glide and hides the name and delete views. Each view holder's click handler
 * looks up the entry by the cell's position at the moment of the tap.
 */
package com.raltarel.parent.socialmediastrip.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.raltarel.parent.R
import com.raltarel.parent.databinding.SocialMediaStripFileViewBinding
import com.raltarel.parent.socialmediastrip.model.SocialMediaStripModel

class SocialMediaStripAdapter(private val socialMediaStripList: ArrayList<SocialMediaStripModel>) :
    RecyclerView.Adapter<SocialMediaStripAdapter.SocialMediaStripViewHolder>() {

    /**
     * While this is null, taps on cells do nothing.
     */
    var onSocialMediaStripClickListener: OnSocialMediaStripClickListener? = null

    interface OnSocialMediaStripClickListener {
        fun onSocialMediaStripListener(
            socialMediaStripModel: SocialMediaStripModel,
            position: Int,
            adapter: SocialMediaStripAdapter
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SocialMediaStripViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.social_media_strip_file_view, parent, false)
        return SocialMediaStripViewHolder(view)
    }

    override fun getItemCount(): Int {
        return socialMediaStripList.size
    }

    override fun onBindViewHolder(holder: SocialMediaStripViewHolder, position: Int) {
        // iconUrl holds a drawable resource id, so Glide loads a packaged image here, not a web
        // address.
        Glide.with(holder.itemView)
            .load(socialMediaStripList[position].iconUrl)
            .into(holder.binding.imgFileIcon)
        holder.binding.txtFileName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        holder.binding.iconDelete.visibility = View.GONE
        holder.binding.txtFileName.visibility = View.GONE
    }

    inner class SocialMediaStripViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = SocialMediaStripFileViewBinding.bind(view)

        init {
            binding.root.setOnClickListener {
                // adapterPosition is NO_POSITION while a holder is being removed or waiting for a
                // rebind, and returning here keeps an index of -1 out of the list.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                if (onSocialMediaStripClickListener != null) {
                    // The position is read at click time, not at bind time, so after inserts or
                    // removals the listener still gets the entry this cell shows now.
                    onSocialMediaStripClickListener!!.onSocialMediaStripListener(
                        socialMediaStripList[adapterPosition],
                        adapterPosition,
                        this@SocialMediaStripAdapter
                    )
                }
            }
        }
    }
}
