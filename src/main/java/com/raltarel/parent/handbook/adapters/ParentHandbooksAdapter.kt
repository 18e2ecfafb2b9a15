/*
 * Feeds a list of ParentHandbook items into a RecyclerView. Each row inflates
 * parent_handbook_view, and the item at that position is handed to the row's data-binding object.
 * The adapter keeps the list reference it was given, so whoever changes that list must then call a
 * notify method.
 */
package com.raltarel.parent.handbook.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.parent.R
import com.raltarel.parent.databinding.ParentHandbookViewBinding
import com.raltarel.parent.handbook.models.ParentHandbook

class ParentHandbooksAdapter(
    private val parentHandbooksList: ArrayList<ParentHandbook>
) : RecyclerView.Adapter<ParentHandbooksAdapter.ParentHandbookViewHolder>() {

    class ParentHandbookViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Bound once per holder, so rebinding a recycled row only swaps the data variable.
         */
        val parentHandbookViewBinding = ParentHandbookViewBinding.bind(view)
    }

    override fun getItemCount(): Int {
        return parentHandbooksList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentHandbookViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.parent_handbook_view, parent, false)
        return ParentHandbookViewHolder(view)
    }

    override fun onBindViewHolder(holder: ParentHandbookViewHolder, position: Int) {
        holder.parentHandbookViewBinding.parentHandbook = parentHandbooksList[position]
    }
}
