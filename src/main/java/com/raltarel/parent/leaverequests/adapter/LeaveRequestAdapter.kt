/*
 * Shows a list of leave requests in a RecyclerView, binding each model to an inflated row through
 * data binding. Each row gets a status label and colour from the approval code, and its leave type
 * is hidden when absent. Row taps go through the view holder to the optional listener set on the
 * adapter, which receives the row view, its position and the model.
 */
package com.raltarel.parent.leaverequests.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.raltarel.parent.R
import com.raltarel.parent.databinding.LeaveRequestViewBinding
import com.raltarel.parent.leaverequests.models.LeaveRequestModel

class LeaveRequestAdapter(private val leaveRequestList: ArrayList<LeaveRequestModel>) :
    RecyclerView.Adapter<LeaveRequestAdapter.LeaveRequestViewHolder>() {
    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    var onLeaveClickListener: OnLeaveClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaveRequestViewHolder {
        return LeaveRequestViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.leave_request_view, parent, false))
    }

    override fun getItemCount(): Int {
        return leaveRequestList.size
    }

    /**
     * Approval codes are 0, 1 and -1. Any other value gets an empty label and no colour change, so
     * the row keeps whatever colour its recycled view last had.
     */
    override fun onBindViewHolder(holder: LeaveRequestViewHolder, position: Int) {
        holder.binding.leaveRequest = leaveRequestList[position]
        // Approved is shown in blue, pending and not approved in red
        when (leaveRequestList[position].approvalStatus) {
            1 -> holder.binding.txtApprovalStatus
                .setTextColor(holder.itemView.context.getColor(R.color.blue))

            0 -> holder.binding.txtApprovalStatus
                .setTextColor(Color.RED)

            -1 -> holder.binding.txtApprovalStatus.setTextColor(Color.RED)
        }
        // Set in both directions because holders are recycled: setting only GONE would leave a
        // reused row's leave type hidden for a request that has one.
        holder.binding.txtLeaveType.visibility =
            if (leaveRequestList[position].leaveType == null) View.GONE else View.VISIBLE
        holder.binding.txtApprovalStatus.text =
            when (leaveRequestList[position].approvalStatus) {
                0 -> "Pending"
                1 -> "Approved"
                -1 -> "Not Approve"
                else -> ""
            }
    }

    /**
     * Inner so the click handler can read the adapter's listener and list.
     */
    inner class LeaveRequestViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: LeaveRequestViewBinding = LeaveRequestViewBinding.bind(view)

        init {
            binding.root.setOnClickListener {
                // A tap while an item is being removed or updated can report NO_POSITION (-1), and
                // indexing the list with it would throw.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                if (onLeaveClickListener != null) {
                    onLeaveClickListener!!.onLeaveClick(
                        binding.root,
                        adapterPosition,
                        leaveRequestList[adapterPosition])
                }
            }
        }
    }

    interface OnLeaveClickListener {
        fun onLeaveClick(
            view: View,
            position: Int,
            leaveRequestModel: LeaveRequestModel,
        )
    }
}
