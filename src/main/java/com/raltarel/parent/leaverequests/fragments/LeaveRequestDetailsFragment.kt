/*
 * Shows one leave request's details in a bottom sheet. The model is read from the fragment
 * arguments as a Serializable under LeaveRequestModel.KEY_LEAVE_REQUEST. onCreateView must store
 * the model and binding before calling initViewsWithData, because that method reads both lateinit
 * fields.
 */
package com.raltarel.parent.leaverequests.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.raltarel.parent.databinding.LeaveRequestDetailsFragmentBinding
import com.raltarel.parent.leaverequests.models.LeaveRequestModel

class LeaveRequestDetailsFragment : BottomSheetDialogFragment() {
    private lateinit var leaveRequestDetailsFragmentBinding: LeaveRequestDetailsFragmentBinding
    private lateinit var leaveRequestModel: LeaveRequestModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Fails if the fragment has no arguments, or if the key is missing or holds another type.
        leaveRequestModel =
            requireArguments().getSerializable(LeaveRequestModel.KEY_LEAVE_REQUEST) as LeaveRequestModel
        leaveRequestDetailsFragmentBinding = LeaveRequestDetailsFragmentBinding.inflate(inflater)
        leaveRequestDetailsFragmentBinding.leaveRequest = leaveRequestModel
        initViewsWithData()
        return leaveRequestDetailsFragmentBinding.root
    }

    private fun initViewsWithData() {
        // Transparent so the sheet's own background shows behind the description.
        leaveRequestDetailsFragmentBinding.webViewLeaveRequestDescription.setBackgroundColor(Color.TRANSPARENT)
        leaveRequestDetailsFragmentBinding.txtApprovalStatus.text =
            when (leaveRequestModel.approvalStatus) {
                -1 -> "Not Approve"
                0 -> "Pending"
                1 -> "Approved"
                else -> ""
            }
        // Only hides and never resets, which is enough because each onCreateView inflates a fresh
        // binding.
        if (leaveRequestModel.leaveType == null) leaveRequestDetailsFragmentBinding.txtLeaveType.visibility =
            View.GONE
    }
}
