/*
 * Shows the homework list from HomeworksViewModel in a RecyclerView, asking the view model for
 * more whenever the user scrolls to the last row and more data is available. The adapter is built
 * from the view model's homeWorksList, and the observer only tells it which rows were inserted or
 * changed. A submitted search query or a date range from DateFilterDialogFragment opens
 * SearchHomeworksFragment, and tapping a row opens HomeworkDetailsFragment, both on
 * parentFragmentManager's back stack. Marking a homework read sets its flag, broadcasts
 * PushNotifications.ACTION_ITEM_READ and asks the view model to update the server. A homework id
 * passed in from a push notification opens its details at once and is marked read once the list
 * loads.
 */
package com.raltarel.parent.homeworks.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.parent.R
import com.raltarel.parent.commons.DateFilterDialogFragment
import com.raltarel.parent.commons.Toasts
import com.raltarel.parent.databinding.HomeworksFragmentBinding
import com.raltarel.parent.factory.ViewModelFactory
import com.raltarel.parent.firebase.PushNotifications
import com.raltarel.parent.homeworks.adapters.HomeworksAdapter
import com.raltarel.parent.homeworks.models.Homework
import com.raltarel.parent.homeworks.network.HomeworkApiServices
import com.raltarel.parent.homeworks.repository.HomeworksRepository
import com.raltarel.parent.homeworks.viewmodel.HomeworksViewModel

class HomeWorksFragment : Fragment() {
    private lateinit var homeworksFragmentBinding: HomeworksFragmentBinding
    private lateinit var homeworksViewModel: HomeworksViewModel
    private lateinit var homeWorksAdapter: HomeworksAdapter
    /**
     * -1 means no pending push id. A missing or non-numeric argument leaves null, which the
     * observer treats like a pending id, since it is not -1, and then resets to -1 after one load.
     */
    private var pushNotificationHomeworkId : Int?= -1
    /**
     * Empties the search box whenever the back stack changes, for example on returning from
     * SearchHomeworksFragment. It is registered in onQueryTextSubmit and removed in onDestroy.
     */
    private val clearSearchOnBackStackChange = FragmentManager.OnBackStackChangedListener {
        homeworksFragmentBinding.topAppbarLayout.searchView.setQuery("", false)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        homeworksFragmentBinding = HomeworksFragmentBinding.inflate(layoutInflater)
        // The order matters: the observer and adapter read homeworksViewModel, and initListener
        // assigns click listeners on homeWorksAdapter, so each must run after the step it depends
        // on.
        initViewModel()
        initObserver()
        initAdapter()
        initListener()
        showProgressDialog()
        // Loads the first batch. The progress bar shown just before is hidden by the
        // homeWorkAvailableLiveData observer on either success or failure.
        homeworksViewModel.getHomeworks()
        arguments?.let { args ->
            pushNotificationHomeworkId = args.getString(PushNotifications.KEY_ITEM_ID)?.toIntOrNull()
            // Removing the key means a later onCreateView on the same instance, such as after
            // coming back from the back stack, does not open the details again.
            args.remove(PushNotifications.KEY_ITEM_ID)
            pushNotificationHomeworkId?.let {
                // Uses add rather than replace, so the list stays in mainContainer underneath the
                // details screen.
                parentFragmentManager.beginTransaction()
                    .add(R.id.mainContainer, HomeworkDetailsFragment.newInstance(it), HomeworkDetailsFragment::class.java.name)
                    .addToBackStack(HomeworkDetailsFragment::class.java.name)
                    .commit()
            }
        }

        // A clickable root takes touches that would otherwise reach views of a fragment added
        // beneath this one in the same container.
        homeworksFragmentBinding.root.setOnClickListener {
            // consume click
        }
        return homeworksFragmentBinding.root
    }
    override fun onDestroy() {
        // Removing a listener that was never added, when no search was submitted, does nothing.
        parentFragmentManager.removeOnBackStackChangedListener(clearSearchOnBackStackChange)
        super.onDestroy()
    }
    private fun initListener() {
        // Starting state: normal toolbar with title and search icon. The search field and its back
        // button stay hidden until the search icon is tapped.
        homeworksFragmentBinding.topAppbarLayout.topAppBar.title = getString(R.string.title_homeworks)
        homeworksFragmentBinding.topAppbarLayout.backButton.visibility = View.GONE
        homeworksFragmentBinding.topAppbarLayout.searchView.visibility = View.GONE
        homeworksFragmentBinding.topAppbarLayout.topAppBar.setNavigationOnClickListener {
            removeCurrentFragment()
        }
        initSearchView()
        initSearchListener()
        initDateSearchListener()
        initScrollListener()
        homeWorksAdapter.onHomeworkClickListener = HomeWorkClickListener()
        homeWorksAdapter.onFavouriteClickListener = FavouriteClickListener()
    }
    private fun initSearchView() {
        homeworksFragmentBinding.topAppbarLayout.searchIcon.setOnClickListener {
            // The search icon toggles search mode. Entering it hides the icon and the toolbar's
            // navigation icon and shows the back button. The back button below restores the
            // toolbar, the icon and the back navigation drawable, and empties the query.
            if (homeworksFragmentBinding.topAppbarLayout.searchView.visibility == VISIBLE) {
                homeworksFragmentBinding.topAppbarLayout.searchView.visibility = GONE
                homeworksFragmentBinding.topAppbarLayout.searchView.setQuery("", false)
                homeworksFragmentBinding.topAppbarLayout.topAppBar.visibility = VISIBLE
            } else {
                homeworksFragmentBinding.topAppbarLayout.searchView.visibility = VISIBLE
                homeworksFragmentBinding.topAppbarLayout.searchIcon.visibility = GONE
                homeworksFragmentBinding.topAppbarLayout.topAppBar.navigationIcon = null
                homeworksFragmentBinding.topAppbarLayout.searchView.setQuery("", false)
                homeworksFragmentBinding.topAppbarLayout.searchView.requestFocusFromTouch()
                homeworksFragmentBinding.topAppbarLayout.backButton.visibility = VISIBLE
            }
        }
        homeworksFragmentBinding.topAppbarLayout.backButton.setOnClickListener {
            homeworksFragmentBinding.topAppbarLayout.searchView.visibility = GONE
            homeworksFragmentBinding.topAppbarLayout.topAppBar.visibility = VISIBLE
            homeworksFragmentBinding.topAppbarLayout.searchIcon.visibility = VISIBLE
            homeworksFragmentBinding.topAppbarLayout.searchView.setQuery("", false)
            homeworksFragmentBinding.topAppbarLayout.backButton.visibility = GONE
            homeworksFragmentBinding.topAppbarLayout.topAppBar.setNavigationIcon(
                R.drawable.ic_back_button
            )
        }
    }

