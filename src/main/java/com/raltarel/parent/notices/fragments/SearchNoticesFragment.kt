/*
 * Shows notices found either by a search text or by a date range. onCreateView wires the pieces in
 * a fixed order: the view model is built first, a search request is sent, the LiveData observer is
 * registered, and then the adapter and listeners are set up. Each result arrives as a Bundle that
 * names the inserted range, and the adapter is notified of that range. When the list is scrolled
 * to its last item, the same request is sent again while the view model reports more data. Tapping
 * a notice marks it viewed and opens its details; tapping the star toggles its favourite flag.
 */
package com.raltarel.parent.notices.fragments

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.raltarel.parent.R
import com.raltarel.parent.commons.Toasts
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.databinding.NoticesFragmentBinding
import com.raltarel.parent.factory.ViewModelFactory
import com.raltarel.parent.firebase.PushNotifications
import com.raltarel.parent.notices.adapters.NoticesAdapter
import com.raltarel.parent.notices.model.Notice
import com.raltarel.parent.notices.network.NoticesApiService
import com.raltarel.parent.notices.repository.SearchNoticesRepository
import com.raltarel.parent.notices.viewmodel.SearchNoticesViewModel

class SearchNoticesFragment : Fragment() {
    private lateinit var noticesFragmentBinding: NoticesFragmentBinding
    private lateinit var searchNoticesViewModel: SearchNoticesViewModel
    private lateinit var searchNoticesAdapter: NoticesAdapter
    private var progressDialog: ProgressDialog? = null
    /**
     * Both values are read when the fragment object is constructed; the !! throws if either is
     * null at that moment.
     */
    private var currentSelectedSessionId = ApiService.sessionId!!
    private var currentSelectedRealClassStudentId = ApiService.reaClassStudentId!!
    companion object {
        /**
         * Argument keys written by newInstance and read by initViewModelCall.
         */
        const val ARG_SEARCH_TEXT = "search_text"
        const val ARG_FROM_DATE = "from_date"
        const val ARG_TO_DATE = "to_date"

        fun newInstance(searchText: String?, fromDate: String?, toDate: String?): SearchNoticesFragment {
            val fragment = SearchNoticesFragment()
            val args = Bundle()

            // With a null searchText the bundle stays empty and no request is made. The date keys
            // are stored even when their values are null, so the date check below reads the
            // values rather than only the keys.
            if(searchText != null) {
                args.putString(ARG_SEARCH_TEXT, searchText)
                args.putString(ARG_FROM_DATE, fromDate)
                args.putString(ARG_TO_DATE, toDate)
            }

            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        noticesFragmentBinding = NoticesFragmentBinding.inflate(layoutInflater)

        // initViewModel must run first, because the following calls use the lateinit view model.
        // initAdapter must run before initListener, which sets click listeners on the adapter. The
        // observer is registered before the adapter exists; this works because LiveData delivers
        // to viewLifecycleOwner only once it is started, which is after onCreateView returns.
        initViewModel()
        initViewModelCall()
        initObserver()
        initAdapter()

        initListener()
        // An empty listener makes the root clickable, so touches on this view are consumed instead
        // of reaching views beneath it.
        noticesFragmentBinding.root.setOnClickListener { }
        return noticesFragmentBinding.root
    }

    /**
     * The text check and the date check are independent. When text and both dates are present, two
     * requests go out: one with only the text and one with only the dates. The scroll listener
     * calls this again with the same arguments, so any paging state lives in the view model.
     */
    private fun initViewModelCall() {
        if (arguments != null) {
            if(requireArguments().containsKey(ARG_SEARCH_TEXT)) {
                // newInstance never writes these two keys, so only arguments that a caller adds
                // get the overload with an explicit session and student.
                if(requireArguments().containsKey("key_session_id") && requireArguments().containsKey("key_real_class_student_id")) {
                    searchNoticesViewModel.searchNotices(
                        searchText = arguments?.getString(ARG_SEARCH_TEXT),
                        fromDate = null,
                        toDate = null,
                        sessionId = requireArguments().getInt("key_session_id"),
                        realClassStudentId = requireArguments().getInt("key_real_class_student_id")
                    )
                }
                else {
                    searchNoticesViewModel.searchNotices(
                        searchText = arguments?.getString(ARG_SEARCH_TEXT),
                        fromDate = null,
                        toDate = null
                    )
                }

                // The bar is hidden again by the observer on any emission, whether it succeeds or
                // fails.
                showProgressDialog()
            }

            // With a null search text the bundle is empty, both reads return null, and no date
            // request is made.
            if(requireArguments().getString(ARG_FROM_DATE) != null && requireArguments().getString(ARG_TO_DATE) != null) {
                if(requireArguments().containsKey("key_session_id") && requireArguments().containsKey("key_real_class_student_id")) {
                    searchNoticesViewModel.searchNotices(
                        searchText = null,
                        fromDate = arguments?.getString(ARG_FROM_DATE),
                        toDate = arguments?.getString(ARG_TO_DATE),
                        sessionId = requireArguments().getInt("key_session_id"),
                        realClassStudentId = requireArguments().getInt("key_real_class_student_id")
                    )
                }
                else {
                    searchNoticesViewModel.searchNotices(
                        searchText = null,
                        fromDate = arguments?.getString(ARG_FROM_DATE),
                        toDate = arguments?.getString(ARG_TO_DATE)
                    )
                }
                showProgressDialog()
            }
        }
    }

    private fun initListener() {
        // Search, search icon, sort and back button are hidden, so the toolbar's navigation icon
        // is the only way back.
        noticesFragmentBinding.topAppbarLayout.searchView.visibility = View.GONE
        noticesFragmentBinding.topAppbarLayout.searchIcon.visibility = View.GONE
        noticesFragmentBinding.topAppbarLayout.sortByDate.visibility = View.GONE

        noticesFragmentBinding.topAppbarLayout.backButton.visibility = View.GONE
        noticesFragmentBinding.topAppbarLayout.topAppBar.title = getString(R.string.notices)
        noticesFragmentBinding.topAppbarLayout.topAppBar.setNavigationOnClickListener {
            removeCurrentFragment()
        }

        initScrollListener()
    }

    private fun removeCurrentFragment() {
        parentFragmentManager.popBackStack()
    }

    private fun initScrollListener() {
        // Repeats the search request while scrolling, as long as the view model reports more data
        noticesFragmentBinding.recyclerNoticesView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // isScrollingUp is true for a positive dy, which moves toward the end of the list, and
            // isScrollingDown for a negative dy. A dy of 0, as in the call after a layout pass,
            // sets neither flag. Both branches apply the same test.
            private var isScrollingUp = false
            private var isScrollingDown = false
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                isScrollingUp = dy > 0
                isScrollingDown = dy <= -1

                // The !! relies on initAdapter having set a LinearLayoutManager already.
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val lastVisibleItemPosition = linearLayoutManager!!.findLastVisibleItemPosition()
                val totalItemCount = linearLayoutManager.itemCount

                // For example, with 20 items and item 19 as the last visible one, 19 == 20 - 1, so
                // another page is requested.
                if (isScrollingDown && lastVisibleItemPosition == totalItemCount - 1) {
                    // onScrolled fires many times in one gesture. The isFetchingData check stops a
                    // second request while one is in flight, and hasMoreData stops requests after
                    // the last page.
                    if(!searchNoticesViewModel.isFetchingData) {
                        if(searchNoticesViewModel.hasMoreData) {
                            initViewModelCall()
                        }
                    }
                } else if (isScrollingUp) {
                    if (lastVisibleItemPosition == totalItemCount - 1) {
                        if(!searchNoticesViewModel.isFetchingData) {
                            if(searchNoticesViewModel.hasMoreData) {
                                initViewModelCall()
                            }
                        }
                    }
                }
            }
        })

        // These listeners are set here rather than in initAdapter, so the adapter must already
        // exist when initListener runs.
        searchNoticesAdapter.onNoticeClickListener = NoticeClickListener()
        searchNoticesAdapter.onFavouriteClickListener = FavouriteClickListener()
    }

    private fun showProgressDialog() {
        noticesFragmentBinding.progressBar.visibility = View.VISIBLE
    }

    private fun initViewModel() {
        val noticesApiService = NoticesApiService.getInstance()
        val searchNoticesRepository = SearchNoticesRepository(noticesApiService)
        // The view model is scoped to this fragment, so it and its noticeSearchList outlive a
        // configuration change. The factory gives the view model the repository.
        searchNoticesViewModel = ViewModelProvider(this, ViewModelFactory(searchNoticesRepository))[SearchNoticesViewModel::class.java]
    }

    private fun initObserver() {

        searchNoticesViewModel.noticesSearchLiveData.observe(viewLifecycleOwner) {
            noticesFragmentBinding.progressBar.visibility = View.GONE

            if(it != null) {
                // getInt returns 0 for a missing key. notifyItemRangeInserted takes a start
                // position and an item count, so toPage is used as the count. For example,
                // fromPage 10 and toPage 10 announce rows 10 to 19.
                val fromPosition = it.getInt("fromPage")
                val toPosition = it.getInt("toPage")
                searchNoticesAdapter.notifyItemRangeInserted(fromPosition, toPosition)

                // This check follows the notify call, so a first page with no results shows the
                // no-data view.
                if(searchNoticesViewModel.noticeSearchList.isEmpty()) {
                    noticesFragmentBinding.recyclerNoticesView.visibility = View.GONE
                    noticesFragmentBinding.noDataFoundView.visibility = View.VISIBLE
                }
                else {
                    noticesFragmentBinding.recyclerNoticesView.visibility = View.VISIBLE
                    noticesFragmentBinding.noDataFoundView.visibility = View.GONE
                }
            }
            else {
                // A null emission marks a failed load. The list itself is left untouched, and only
                // the views are switched.
                Toasts.showToast(requireContext(), resources.getString(R.string.error_unable_to_load_data))
                noticesFragmentBinding.recyclerNoticesView.visibility = View.GONE
                noticesFragmentBinding.noDataFoundView.visibility = View.VISIBLE
            }
        }
    }

    private fun initAdapter() {
        noticesFragmentBinding.recyclerNoticesView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // The observer only notifies ranges and never hands over data. Rows appear only if the
        // adapter reads from this same list that the view model fills.
        val noticeList = searchNoticesViewModel.noticeSearchList
        searchNoticesAdapter = NoticesAdapter(noticeList)
        noticesFragmentBinding.recyclerNoticesView.adapter = searchNoticesAdapter
    }

    private inner class FavouriteClickListener : NoticesAdapter.OnFavouriteClickListener {
        override fun onFavoriteClick(
            notice: Notice,
            position: Int,
            noticesAdapter: NoticesAdapter
        ) {
            // The toggled value is sent first, and then the local copy is flipped and the row
            // redrawn; the local flip does not wait for the request's result.
            searchNoticesViewModel.updateNoticeFavouriteStatus(noticeId = notice.noticeId, isFavourite = !notice.isFavourite)
            notice.isFavourite = !notice.isFavourite
            noticesAdapter.notifyItemChanged(position)
        }
    }

    private inner class NoticeClickListener : NoticesAdapter.OnNoticeClickListener {
        override fun onNoticeClick(notice: Notice, position: Int, noticesAdapter: NoticesAdapter) {
            // Only the first open of an unviewed notice redraws the row, broadcasts that a notice
            // was read, and sends the view status. Later opens go straight to details. context?.
            // skips the broadcast when the fragment is detached.
            if(!notice.isViewed) {
                notice.isViewed = true
                noticesAdapter.notifyItemChanged(position)

                val intent = Intent(PushNotifications.ACTION_ITEM_READ)
                intent.putExtra(PushNotifications.KEY_CONTENT_TYPE_BR, PushNotifications.CONTENT_TYPE_NOTICE)
                intent.putExtra(PushNotifications.KEY_EXTRA_IS_READ, true)
                context?.sendBroadcast(intent)

                searchNoticesViewModel.updateNoticeViewStatus(noticeId = notice.noticeId, isViewed = true)
            }
            val noticeDetailsFragment = NoticeDetailsFragment.newInstance(noticeId = notice.noticeId)
            // add, not replace, keeps this fragment's view beneath the details. The back stack
            // entry lets a back press return here.
            parentFragmentManager.beginTransaction().add(R.id.mainContainer,noticeDetailsFragment,NoticeDetailsFragment::class.java.name)
                .addToBackStack(NoticeDetailsFragment::class.java.name)
                .commit()
        }
    }
}
