/*
 * Shows a list of challans in a RecyclerView, binding each one into a data-bound challan layout
 * and forwarding taps to an optional listener. Each view holder installs its click handlers once,
 * when it is created. The handlers read the holder's current position at click time, so they stay
 * correct as holders are rebound to other rows. There are two tap targets: the file image and the
 * whole row.
 */
package com.raltarel.parent.challans.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.parent.R
import com.raltarel.parent.challans.model.Challan
import com.raltarel.parent.databinding.ChallanViewBinding

class ChallansAdapter(private val challansList: ArrayList<Challan>):RecyclerView.Adapter<ChallansAdapter.ChallanViewHolder>() {

    /**
     * Assigned by the owner; while it is null, taps on rows and file images do nothing.
     */
    var onChallanClickListener: OnChallanClickListener? = null

    interface OnChallanClickListener {
        fun onButtonViewChallanFileClick(challan: Challan, position: Int, challansAdapter: ChallansAdapter)
        fun onChallanClick(challan: Challan, challansAdapter: ChallansAdapter)
    }

    inner class ChallanViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val binding = ChallanViewBinding.bind(view)
        init {
            binding.imgViewChallanFile.setOnClickListener {
                val position = adapterPosition
                // Ignores clicks that arrive while the holder has no adapter position, such as
                // during removal, which would otherwise index challansList with -1.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                onChallanClickListener?.onButtonViewChallanFileClick(
                    challansList[position],
                    position,
                    this@ChallansAdapter)
            }
            binding.root.setOnClickListener {
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                onChallanClickListener?.onChallanClick(challansList[position],
                this@ChallansAdapter)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LayoutInflater.from(parent.context).inflate(R.layout.challan_view, parent, false).run {
            ChallanViewHolder(this)
        }

    override fun getItemCount() = challansList.size

    override fun onBindViewHolder(holder: ChallanViewHolder, position: Int) {
        // Only the binding's challan variable is set; the layout itself decides how the fields are
        // displayed.
        holder.binding.challan = challansList[position]
    }
}
