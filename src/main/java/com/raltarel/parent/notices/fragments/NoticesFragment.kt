/*
 * Shows the notices of the selected student session as a list that loads page by page, and opens
 * detail, search and date-filter screens on top of itself. onCreateView builds the view model
 * first, then its observers, then an adapter over the view model's notices list, and only then the
 * listeners, because the listeners hand click callbacks to that adapter. Each page request shows
 * the progress bar, and the observer of noticeAvailableLiveData hides it, announces the new rows
 * and handles a notice id pending from a push notification. Paging, text search and the date
 * filter all share the selected session and real class student ids, and switching session resets
 * the view model before reloading. Other screens are added over this one in mainContainer with a
 * back stack entry, so this view stays in place beneath them.
 */
package com.raltarel.parent.notices.fragments

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.parent.R
import com.raltarel.parent.commons.DateFilterDialogFragment
import com.raltarel.parent.commons.Toasts
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.databinding.NoticesFragmentBinding
import com.raltarel.parent.factory.ViewModelFactory
import com.raltarel.parent.firebase.PushNotifications
import com.raltarel.parent.notices.adapters.NoticesAdapter
import com.raltarel.parent.notices.model.Notice
import com.raltarel.parent.notices.network.NoticesApiService
import com.raltarel.parent.notices.repository.NoticesRepository
import com.raltarel.parent.notices.viewmodel.NoticesViewModel
import com.raltarel.parent.sessions.fragments.SwitchStudentSessionFragment
import com.raltarel.parent.sessions.models.StudentSession
import androidx.lifecycle.ViewModelProvider

/**
 * Each detail and search screen is pushed with add rather than replace, so the list keeps its
 * scroll position and loaded pages while they are shown.
 */
class NoticesFragment : Fragment() {
    private lateinit var noticesFragmentBinding: NoticesFragmentBinding
    private lateinit var noticesViewModel: NoticesViewModel
    private lateinit var noticesAdapter: NoticesAdapter
    private var progressDialog: ProgressDialog? = null
    /**
     * The listener is registered only after a text search is submitted and is removed in
     * onDestroyView. It reaches the binding, so it must not outlive the view.
     */
    private val searchBackStackListener = FragmentManager.OnBackStackChangedListener {
        noticesFragmentBinding
            .topAppbarLayout.searchView.setQuery("", false)
    }
    /**
     * The value -1 means no push notification is pending. A missing or non-numeric id in the
     * arguments yields null, which also passes the observer's -1 check, matches no notice and is
     * then reset to -1.
     */
    private var pushNotificationNoticeId: Int? = -1
    /**
     * Both ids are copied from ApiService when the fragment is constructed, so ApiService must
     * already hold them; the !! throws NullPointerException otherwise.
     */
    private var currentSelectedSessionId: Int = ApiService.sessionId!!
    private var currentSelectedRealClassStudentId: Int = ApiService.reaClassStudentId!!
    /**
     * The switch icon is hidden by default in the shared app bar layout and is shown only on this
     * screen.
     */
    private fun initSwitchSessionClickListener() {
        noticesFragmentBinding.topAppbarLayout.switchSessionIcon.visibility = View.VISIBLE
        noticesFragmentBinding.topAppbarLayout.switchSessionIcon.setOnClickListener{
            addSwitchSessionsFragment()
        }
    }
    private fun addSwitchSessionsFragment() {
        val switchStudentSessionFragment = SwitchStudentSessionFragment()
        switchStudentSessionFragment.onStudentSessionSelectedListener = object :
            SwitchStudentSessionFragment.OnStudentSessionSelectedListener {
            override fun onStudentSessionSelected(studentSession: StudentSession) {
                // Picking the session that is already selected does nothing, so the loaded pages
                // are kept.
                if (currentSelectedSessionId != studentSession.sessionId) {
                    currentSelectedSessionId = studentSession.sessionId
                    currentSelectedRealClassStudentId = studentSession.realClassStudentId
                    // The adapter reads the view model's list, so after the reset it is told to
                    // redraw every row before the first page of the new session is requested.
                    noticesViewModel.reset()
                    noticesAdapter.notifyDataSetChanged()
                    getNoticesOfSelectedSession()
                }
            }
        }
        // The dialog is shown with a null tag because nothing looks it up again; the selection
        // comes back through the listener set above.
        switchStudentSessionFragment.show(parentFragmentManager, null)
    }