    private fun showProgressDialog() {
        homeworksFragmentBinding.progressBar.visibility = VISIBLE
    }
    private fun initSearchListener() {
        homeworksFragmentBinding.topAppbarLayout.searchView.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Only a submitted query opens SearchHomeworksFragment, with the text under
                // "search_text". Unlike the details and date paths, this one replaces the list in
                // mainContainer.
                query?.let {
                    val searchFragment = SearchHomeworksFragment()
                    val args = Bundle()
                    args.putString("search_text", it)
                    searchFragment.arguments = args

                    // Removing before adding keeps exactly one registration however many times a
                    // search is submitted.
                    parentFragmentManager.removeOnBackStackChangedListener(clearSearchOnBackStackChange)
                    parentFragmentManager.addOnBackStackChangedListener(clearSearchOnBackStackChange)

                    parentFragmentManager.beginTransaction()
                        .replace(
                            R.id.mainContainer,
                            searchFragment,
                            SearchHomeworksFragment::class.java.name
                        )
                        .addToBackStack(SearchHomeworksFragment::class.java.name)
                        .commit()
                }
                homeworksFragmentBinding.topAppbarLayout.searchView.clearFocus()
                // Returning true tells SearchView the submit was handled here.
                return true
            }
            override fun onQueryTextChange(newText: String?): Boolean {
                // Typing alone never filters this list; only a submit acts.
                return false
            }
        })
    }

    private fun initDateSearchListener() {
        homeworksFragmentBinding.topAppbarLayout.sortByDate.setOnClickListener {
            val dateFilterDialogFragment = DateFilterDialogFragment().apply {
                onDateSelectedListener = object : DateFilterDialogFragment.OnDateSelectedListener {
                    override fun onDateSelected(
                        dateFilterDialogFragment: DateFilterDialogFragment,
                        fromDate: String?,
                        toDate: String?
                    ) {
                        // Both ends of the range are required. Otherwise a toast is shown and the
                        // dialog stays open so the user can finish choosing.
                        if (fromDate != null && toDate != null) {
                            val searchFragment = SearchHomeworksFragment().apply {
                                val args = Bundle()
                                args.putString("from_date", fromDate)
                                args.putString("to_date", toDate)
                                arguments = args
                            }
                            // The explicit label is needed because inside apply on the dialog, a
                            // bare parentFragmentManager would be the dialog's own.
                            this@HomeWorksFragment.parentFragmentManager.beginTransaction()
                                .add(
                                    R.id.mainContainer,
                                    searchFragment,
                                    SearchHomeworksFragment::class.java.name
                                )
                                .addToBackStack(SearchHomeworksFragment::class.java.name)
                                .commit()
                            dateFilterDialogFragment.dismiss()
                        } else {
                            Toasts.showToast(this@HomeWorksFragment.requireContext(), "please select fromDate and toDate ")
                        }
                    }
                }
            }
            // Shown through this fragment's parentFragmentManager; the listener set above
            // dismisses it after a valid range.
            dateFilterDialogFragment.show(parentFragmentManager, dateFilterDialogFragment.tag)
        }
    }

    private fun initScrollListener() {
        homeworksFragmentBinding.recyclerHomeworkView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var isScrollingUp = false
            var isScrollingDown = false

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Any non-zero dy sets one of the two flags, and both branches below do the same
                // thing. So a load is asked for whenever the list moves while its last row is
                // visible.
                isScrollingUp = dy > 0
                isScrollingDown = dy <= -1
                // The cast relies on initAdapter having set a LinearLayoutManager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount
                // With 20 items, a fetch is triggered only when position 19 is the last visible
                // one. isFetchingData and hasMoreData stop repeat requests while one is running or
                // after the end is reached.
                if (isScrollingDown && lastVisibleItemPosition == totalItemCount - 1) {
                    if (!homeworksViewModel.isFetchingData && homeworksViewModel.hasMoreData) {
                        showProgressDialog()
                        homeworksViewModel.getHomeworks()
                    }
                } else if (isScrollingUp && lastVisibleItemPosition == totalItemCount - 1) {
                    if (!homeworksViewModel.isFetchingData && homeworksViewModel.hasMoreData) {
                        showProgressDialog()
                        homeworksViewModel.getHomeworks()
                    }
                }
            }
        })
    }

    private fun removeCurrentFragment() {
        parentFragmentManager.popBackStack()
    }

    private fun initViewModel() {
        // The view model is scoped to this fragment, built through ViewModelFactory with a
        // repository over the shared HomeworkApiServices instance.
        homeworksViewModel = ViewModelProvider(
            this, ViewModelFactory(HomeworksRepository(HomeworkApiServices.getInstance()))
        ).get(HomeworksViewModel::class.java)
    }

    private fun initObserver() {
        homeworksViewModel.observeInternetAvailability().observe(viewLifecycleOwner) { isAvailable ->
            if (!isAvailable) {
                // Only the offline case is reported; regaining the connection shows nothing.
                Toasts.showSnackBar(requireView(), resources.getString(R.string.internet_not_available))
            }
        }
        // A null Bundle means the fetch failed. A non-null Bundle carries the range that was just
        // appended to homeWorksList.
        homeworksViewModel.homeWorkAvailableLiveData.observe(viewLifecycleOwner) { homeworkRangeAdded ->
            homeworksFragmentBinding.progressBar.visibility = GONE
            if(homeworkRangeAdded != null) {
                // Mark the homework opened from a push notification as read once it is loaded
                if(pushNotificationHomeworkId != -1) {
                    // The pushed id is looked up only in the rows loaded so far. If it is not
                    // among them, nothing is marked, but the pending id is still cleared.
                    homeworksViewModel.homeWorksList.firstOrNull { it.homeworkId == pushNotificationHomeworkId }?.let { homework ->
                        markHomeworkReadAndUpdateReadStatusOnServer(
                            homework,
                            homeworksViewModel.homeWorksList.indexOf(homework)
                        )
                    }
                    pushNotificationHomeworkId = -1
                }
                // RecyclerView reads the second argument as a count, so fromPage 10 with toPage 5
                // announces rows 10 through 14.
                homeWorksAdapter.notifyItemRangeInserted(
                    homeworkRangeAdded.getInt("fromPage"), homeworkRangeAdded.getInt("toPage"))
                // An empty list after a successful load shows the no-data text and returns early,
                // leaving the list hidden.
                homeworksViewModel.homeWorksList.firstOrNull() ?: run {
                    homeworksFragmentBinding.recyclerHomeworkView.visibility = GONE
                    homeworksFragmentBinding.txtNoDataFound.visibility = View.VISIBLE
                    return@observe
                }
                homeworksFragmentBinding.recyclerHomeworkView.visibility = VISIBLE
                homeworksFragmentBinding.txtNoDataFound.visibility = View.GONE
            } else {
                // On failure the list is hidden even if earlier batches were shown.
                homeworksFragmentBinding.recyclerHomeworkView.visibility = GONE
                homeworksFragmentBinding.txtNoDataFound.visibility = View.VISIBLE
                Toasts.showToast(requireContext(), resources.getString(R.string.error_unable_to_fetch_homeworks))
            }
        }
        homeworksViewModel.homeworkUpdateFavouriteStatusLiveData.observe(viewLifecycleOwner) {
        }
    }

    private fun initAdapter() {
        homeworksFragmentBinding.recyclerHomeworkView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // The adapter is given the view model's list, to which new batches are appended before the
        // range above is announced.
        homeWorksAdapter = HomeworksAdapter(homeworksViewModel.homeWorksList)
        homeworksFragmentBinding.recyclerHomeworkView.adapter = homeWorksAdapter
    }
    /**
     * Does the same read steps as HomeWorkClickListener but without checking isViewed first.
     * position must match the homework's index in homeWorksList for notifyItemChanged to redraw
     * the right row.
     */
    private fun markHomeworkReadAndUpdateReadStatusOnServer( homework: Homework, position: Int) {
        homework.isViewed = true
        homeWorksAdapter.notifyItemChanged(position)
        val intent = Intent(PushNotifications.ACTION_ITEM_READ)
        intent.putExtra(PushNotifications.KEY_CONTENT_TYPE_BR, PushNotifications.CONTENT_TYPE_HOMEWORK_BR)
        intent.putExtra(PushNotifications.KEY_EXTRA_IS_READ, true)
        // The broadcast says only that a homework was read, not which one. context is null when
        // the fragment is detached, and then no broadcast is sent.
        context?.sendBroadcast(intent)
        homeworksViewModel.updateViewStatus(homework.homeworkId, true)
    }
    private inner class FavouriteClickListener : HomeworksAdapter.OnFavouriteClickListener {
        override fun onFavouriteClick(
            homework: Homework,
            position: Int,
            homeworksAdapter: HomeworksAdapter
        ) {
            // The server is sent the new value, computed before the local flag flips, so both end
            // up agreeing.
            homeworksViewModel.updateFavouriteStatus(homework.homeworkId, !homework.isFavourite)
            homework.isFavourite = !homework.isFavourite
            homeworksAdapter.notifyItemChanged(position)
        }
    }
    private inner class HomeWorkClickListener : HomeworksAdapter.OnHomeworkClickListener {
        override fun onHomeworkClick(
            homework: Homework,
            position: Int,
            homeworksAdapter: HomeworksAdapter
        ) {
            // Only unread homework is marked, broadcast and sent to the server. The details screen
            // opens either way.
            if (!homework.isViewed) {
                homework.isViewed = true
                homeworksAdapter.notifyItemChanged(position)
                val intent = Intent(PushNotifications.ACTION_ITEM_READ)
                intent.putExtra(PushNotifications.KEY_CONTENT_TYPE_BR, PushNotifications.CONTENT_TYPE_HOMEWORK_BR)
                intent.putExtra(PushNotifications.KEY_EXTRA_IS_READ, true)
                context?.sendBroadcast(intent)
                homeworksViewModel.updateViewStatus(homework.homeworkId, true)
            }
            val homeworkDetailsFragment = HomeworkDetailsFragment.newInstance(homework.homeworkId)
            // Added over the list and put on the back stack, so pressing back returns to the list.
            parentFragmentManager.beginTransaction()
                .add(R.id.mainContainer, homeworkDetailsFragment, HomeworkDetailsFragment::class.java.name)
                .addToBackStack(HomeworkDetailsFragment::class.java.name)
                .commit()
        }
    }
}
