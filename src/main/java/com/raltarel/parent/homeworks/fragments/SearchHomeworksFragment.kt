/*
 * Shows the results of a homework search in a paged list, reading either a search text or a
 * from/to date pair from the arguments that newInstance builds. onCreateView sets things up in a
 * fixed order: the view model comes first, because the observers and the adapter read its
 * homeworksList, and the listeners attach to that adapter. Each search request through
 * initViewModelCall shows the progress bar. The LiveData observer hides it again and tells the
 * adapter which range was inserted. Reaching the last row asks for more data while the view model
 * is idle and reports more available, and row clicks change the shared Homework objects in place.
 */
package com.raltarel.parent.homeworks.fragments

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
import com.raltarel.parent.databinding.HomeworksFragmentBinding
import com.raltarel.parent.factory.ViewModelFactory
import com.raltarel.parent.firebase.PushNotifications
import com.raltarel.parent.homeworks.adapters.HomeworksAdapter
import com.raltarel.parent.homeworks.models.Homework
import com.raltarel.parent.homeworks.network.HomeworkApiServices
import com.raltarel.parent.homeworks.repository.SearchHomeworkRepository
import com.raltarel.parent.homeworks.viewmodel.SearchHomeworkViewModel

class SearchHomeworksFragment : Fragment() {
    private lateinit var searchHomeworksViewModel: SearchHomeworkViewModel
    /**
     * Created before any init step runs, because every one of them reads views from this binding.
     */
    private lateinit var homeworksFragmentBinding: HomeworksFragmentBinding
    /**
     * Created in initAdapter from the view model's homeworksList; the fragment never adds items
     * itself, it only sends insert and change notifications.
     */
    private lateinit var homeworksAdapter: HomeworksAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        //inflate the layout using view binding
        homeworksFragmentBinding = HomeworksFragmentBinding.inflate(layoutInflater)

        //init view model
        initViewModel()

        //init observer
        initObserver()

        //init adapter
        initAdapter()

        //intiate all the UI listeners
        initListener()

        //fetch data from ViewModel
        initViewModelCall()

