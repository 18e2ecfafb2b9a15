/*
 * Shows the timetable for the student whose id is held in ApiService, in a vertical list backed by
 * TimeTableViewModel. onCreateView sets up the view model, adapter, observers and listeners in
 * that order before requesting data, because the adapter reads the view model's list and the
 * observers use both. The view model reports new rows through a Bundle in timeTableStatusLiveData,
 * and a null Bundle means the fetch failed. The sort button opens a date dialog whose range is
 * passed on to a SearchMessagesFragment.
 */
package com.raltarel.parent.timetable.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltarel.parent.R
import com.raltarel.parent.commons.DateFilterDialogFragment
import com.raltarel.parent.commons.Toasts
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.databinding.TimeTableFragmentBinding
import com.raltarel.parent.factory.ViewModelFactory
import com.raltarel.parent.messages.fragments.SearchMessagesFragment
import com.raltarel.parent.timetable.adapters.TimeTableAdapter
import com.raltarel.parent.timetable.network.TimeTableApiServices
import com.raltarel.parent.timetable.repository.TimeTableRepository
import com.raltarel.parent.timetable.viewmodel.TimeTableViewModel
import androidx.fragment.app.Fragment

class TimeTableFragment : Fragment() {
    private lateinit var timeTableFragmentBinding: TimeTableFragmentBinding
    private lateinit var timeTableViewModel: TimeTableViewModel
    private lateinit var timeTableAdapter: TimeTableAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        timeTableFragmentBinding = TimeTableFragmentBinding.inflate(layoutInflater)

        initViewModel()
        initAdapter()
        initObserver()
        initListener()

        // The !! throws if ApiService.studentId is null, so an id must be set before this view is
        // created.
        timeTableViewModel.getTimeTable(ApiService.studentId!!)

        // Consumes clicks on the root so they are not passed to views underneath
        timeTableFragmentBinding.root.setOnClickListener {

        }

        return timeTableFragmentBinding.root
    }

    private fun initListener() {
        timeTableFragmentBinding.topAppbarLayout.searchView.visibility = android.view.View.GONE
        timeTableFragmentBinding.topAppbarLayout.backButton.visibility = android.view.View.GONE
        timeTableFragmentBinding.topAppbarLayout.topAppBar.title = getString(R.string.title_time_table)
        // Popping the back stack closes this fragment only if it was added with addToBackStack.
        timeTableFragmentBinding.topAppbarLayout.topAppBar.setNavigationOnClickListener {
            removeCurrentFragment()
        }
        timeTableFragmentBinding.topAppbarLayout.searchIcon.visibility = android.view.View.GONE

        timeTableFragmentBinding.topAppbarLayout.sortByDate.setOnClickListener{
            val dateFilterFragment = DateFilterDialogFragment()
            dateFilterFragment.onDateSelectedListener = object : DateFilterDialogFragment.OnDateSelectedListener {
                override fun onDateSelected(
                    dateFilterDialogFragment: DateFilterDialogFragment,
                    fromDate: String?,
                    toDate: String?
                ) {
                    // The dialog is closed first, then the chosen dates, either of which may be
                    // null, go to the search fragment under from_date and to_date.
                    dateFilterDialogFragment.dismiss()
                    val fragment = SearchMessagesFragment()
                    val bundle = Bundle()
                    bundle.putString("from_date", fromDate)
                    bundle.putString("to_date", toDate)
                    fragment.arguments = bundle
                    // Using add rather than replace keeps this fragment underneath, and the
                    // back-stack entry lets Back return here.
                    parentFragmentManager.beginTransaction()
                        .add(R.id.mainContainer, fragment, SearchMessagesFragment::class.java.name)
                        .addToBackStack(SearchMessagesFragment::class.java.name)
                        .commit()
                }
            }

            dateFilterFragment.show(parentFragmentManager, dateFilterFragment.tag)
        }
    }

    private fun removeCurrentFragment() {
        parentFragmentManager.popBackStack()
    }

    private fun initObserver() {
        // A snackbar appears each time the observed value is false.
        timeTableViewModel.observeInternetAvailability().observe(viewLifecycleOwner) { isInternetAvailable ->
            if (isInternetAvailable.not()) {
                Toasts.showSnackBar(requireView(), resources.getString(R.string.internet_not_available))
            }
        }

        timeTableViewModel.timeTableStatusLiveData.observe(viewLifecycleOwner) { bundle ->
            if (bundle != null) {
                // The Bundle's from and to values go in as the start position and item count, and
                // the adapter reads those rows from the list it shares with the view model.
                timeTableAdapter.notifyItemRangeInserted(bundle.getInt("from"), bundle.getInt("to"))
                // firstOrNull() returns null for an empty list, which switches to the no-data
                // view.
                if (timeTableViewModel.timeTableList.firstOrNull() == null) {
                    timeTableFragmentBinding.recyclerTimeTableView.visibility = android.view.View.GONE
                    timeTableFragmentBinding.noDataFoundView.visibility = android.view.View.VISIBLE
                } else {
                    timeTableFragmentBinding.recyclerTimeTableView.visibility = android.view.View.VISIBLE
                    timeTableFragmentBinding.noDataFoundView.visibility = android.view.View.GONE
                }
            } else {
                // On failure, the list stays visible with any rows it already holds.
                Toasts.showToast(requireContext(), resources.getString(R.string.error_unable_to_fetch_time_table))
                timeTableFragmentBinding.recyclerTimeTableView.visibility = android.view.View.VISIBLE
                timeTableFragmentBinding.noDataFoundView.visibility = android.view.View.GONE
            }
        }
    }

    private fun initViewModel() {
        // The provider is scoped to this fragment, so the view model and its list outlive view
        // recreation, and the factory supplies the repository.
        timeTableViewModel = ViewModelProvider(this, ViewModelFactory(
            TimeTableRepository(TimeTableApiServices.getInstance())
        )   ).get(TimeTableViewModel::class.java)
    }

    private fun initAdapter() {
        timeTableFragmentBinding.recyclerTimeTableView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // The adapter takes the view model's own list, not a copy, so rows added there appear once
        // the insert is notified.
        timeTableAdapter = TimeTableAdapter(timeTableViewModel.timeTableList)
        timeTableFragmentBinding.recyclerTimeTableView.adapter = timeTableAdapter
    }
}