    /**
     * The explicit ids are passed only for a session other than the default one in ApiService; the
     * default session uses the no-argument request. Later pages follow the same rule.
     */
    private fun getNoticesOfSelectedSession() {
        if (currentSelectedSessionId != ApiService.sessionId) {
            noticesViewModel.getNotices(currentSelectedSessionId, currentSelectedRealClassStudentId)
        } else {
            noticesViewModel.getNotices()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        noticesFragmentBinding = NoticesFragmentBinding.inflate(layoutInflater)
        // The order matters: the observers and the adapter both read noticesViewModel, and
        // initListener assigns click callbacks to noticesAdapter.
        initViewModel()
        initObserver()
        initAdapter()
        initListener()
        showProgressDialog()
        // The first page always uses the no-argument request, which serves the default session
        // held in ApiService.
        noticesViewModel.getNotices()
        arguments?.let {
            // Push notifications pass the item id as a string, so it is parsed here. A value that
            // is not a number leaves no details screen to open.
            pushNotificationNoticeId = it.getString(PushNotifications.KEY_ITEM_ID)?.toIntOrNull()
            // The details screen is added on top at once, while the list loads underneath, and not
            // again when the view is restored. Read marking happens later in the observer.
            pushNotificationNoticeId?.takeIf { savedInstanceState == null }?.let { noticeId ->
                val noticeDetailsFragment = NoticeDetailsFragment.newInstance(noticeId)
                parentFragmentManager
                    .beginTransaction()
                    .add(R.id.mainContainer, noticeDetailsFragment, NoticeDetailsFragment::class.java.name)
                    .addToBackStack(NoticeDetailsFragment::class.java.name)
                    .commit()
            }
        }
        // Setting a listener makes the root clickable, so taps on empty areas are consumed here
        // instead of reaching views of fragments stacked below in the same container.
        noticesFragmentBinding.root.setOnClickListener {

        }
        return noticesFragmentBinding.root
    }

    override fun onDestroyView() {
        // This runs before the view is torn down so that no later back stack change calls setQuery
        // on a binding whose view is gone.
        parentFragmentManager.removeOnBackStackChangedListener(searchBackStackListener)
        super.onDestroyView()
    }

    private fun initListener(){
        // The search field and its back button start hidden. initSearchBarListener toggles them,
        // and only the title bar is visible at first.
        noticesFragmentBinding.topAppbarLayout.searchView.visibility = View.GONE
        noticesFragmentBinding.topAppbarLayout.topAppBar.title  = getString(R.string.title_notices)
        noticesFragmentBinding.topAppbarLayout.backButton.visibility = View.GONE
        noticesFragmentBinding.topAppbarLayout.topAppBar.setNavigationOnClickListener {
            removeCurrentFragment()
        }

        initDateSearchListener()
        initScrollListener()
        initSearchTextListener()
        initSearchBarListener()
        noticesAdapter.onNoticeClickListener = NoticeClickListener()
        noticesAdapter.onFavouriteClickListener = FavouriteClickListener()
        initSwitchSessionClickListener()
    }

    /**
     * The search icon opens the search field and swaps the navigation icon for the separate back
     * button. That back button undoes every change and restores ic_back_button as the navigation
     * icon.
     */
    private fun initSearchBarListener(){
        noticesFragmentBinding.topAppbarLayout.searchIcon.setOnClickListener {
            if (noticesFragmentBinding.topAppbarLayout.searchView.visibility == View.VISIBLE) {
                noticesFragmentBinding.topAppbarLayout.searchView.visibility = View.GONE
                noticesFragmentBinding.topAppbarLayout.searchView.setQuery("", false)
                noticesFragmentBinding.topAppbarLayout.topAppBar.visibility = View.VISIBLE
            } else {
                noticesFragmentBinding.topAppbarLayout.searchView.visibility = View.VISIBLE
                noticesFragmentBinding.topAppbarLayout.searchIcon.visibility = View.GONE
                // Request focus on SearchView to show the keyboard and focus on searchEditText
                noticesFragmentBinding.topAppbarLayout.searchView.setQuery("", false)
                noticesFragmentBinding.topAppbarLayout.searchView.requestFocusFromTouch()
                // The navigation icon is removed while searching, so the top bar's navigation
                // click, which pops the back stack, cannot fire while the search field is in use.
                noticesFragmentBinding.topAppbarLayout.topAppBar.navigationIcon = null
                noticesFragmentBinding.topAppbarLayout.backButton.visibility = View.VISIBLE
            }
        }
        noticesFragmentBinding.topAppbarLayout.backButton.setOnClickListener {
            noticesFragmentBinding.topAppbarLayout.searchView.visibility = View.GONE
            noticesFragmentBinding.topAppbarLayout.topAppBar.visibility = View.VISIBLE
            noticesFragmentBinding.topAppbarLayout.searchIcon.visibility = View.VISIBLE
            noticesFragmentBinding.topAppbarLayout.backButton.visibility = View.GONE
            noticesFragmentBinding.topAppbarLayout.searchView.setQuery("", false)
            // The navigation icon is restored here because opening the search set it to null.
            noticesFragmentBinding.topAppbarLayout.topAppBar.setNavigationIcon(R.drawable.ic_back_button)
        }
    }
    private fun initSearchTextListener() {
        // A search starts only on submit, and each submission opens a new SearchNoticesFragment on
        // top of the list.
        noticesFragmentBinding.topAppbarLayout.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {
                query?.let {
                    val searchNoticesFragment =SearchNoticesFragment()
                    val bundle = Bundle()
                    bundle.putString("search_text", it)
                    // The selected session ids are passed along, so a search after a session
                    // switch covers that session and not the default one.
                    bundle.putInt("key_session_id", currentSelectedSessionId)
                    bundle.putInt("key_real_class_student_id", currentSelectedRealClassStudentId)
                    searchNoticesFragment.arguments = bundle
                    // A single listener is kept registered. Every later back stack change, such
                    // as popping the results, clears the query.
                    parentFragmentManager.removeOnBackStackChangedListener(searchBackStackListener)
                    parentFragmentManager.addOnBackStackChangedListener(searchBackStackListener)
                    parentFragmentManager.beginTransaction()
                        .add(R.id.mainContainer, searchNoticesFragment, SearchNoticesFragment::class.java.name)
                        .addToBackStack(SearchNoticesFragment::class.java.name)
                        .commit()
                }
                // Returning true tells SearchView that the submit was handled, so it does not run
                // its own default search action.
                return true
            }
            override fun onQueryTextChange(newText: String?): Boolean {
                // Returning false leaves typing to SearchView's default handling, so nothing is
                // fetched while the query changes.
                return false
            }
        })
    }
    private fun initDateSearchListener() {
        noticesFragmentBinding.topAppbarLayout.sortByDate.setOnClickListener {
            val dateFilterDialog = DateFilterDialogFragment()
            dateFilterDialog.onDateSelectedListener = object :
                DateFilterDialogFragment.OnDateSelectedListener {
                override fun onDateSelected(
                    dateFilterDialogFragment: DateFilterDialogFragment,
                    fromDate: String?,
                    toDate: String?
                ) {
                    // The results open only when both dates are set. Otherwise a toast is shown
                    // and the dialog stays open for another choice.
                    if (fromDate != null && toDate != null) {
                        val searchNoticesFragment = SearchNoticesFragment()
                        val bundle = Bundle()
                        bundle.putString("from_date", fromDate)
                        bundle.putString("to_date", toDate)
                        bundle.putInt("key_session_id", currentSelectedSessionId)
                        bundle.putInt("key_real_class_student_id", currentSelectedRealClassStudentId)
                        searchNoticesFragment.arguments = bundle
                        parentFragmentManager
                            .beginTransaction()
                            .add(
                                R.id.mainContainer,
                                searchNoticesFragment,
                                SearchNoticesFragment::class.java.name
                            )
                            .addToBackStack(SearchNoticesFragment::class.java.name)
                            .commit()
                        // The dialog is dismissed only after the results transaction is committed,
                        // so a failed choice leaves it visible.
                        dateFilterDialogFragment.dismiss()

                    } else {
                        Toasts.showToast(requireContext(), "please select fromDate and toDate ")
                    }
                }
            }
            dateFilterDialog.show(parentFragmentManager, dateFilterDialog.tag)
        }
    }
    private fun initScrollListener() {

            noticesFragmentBinding.recyclerNoticesView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
                private var isScrollingDown = false
                private var isScrollingUp = false
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {


                    super.onScrolled(recyclerView, dx, dy)

                    // A negative dy sets isScrollingDown and a positive dy sets isScrollingUp. A
                    // dy of 0, as in a layout pass, clears both, so it never requests a page.
                    isScrollingDown = dy <= -1
                    isScrollingUp = dy > 0
                    // For example, with 20 items loaded, a last visible position of 19 equals 20 -
                    // 1 and a page is requested. A position of 18 requests nothing.
                    val lastVisibleItemPosition =
                        (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    val totalItemCount =
                        (recyclerView.layoutManager as LinearLayoutManager).itemCount
                    // Either way, a page is requested only once the last item is visible.
                    if (isScrollingDown && lastVisibleItemPosition == totalItemCount - 1) {
                        // Load the next page unless a request is already running
                        if (!noticesViewModel.isFetchingData) {
                            if (noticesViewModel.hasMoreData) {
                                // The progress bar shown here is hidden again by the
                                // noticeAvailableLiveData observer, whatever the result.
                                showProgressDialog()
                                getNoticesOfSelectedSession()
                            }
                        }
                    } else if (isScrollingUp) {
                        // Load the next page once the last item is visible
                        if (lastVisibleItemPosition == totalItemCount - 1) {
                            // This branch checks only hasMoreData before requesting a page.
                            if (noticesViewModel.hasMoreData) {
                                showProgressDialog()
                                getNoticesOfSelectedSession()
                            }
                        }
                    }
                }

            })
    }
    private fun removeCurrentFragment() {
        // This pops the most recent back stack entry of the parent manager, which is whatever
        // transaction was added last.
        parentFragmentManager.popBackStack()
    }

    private fun initViewModel() {
        // The provider is scoped to this fragment, so the same view model, with its list and
        // paging state, survives the view being recreated. The factory and repository are used
        // only when no view model exists yet.
        noticesViewModel = ViewModelProvider(
            this,
            ViewModelFactory(NoticesRepository(NoticesApiService.getInstance()))
        ).get(NoticesViewModel::class.java)
    }

    /**
     * This only makes the inline progress bar visible; the observer hides it.
     */
    private fun showProgressDialog() {
        noticesFragmentBinding.progressBar.visibility = View.VISIBLE
    }

    private fun initObserver() {
        noticesViewModel.observeInternetAvailability().observe(viewLifecycleOwner, Observer {
            // Only a lost connection is reported. A true value changes nothing on screen.
            if (!it) {
                Toasts.showSnackBar(
                    requireView(),
                    resources.getString(R.string.internet_not_available)
                )
            }
        })
        noticesViewModel.noticeAvailableLiveData
            .observe(viewLifecycleOwner, Observer { bundle ->
                noticesFragmentBinding.progressBar.visibility = View.GONE
                // A null bundle marks a failed load. The error toast and the no-data view replace
                // the list, and the rest of the handler is skipped.
                if (bundle == null) {
                    Toasts.showToast(
                        requireContext(),
                        resources.getString(R.string.error_unable_to_load_data)
                    )
                    noticesFragmentBinding.recyclerNoticesView.visibility = View.GONE
                        noticesFragmentBinding.noDataFoundView.visibility = View.VISIBLE
                    return@Observer
                }
                // check and handle push notification redirection
                if (pushNotificationNoticeId != -1) {
                    val notice = noticesViewModel.noticesList.find {
                        it.noticeId == pushNotificationNoticeId
                    }
                    notice?.let {
                        markNoticeReadAndUpdateReadStatusOnServer(
                            it,
                            position = noticesViewModel.noticesList.indexOf(it)
                        )
                    }
                    pushNotificationNoticeId = -1
                }


                // notifyItemRangeInserted takes a start position and an item count, so "fromPage"
                // is read as the first new position and "toPage" as the number of new rows. For
                // example, 10 and 10 announce positions 10 through 19.
                noticesAdapter.notifyItemRangeInserted(
                    bundle.getInt("fromPage"),
                    bundle.getInt("toPage")
                )
                // A non-null first element means at least one notice is loaded, so the list is
                // shown instead of the no-data view.
                if (noticesViewModel.noticesList.firstOrNull() != null) {
                    noticesFragmentBinding.recyclerNoticesView.visibility = View.VISIBLE
                    noticesFragmentBinding.noDataFoundView.visibility = View.GONE
                } else {
                    noticesFragmentBinding.recyclerNoticesView.visibility = View.GONE
                        noticesFragmentBinding.noDataFoundView.visibility = View.VISIBLE

                }
            })
    }

    private fun initAdapter() {
        noticesFragmentBinding.recyclerNoticesView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // The adapter is built on the view model's own list object. The insert and change
        // notifications sent elsewhere refer to positions in that list.
        val noticesList = noticesViewModel.noticesList
        noticesAdapter = NoticesAdapter(noticesList)
        noticesFragmentBinding.recyclerNoticesView.adapter = noticesAdapter
    }

