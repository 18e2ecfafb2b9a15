/*
 * Shows the parent's leave requests in a vertical list, with an empty-state message when there are
 * none and a button that opens a form for a new request. onCreateView wires the pieces in a fixed
 * order: view model, observers, adapter, listeners, toolbar, and finally the list fetch. The view
 * model's list is what the adapter displays; emissions of leaveRequestLiveData tell the fragment
 * which rows to announce, and the add-form callback puts new entries at the top of that same list.
 * Tapping a row opens a details dialog that gets the chosen model as a serialized argument.
 */
package com.raltarel.parent.leaverequests.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltarel.parent.R
import com.raltarel.parent.commons.Toasts
import com.raltarel.parent.databinding.LeaveRequestFragmentBinding
import com.raltarel.parent.factory.ViewModelFactory
import com.raltarel.parent.leaverequests.adapter.LeaveRequestAdapter
import com.raltarel.parent.leaverequests.models.LeaveRequestModel
import com.raltarel.parent.leaverequests.repository.LeaveRequestRepository
import com.raltarel.parent.leaverequests.services.LeaveRequestApiServices
import com.raltarel.parent.leaverequests.viewmodel.LeaveRequestViewModel
import java.util.Calendar

class LeaveRequestsFragment : Fragment() {
    /**
     * These lateinit fields are only assigned inside onCreateView, so reading any of them before
     * the view is created throws UninitializedPropertyAccessException.
     */
    lateinit var leaveRequestFragmentBinding: LeaveRequestFragmentBinding
    lateinit var leaveRequestAdapter: LeaveRequestAdapter
    lateinit var leaveRequestViewModel: LeaveRequestViewModel
        override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        leaveRequestFragmentBinding = LeaveRequestFragmentBinding.inflate(layoutInflater)

        // The order matters: the view model must exist before observers and the adapter use it,
        // and the adapter must exist before initListener sets its click listener.
        initViewModels()        // initilise View Model

        initObservers()         // observe the View Model's live data

        initAdapter()           // adapter initalization

        initListener()          // Listener initlization

        initToolbar()

        // The fetch starts only after the observers are registered, so the first result hides the
        // progress bar and updates the list.
        leaveRequestViewModel.getLeaveRequestList()


        leaveRequestFragmentBinding.root.setOnClickListener {

        }