        //consume clicks on the root view
        homeworksFragmentBinding.root.setOnClickListener {

        }
        return homeworksFragmentBinding.root
    }

    /**
     * fetch data from View Model and show progress dialog
     */
    private fun initViewModelCall() {
        // The text search wins because newInstance writes the text key only for a non-null title.
        // For example, newInstance("maths", null, null) takes the first branch. newInstance(null,
        // "a", "b") and newInstance(null, null, null) both take the date branch, the latter with
        // two null dates.
        if (arguments != null) {
            if (requireArguments().containsKey(ARG_SEARCH_TEXT)) {
                searchHomeworksViewModel.searchHomeworks(
                    arguments?.getString(
                        ARG_SEARCH_TEXT,
                    ), null, null,
                )
            // A date search needs both keys present and runs only when no text key exists.
            } else if (requireArguments().containsKey(
                    ARG_FROM_DATE,
                ) && requireArguments().containsKey(ARG_TO_DATE)
            ) {
                val filterFromDateStr = arguments?.getString(
                    ARG_FROM_DATE,
                )
                val filterToDateStr = arguments?.getString(
                    ARG_TO_DATE,
                )
                // The scroll listener calls this again with unchanged arguments, so moving to a
                // later page has to come from state held in the view model.
                searchHomeworksViewModel.searchHomeworks(
                    null, filterFromDateStr, filterToDateStr,
                )
            }
        }
        // Runs on every call, including calls from the scroll listener; the results observer hides
        // the bar on both success and failure.
        showProgressDialog()
    }

    /**
     * show Progress Bar
     */
    private fun showProgressDialog() {
        homeworksFragmentBinding.progressBar.visibility = View.VISIBLE
    }

    /**
     * remove fragment from current Fragment Manager
     */
    private fun removeCurrentFragment() {
        // Pops the latest back-stack transaction of the parent fragment manager.
        parentFragmentManager.popBackStack()
    }

    /**
     * init UI listeners
     */
    private fun initListener() {
        // The search, sort, back and search-icon controls of the included app bar are hidden here,
        // which leaves the navigation click as the way out.
        homeworksFragmentBinding.topAppbarLayout.searchView.visibility = View.GONE
        homeworksFragmentBinding.topAppbarLayout.sortByDate.visibility = View.GONE
        homeworksFragmentBinding.topAppbarLayout.backButton.visibility = View.GONE
        homeworksFragmentBinding.topAppbarLayout.searchIcon.visibility = View.GONE
        homeworksFragmentBinding.topAppbarLayout.topAppBar.title =
            getString(R.string.homework)
        homeworksFragmentBinding.topAppbarLayout.topAppBar.setNavigationOnClickListener {
            removeCurrentFragment()
        }

        //initiate scroll listener
        initScrollListener()

        //add homework click listener on adapter
        homeworksAdapter.onHomeworkClickListener = HomeworkClickListener()

        //add fav icon click listener on adapter
        homeworksAdapter.onFavouriteClickListener = FavouriteClickListener()
    }

    /**
     * add scroll listener on the homeworks recycler view
     */
    private fun initScrollListener() {
        homeworksFragmentBinding.recyclerHomeworkView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                var isScrollingUp: Boolean = false
                var isScrollingDown: Boolean = false

                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int,
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    // A positive dy moves the list toward its end, and that direction is stored as
                    // isScrollingUp, while any negative dy sets isScrollingDown. A dy of 0 clears
                    // both flags, so nothing is fetched.
                    isScrollingUp = dy > 0
                    isScrollingDown = dy <= -1
                    // This cast holds only because initAdapter installs a LinearLayoutManager.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val pos = layoutManager.findLastVisibleItemPosition()
                    val numItems = layoutManager.itemCount

                    if (isScrollingUp) {
                        // With 20 items a fetch is considered only when position 19 is the last
                        // visible row. With an empty list both sides equal -1, but a zero dy still
                        // skips the fetch.
                        if (pos == numItems - 1) {
                            //check if not already fetching data
                            if (!searchHomeworksViewModel.isFetchingData) {
                                //check if more data is available
                                if (searchHomeworksViewModel.hasMoreData) {
                                    initViewModelCall()
                                }
                            }
                        }
                    } else if (isScrollingDown && pos == numItems - 1) {
                        //check if not already fetching data
                        if (!searchHomeworksViewModel.isFetchingData) {
                            //check if more data is available
                            if (searchHomeworksViewModel.hasMoreData) {
                                // A backward scroll also requests more data when allowed, once
                                // the final position is visible.
                                initViewModelCall()
                            }
                        }
                    }
                }
            },
        )
    }

    /**
     * init View Model
     */
    private fun initViewModel() {
        // ViewModelProvider returns the existing instance for this fragment when there is one, so
        // the factory and its repository are used only when the view model is first created.
        searchHomeworksViewModel =
            ViewModelProvider(
                this,
                ViewModelFactory(SearchHomeworkRepository(HomeworkApiServices.getInstance())),
            ).get(SearchHomeworkViewModel::class.java)
    }

    /**
     * Init LiveData observer
     */
    private fun initObserver() {
        //check for internet availability and show snackbar message
        searchHomeworksViewModel.observeInternetAvailability().observe(
            viewLifecycleOwner,
        ) { isInternetAvailable: Boolean ->
            if (!isInternetAvailable) {
                // requireView is safe to call here because this observer is tied to
                // viewLifecycleOwner and only fires while the view exists.
                Toasts.showSnackBar(
                    requireView(),
                    resources.getString(R.string.internet_not_available),
                )
            }
        }

        //check for search results and update the adapter
        searchHomeworksViewModel.homeworkSearchResultsAvailableLiveData.observe(
            viewLifecycleOwner,
        ) { bundle: Bundle? ->
            //hide Progress bar
            homeworksFragmentBinding.progressBar.visibility = View.GONE

            // A null bundle means the fetch failed: the list is hidden, the empty text is shown
            // and an error toast appears. Otherwise the two ints go to notifyItemRangeInserted as
            // start position and item count, and a missing key reads as 0.
            if (bundle != null) {
                homeworksAdapter.notifyItemRangeInserted(
                    bundle.getInt("fromPage"), bundle.getInt("toPage"),
                )

                //set text view visibility if list is empty
                if (searchHomeworksViewModel.homeworksList.firstOrNull() == null) {
                    homeworksFragmentBinding.recyclerHomeworkView.visibility = View.GONE
                    homeworksFragmentBinding.txtNoDataFound.visibility = View.VISIBLE
                } else {
                    homeworksFragmentBinding.recyclerHomeworkView.visibility = View.VISIBLE
                    homeworksFragmentBinding.txtNoDataFound.visibility = View.GONE
                }
            } else {
                homeworksFragmentBinding.recyclerHomeworkView.visibility = View.GONE
                homeworksFragmentBinding.txtNoDataFound.visibility = View.VISIBLE
                Toasts.showToast(
                    requireContext(),
                    resources.getString(R.string.error_unable_to_fetch_homeworks),
                )
            }
        }
    }

    /**
     * init Adapter
     */
    private fun initAdapter() {
        // A vertical, non-reversed layout, so larger positions sit further down and the last-row
        // check in the scroll listener refers to the bottom row.
        homeworksFragmentBinding.recyclerHomeworkView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        homeworksAdapter =
            HomeworksAdapter(
                searchHomeworksViewModel.homeworksList,
            )
        homeworksFragmentBinding.recyclerHomeworkView.adapter = homeworksAdapter
    }

    /**
     * Adapter onClickListener
     */
    private inner class HomeworkClickListener : HomeworksAdapter.OnHomeworkClickListener {
        override fun onHomeworkClick(
            homework: Homework,
            position: Int,
            homeworksAdapter: HomeworksAdapter,
        ) {
            // The details fragment is created from the id alone, before the viewed flag changes.
            val homeworkDetailsFragment = HomeworkDetailsFragment.newInstance(
                homework.homeworkId,
            )

            // Only the first open of an unviewed homework marks it as viewed: the row is redrawn,
            // a read broadcast is sent and the new state is saved. An already viewed homework goes
            // straight to its details.
            if (!homework.isViewed) {
                homework.isViewed = true
                homeworksAdapter.notifyItemChanged(position)

                //broadcast that the homework has been read
                val intent =
                    Intent(PushNotifications.ACTION_ITEM_READ)
                intent.putExtra(
                    PushNotifications.KEY_CONTENT_TYPE_BR,
                    PushNotifications.CONTENT_TYPE_HOMEWORK_BR,
                )
                intent.putExtra(PushNotifications.KEY_EXTRA_IS_READ, true)
                // If the fragment is detached, context is null and no broadcast is sent, although
                // the local flag and the saved status still change.
                context?.sendBroadcast(intent)

                //update viewed status
                searchHomeworksViewModel.updateViewStatus(homework.homeworkId, true)
            }

            // add keeps this fragment under the details fragment in mainContainer, and the
            // back-stack entry lets Back return to this list with its state intact.
            parentFragmentManager.beginTransaction()
                .add(
                    R.id.mainContainer,
                    homeworkDetailsFragment, HomeworkDetailsFragment::class.java.name,
                )
                .addToBackStack(HomeworkDetailsFragment::class.java.name)
                .commit()
        }
    }

    /**
     * Adapter fav click Listener
     */
    private inner class FavouriteClickListener : HomeworksAdapter.OnFavouriteClickListener {
        override fun onFavouriteClick(
            homework: Homework,
            position: Int,
            homeworksAdapter: HomeworksAdapter,
        ) {
            //update fav status of homework
            searchHomeworksViewModel.updateHomeworkFavouriteStatus(
                homework.homeworkId,
                !homework.isFavourite,
            )
            homework.isFavourite = !homework.isFavourite
            // Redraws just this row so the favourite icon matches the flipped flag.
            homeworksAdapter.notifyItemChanged(position)
        }
    }

    companion object {
        /**
         * Argument keys shared by newInstance, which writes them, and initViewModelCall, which
         * reads them.
         */
        const val ARG_SEARCH_TEXT = "search_text"
        const val ARG_FROM_DATE = "from_date"
        const val ARG_TO_DATE = "to_date"

        /**
         * Builds the argument Bundle that initViewModelCall reads to choose between a text search
         * and a date search.
         */
        fun newInstance(
            searchTitle: String?,
            filterFromDate: String?,
            filterToDate: String?,
        ): SearchHomeworksFragment {
            val fragment = SearchHomeworksFragment()
            val args = Bundle()
            // The text key is written only when searchTitle is non-null. The date keys are always
            // stored, even when their values are null.
            if (searchTitle != null) {
                args.putString(ARG_SEARCH_TEXT, searchTitle)
            }
            // With newInstance(null, null, null) both keys still exist with null values, so the
            // date branch runs and passes nulls to the view model.
            args.putString(ARG_FROM_DATE, filterFromDate)
            args.putString(ARG_TO_DATE, filterToDate)
            fragment.arguments = args
            return fragment
        }
    }
}