private inner class FavouriteClickListener: NoticesAdapter.OnFavouriteClickListener{
    override fun onFavoriteClick(
        notice: Notice,
        position: Int,
        noticesAdapter: NoticesAdapter
    ) {
        // The request is sent with the negated current value before the local flip. Swapping these
        // two lines would send the unchanged value. The row is redrawn at once, without waiting
        // for the server.
        noticesViewModel.updateNoticeFavouriteStatus(notice.noticeId, !(notice.isFavourite))
        notice.isFavourite = !notice.isFavourite
        noticesAdapter.notifyItemChanged(position)
    }

}
    private inner class NoticeClickListener : NoticesAdapter.OnNoticeClickListener {
        override fun onNoticeClick(notice: Notice, position: Int,noticesAdapter: NoticesAdapter) {
            val noticeDetailsFragment = NoticeDetailsFragment.newInstance(notice.noticeId)
            // Read marking happens only the first time a notice is opened. The details screen
            // opens on every click.
            if(!notice.isViewed){
                notice.isViewed = true
                noticesAdapter.notifyItemChanged(position)
                // The broadcast tells PushNotifications receivers that a notice was read.
                // context?.sendBroadcast skips it when the fragment is detached, and the server
                // update below still runs.
                val intent = Intent(PushNotifications.ACTION_ITEM_READ)
                intent.putExtra(PushNotifications.KEY_CONTENT_TYPE_BR, PushNotifications.CONTENT_TYPE_NOTICE)
                intent.putExtra(PushNotifications.KEY_EXTRA_IS_READ, true)
                context?.sendBroadcast(intent)
                noticesViewModel.updateNoticeViewStatus(notice.noticeId, true)

            }

            parentFragmentManager.beginTransaction()
                .add(R.id.mainContainer, noticeDetailsFragment,NoticeDetailsFragment::class.java.name)
                .addToBackStack(noticeDetailsFragment.javaClass.name)
                .commit()
        }
    }
    /**
     * This repeats the read steps of NoticeClickListener for a notice opened from a push
     * notification: it updates the local flag, redraws the row, sends the broadcast and then
     * updates the server.
     */
    private fun markNoticeReadAndUpdateReadStatusOnServer(notice: Notice, position: Int) {
        notice.isViewed = true
        noticesAdapter.notifyItemChanged(position)
        val intent = Intent(PushNotifications.ACTION_ITEM_READ)
        intent.putExtra(PushNotifications.KEY_CONTENT_TYPE_BR, PushNotifications.CONTENT_TYPE_NOTICE)
        intent.putExtra(PushNotifications.KEY_EXTRA_IS_READ, true)
        context?.sendBroadcast(intent)
        noticesViewModel.updateNoticeViewStatus(notice.noticeId, true)
    }
}