        return leaveRequestFragmentBinding.root
    }


    private fun initToolbar() {

        // The progress bar stays visible until leaveRequestLiveData first emits, when the observer
        // hides it.
        leaveRequestFragmentBinding.progressBar.visibility = View.VISIBLE

        leaveRequestFragmentBinding.topToolbar.searchView.visibility = View.GONE
        leaveRequestFragmentBinding.topToolbar.backButton.visibility = View.GONE
        leaveRequestFragmentBinding.topToolbar.searchIcon.visibility = View.GONE
        leaveRequestFragmentBinding.topToolbar.sortByDate.visibility = View.GONE

        leaveRequestFragmentBinding.topToolbar.topAppBar.setTitle(resources.getString(R.string.label_leave_requests_fragment_title))

        // The toolbar's navigation button pops this fragment's back stack entry.
        leaveRequestFragmentBinding.topToolbar.topAppBar.setNavigationOnClickListener {
            removeCurrentFragment()
        }
    }

    private fun initListener() {

        leaveRequestFragmentBinding.btnAddLeaveRequest.setOnClickListener {


            val postLeaveRequestFragment = PostLeaveRequestFragment()
            // The callback is set before the transaction commits, so the form can report a saved
            // request as soon as it is shown.
            postLeaveRequestFragment.onLeaveRequestAddedListener = object : PostLeaveRequestFragment.OnLeaveRequestAddedListener{
                override fun onLeaveRequestAdded(
                    id: Int?,
                    date: String,
                    title: String,
                    status: Int?,
                    requestType: String,
                    requestFor: String,
                    leaveFrom: String,
                    leaveTo: String,
                    description: String
                ) {


                    // Calendar.MONTH is zero-based, hence the + 1; parts are not zero-padded, so
                    // the fifth of March gives "-3-5" after the year.
                    val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                    val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
                    val currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                    val currentDate = "$currentYear-$currentMonth-$currentDay"


                    // id and status must be non-null here; the !! operators throw
                    // NullPointerException otherwise.
                    val leaveRequest = LeaveRequestModel(
                        id = id!!,
                        title = title,
                        leaveType = requestType,
                        leaveRequestDate = currentDate,
                        approvalStatus = status!!,
                        leaveFrom = leaveFrom,
                        leaveTo = leaveTo,
                        description = description
                    )
                    Log.e("tag","$leaveRequest")
                    // The new request goes in at index 0, matched by notifyItemInserted(0) and a
                    // scroll to the top so it is visible; the list can no longer be empty, so the
                    // empty-state text is hidden.
                    leaveRequestViewModel.leaveRequestList.add(0,leaveRequest)
                    leaveRequestAdapter.notifyItemInserted(0)

                    leaveRequestFragmentBinding.recyclerLeaveRequestView.scrollToPosition(0)

                    leaveRequestFragmentBinding.recyclerLeaveRequestView.visibility = View.VISIBLE
                    leaveRequestFragmentBinding.txtNoDataFound.visibility=View.GONE
                }

            }
            // add rather than replace keeps this fragment's view under the form, and the back
            // stack entry lets back navigation close the form.
            parentFragmentManager.beginTransaction()
                .add(R.id.mainContainer, postLeaveRequestFragment, PostLeaveRequestFragment::class.java.name)
                .addToBackStack(PostLeaveRequestFragment::class.java.name)
                .commit()

        }

        leaveRequestAdapter.onLeaveClickListener = object : LeaveRequestAdapter.OnLeaveClickListener {
            override fun onLeaveClick(view: View, position: Int, leaveRequestModel: LeaveRequestModel) {

                // The model is passed as a Serializable under LeaveRequestModel.KEY_LEAVE_REQUEST,
                // which the details fragment is expected to read back.
                val bundle = Bundle().apply {
                    putSerializable(LeaveRequestModel.KEY_LEAVE_REQUEST, leaveRequestModel)
                }

                val leaveRequestDetailsFragment = LeaveRequestDetailsFragment()
                leaveRequestDetailsFragment.arguments = bundle
                leaveRequestDetailsFragment.show(parentFragmentManager,LeaveRequestDetailsFragment::class.java.name)
            }
        }

    }

    private fun removeCurrentFragment() {
        parentFragmentManager.popBackStack()
    }

    private fun initViewModels() {

        // ViewModelProvider scoped to this fragment returns the same view model across
        // configuration changes; the factory is used only when one must be created.
        leaveRequestViewModel = ViewModelProvider(this, ViewModelFactory(LeaveRequestRepository(LeaveRequestApiServices.getInstance()))).get(LeaveRequestViewModel::class.java)

    }

    private fun initAdapter() {

        leaveRequestFragmentBinding.recyclerLeaveRequestView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        leaveRequestAdapter = LeaveRequestAdapter(leaveRequestViewModel.leaveRequestList)
        leaveRequestFragmentBinding.recyclerLeaveRequestView.adapter = leaveRequestAdapter
    }

    private fun initObservers() {

        // A non-null Bundle carries the insert range under "fromPage" and "toPage"; null switches
        // straight to the empty state.
        leaveRequestViewModel.leaveRequestLiveData.observe(viewLifecycleOwner) { position ->

            leaveRequestFragmentBinding.progressBar.visibility = View.GONE

            if (position != null) {
                leaveRequestAdapter.notifyItemRangeInserted(position.getInt("fromPage"), position.getInt("toPage"))
            }
            else{
                leaveRequestFragmentBinding.recyclerLeaveRequestView.visibility=View.GONE
                leaveRequestFragmentBinding.txtNoDataFound.visibility=View.VISIBLE
            }

            // Whatever the emission, visibility is finally decided by the list itself: for
            // example, a non-null Bundle with an empty list still shows the empty-state text.
            if(leaveRequestViewModel.leaveRequestList.firstOrNull() == null){
                leaveRequestFragmentBinding.recyclerLeaveRequestView.visibility=View.GONE
                leaveRequestFragmentBinding.txtNoDataFound.visibility=View.VISIBLE
            }else{
                leaveRequestFragmentBinding.recyclerLeaveRequestView.visibility=View.VISIBLE
                leaveRequestFragmentBinding.txtNoDataFound.visibility=View.GONE
            }

        }

        leaveRequestViewModel.observeInternetAvailability().observe(viewLifecycleOwner) {
            // Only a false value shows the no-internet snackbar; regaining connectivity shows
            // nothing.
            if (!it) {
                Toasts.showSnackBar(requireView(),resources.getString(R.string.internet_not_available))
            }
        }
    }
}
