/*
 * Shows the details of a single notice. newInstance packs an optional notice id into the
 * arguments. onCreateView sets up the view model, its observers and the app bar, then requests
 * that notice and shows a progress bar. The noticeLiveData observer hides the progress bar
 * whenever a response arrives. On success it binds the data and shows the content; on any other
 * response it shows an error child and a toast. The view model has to exist before the observers
 * are attached or the request is made.
 */
package com.raltarel.parent.notices.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.raltarel.parent.R
import com.raltarel.parent.commons.Toasts
import com.raltarel.parent.databinding.NoticeDetailsFragmentBinding
import com.raltarel.parent.factory.ViewModelFactory
import com.raltarel.parent.notices.network.NoticesApiService
import com.raltarel.parent.notices.repository.NoticeDetailsRepository
import com.raltarel.parent.notices.viewmodel.NoticesDetailsViewModel
import com.raltarel.parent.response.ApiResponse

class NoticeDetailsFragment : Fragment() {

    private lateinit var noticeDetailsViewBinding: NoticeDetailsFragmentBinding
    private lateinit var noticesViewModel: NoticesDetailsViewModel

    companion object {
        private const val ARG_NOTICE_ID = "noticeId"

        /**
         * A null id leaves the bundle empty, so onCreateView later falls back to id 0 for that
         * notice.
         */
        fun newInstance(noticeId: Int?): NoticeDetailsFragment {
            val fragment = NoticeDetailsFragment()
            val args = Bundle()
            if (noticeId != null) {
                args.putInt(ARG_NOTICE_ID, noticeId)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        noticeDetailsViewBinding = NoticeDetailsFragmentBinding.inflate(layoutInflater)
        val topAppBar = noticeDetailsViewBinding.topAppbarLayout.topAppBar
        // This must run before initObserver and getNoticeDetails, because both read the lateinit
        // noticesViewModel and would throw if it were not yet assigned.
        initViewModel()
        initObserver()
        initListener()
        // Both a missing key and missing arguments resolve to 0; for example, newInstance(null)
        // ends up requesting notice 0.
        val noticeId = arguments?.getInt(ARG_NOTICE_ID, 0) ?: 0
        noticesViewModel.getNoticeDetails(noticeId)
        // The progress bar is shown after the request is issued and stays visible until the
        // noticeLiveData observer receives a response.
        showProgressDialog()
        val globalView: View = noticeDetailsViewBinding.root
        globalView.setOnClickListener {
            // swallow clicks so they don't reach the views underneath
        }
        return noticeDetailsViewBinding.root
    }

    private fun initListener() {
        with(noticeDetailsViewBinding){
            val topAppBar = topAppbarLayout.topAppBar
            topAppBar.title = getString(R.string.title_notice_details)
            txtNoticeDetails.setBackgroundColor(0)
            noticeDetailsViewBinding.topAppbarLayout.searchView.visibility = View.GONE
            noticeDetailsViewBinding.topAppbarLayout.searchIcon.visibility = View.GONE
            noticeDetailsViewBinding.topAppbarLayout.sortByDate.visibility = View.GONE
            noticeDetailsViewBinding.topAppbarLayout.backButton.visibility = View.GONE
            // The navigation icon pops the parent's back stack, which returns to whatever entry
            // was there before this fragment.
            topAppBar.setNavigationOnClickListener {
                removeCurrentFragment()
            }
        }
    }

    private fun removeCurrentFragment() {
        parentFragmentManager.popBackStack()
    }

    private fun showProgressDialog() {
        noticeDetailsViewBinding.progressBar.visibility = View.VISIBLE
    }

    private fun initViewModel() {
        // The factory wraps a repository built on the shared API service instance. Scoping the
        // provider to this fragment keeps the same view model for as long as the fragment's store
        // lives.
        val factory = ViewModelFactory(
            NoticeDetailsRepository(
                NoticesApiService.getInstance()
            )
        )
        noticesViewModel =
            ViewModelProvider(this, factory).get(NoticesDetailsViewModel::class.java)
    }

    private fun initObserver() {
        // Only a loss of connectivity is reported; a true value does nothing.
        noticesViewModel.observeInternetAvailability().observe(viewLifecycleOwner) { isNetwork ->
            if (!isNetwork) {
                Toasts.showSnackBar(
                    requireView(), resources.getString(R.string.internet_not_available)
                )
            }
        }
        noticesViewModel.noticeLiveData.observe(viewLifecycleOwner) { response ->
            noticeDetailsViewBinding.progressBar.visibility = View.GONE
            if (response is ApiResponse.Success) {
                val noticeDetails = response.data
                noticeDetailsViewBinding.setNoticeDetails(noticeDetails)
                // In the view flipper, child 0 holds the notice content and child 1 holds the
                // error state.
                noticeDetailsViewBinding.viewFlipper.displayedChild = 0
                noticeDetailsViewBinding.noticesDetailContainer.visibility = View.VISIBLE
                // Optional author, designation and approval-date views are hidden when their
                // values are null, so no empty rows appear.
                noticeDetailsViewBinding.txtNoticeByPerson.visibility =
                    if (noticeDetails.noticeByPerson != null) View.VISIBLE else View.GONE
                noticeDetailsViewBinding.txtNoticeByPersonDesignation.visibility =
                    if (noticeDetails.noticeByPersonDesignation != null) View.VISIBLE else View.GONE
                noticeDetailsViewBinding.txtNoticeDate.visibility =
                    if (response.data.approvedOn != null) View.VISIBLE else View.GONE
                // add group
                val groups = response.data.groups
                if (groups.isEmpty()) {
                    noticeDetailsViewBinding.txtGroups.visibility = View.GONE
                } else {
                    noticeDetailsViewBinding.txtGroups.visibility = View.VISIBLE
                    // Titles are joined with a comma; for example, groups titled A and B give
                    // "Groups: A, B". A null title prints as the text null because of toString.
                    val groupTitle = groups.joinToString(", ") { it.groupTitle.toString() }
                    noticeDetailsViewBinding.txtGroups.text = "Groups: $groupTitle"
                }

                // add class
                val realClasses = response.data.realClasses
                if (realClasses.isEmpty()) {
                    noticeDetailsViewBinding.realClassTitle.visibility = View.GONE
                } else {
                    noticeDetailsViewBinding.realClassTitle.visibility = View.VISIBLE
                    // This follows the same rule as groups, so classes titled 5A and 5B give "To:
                    // 5A, 5B".
                    val realClassTitle = realClasses.joinToString(", ") { it.realClassTitle.toString() }
                    noticeDetailsViewBinding.realClassTitle.text = "To: $realClassTitle"
                }
            } else {
                // Any response that is not Success switches to the error child and shows a toast;
                // the data views keep whatever they showed before.
                noticeDetailsViewBinding.viewFlipper.displayedChild = 1
                Toasts.showToast(
                    requireContext(),
                    resources.getString(R.string.error_unable_to_fetch_notice_details)
                )
            }
        }
    }
}
