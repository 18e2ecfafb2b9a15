/*
 * Shows a paged list of classworks and routes the user to detail, search and date-filter screens
 * by adding fragments to the shared mainContainer. onCreateView builds the binding, view model,
 * observers, adapter and listeners, then requests the first page. The view model's classWorksList
 * is handed to the adapter, and observer results are turned into adapter notifications by index in
 * that list. A classwork id from push-notification arguments opens its detail screen at once and
 * is marked read after the first successful load.
 */
package com.raltarel.parent.classworks.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.parent.R
import com.raltarel.parent.classworks.adapters.ClassworksAdapter
import com.raltarel.parent.classworks.models.Classwork
import com.raltarel.parent.classworks.network.ClassWorksApiServices
import com.raltarel.parent.classworks.repository.ClassWorksRepository
import com.raltarel.parent.classworks.viewmodel.ClassworksViewModel
import com.raltarel.parent.commons.DateFilterDialogFragment
import com.raltarel.parent.commons.Toasts
import com.raltarel.parent.databinding.ClassworksFragmentBinding
import com.raltarel.parent.factory.ViewModelFactory
import com.raltarel.parent.firebase.PushNotifications

class ClassWorksFragment : Fragment() {

    /**
     * Inflated first in onCreateView; every listener and observer reads views through it, so
     * nothing may touch it before that call.
     */
    private lateinit var classWorksFragmentBinding: ClassworksFragmentBinding
    /**
     * Created in initViewModel, which must run before initObserver and initAdapter because both
     * read from it.
     */
    private lateinit var classworksViewModel: ClassworksViewModel
    /**
     * Built in initAdapter and given click listeners in initListeners, so initAdapter must run
     * first.
     */
    private lateinit var classWorksAdapter: ClassworksAdapter
    /**
     * -1 means no pending push id. It becomes the parsed id, or null when arguments exist but hold
     * no numeric id. The load observer consumes it once and resets it to -1.
     */
    private var pushNotificationClassworkId: Int? = -1
    /**
     * Registered only after a text search is submitted and removed in onDestroyView. Any
     * back-stack change, such as popping the search results, empties the query left in the search
     * view.
     */
    private val clearSearchOnBackStackChange = FragmentManager.OnBackStackChangedListener {
        classWorksFragmentBinding.topAppbarLayout.searchView.setQuery("", false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container, so the view is attached only when the returned root is
        // added.
        classWorksFragmentBinding = ClassworksFragmentBinding.inflate(layoutInflater)
        initViewModel()
        initObserver()
        initAdapter()
        initListeners()
        // Shows the progress bar before the first fetch. The load observer hides it on success or
        // failure.
        showProgressDialog()
        classworksViewModel.getClassworks()

        // Example: arguments holding "42" under KEY_ITEM_ID open the detail screen for id 42. The
        // list still loads underneath and later marks 42 as read.
        arguments?.let { args ->
            val classworkId = args.getString(PushNotifications.KEY_ITEM_ID)?.toIntOrNull()
            pushNotificationClassworkId = classworkId
            // Skipped when savedInstanceState is non-null, so recreating the fragment does not add
            // the detail screen a second time.
            if (classworkId != null && savedInstanceState == null) {
                val classworkDetailsFragment =
                    ClassworkDetailsFragment.newInstance(classworkId)
                // add rather than replace keeps this list alive under the detail screen, and
                // addToBackStack lets back return to it.
                parentFragmentManager.beginTransaction()
                    .add(
                        R.id.mainContainer,
                        classworkDetailsFragment,
                        ClassworkDetailsFragment::class.java.name
                    )
                    .addToBackStack(ClassworkDetailsFragment::class.java.name)
                    .commit()
            }
        }
        // Consume clicks so they don't reach the views underneath
        classWorksFragmentBinding.root.setOnClickListener {

        }
        return classWorksFragmentBinding.root
    }

    override fun onDestroyView() {
        // Removes the back-stack listener so it cannot reach this binding after the view is gone.
        // Removing a listener that was never added is harmless.
        parentFragmentManager.removeOnBackStackChangedListener(clearSearchOnBackStackChange)
        super.onDestroyView()
    }

    private fun initListeners() {
        // The search view and the extra back button start hidden. searchViewListener swaps them in
        // when the search icon is tapped.
        classWorksFragmentBinding.topAppbarLayout.searchView.visibility = View.GONE
        classWorksFragmentBinding.topAppbarLayout.topAppBar.title = getString(R.string.title_classwork)
        classWorksFragmentBinding.topAppbarLayout.backButton.visibility = View.GONE
        // The toolbar's navigation icon leaves this screen by popping the parent back stack.
        classWorksFragmentBinding.topAppbarLayout.topAppBar.setNavigationOnClickListener {
            removeCurrentFragment()
        }

        initSearchByDateListener()
        searchViewListener()
        initSearchListener()
        initScrollListener()
        showProgressDialog()
        classWorksAdapter.onClassworkClickListener = ClassworkClickListener()
        classWorksAdapter.onFavoriteClickListener = FavouriteClickListener()
    }

    private fun removeCurrentFragment() {
        parentFragmentManager.popBackStack()
    }

    private fun searchViewListener() {
        // The else branch opens search. It hides the search icon, drops the toolbar navigation
        // icon, shows backButton and focuses the field. The query is cleared each time, so stale
        // text is never shown.
        classWorksFragmentBinding.topAppbarLayout.searchIcon.setOnClickListener {
            if (classWorksFragmentBinding.topAppbarLayout.searchView.visibility == View.VISIBLE) {
                classWorksFragmentBinding.topAppbarLayout.searchView.setQuery("", false)
                classWorksFragmentBinding.topAppbarLayout.searchView.visibility = View.GONE
                classWorksFragmentBinding.topAppbarLayout.topAppBar.visibility = View.VISIBLE
            } else {
                classWorksFragmentBinding.topAppbarLayout.searchView.setQuery("", false)
                classWorksFragmentBinding.topAppbarLayout.searchView.visibility = View.VISIBLE
                classWorksFragmentBinding.topAppbarLayout.searchIcon.visibility = View.GONE
                classWorksFragmentBinding.topAppbarLayout.topAppBar.navigationIcon = null
                classWorksFragmentBinding.topAppbarLayout.searchView.requestFocusFromTouch()
                classWorksFragmentBinding.topAppbarLayout.backButton.visibility = View.VISIBLE
            }
        }

        // Closes search and restores the state the else branch changed, putting back the search
        // icon and the ic_back_button navigation icon.
        classWorksFragmentBinding.topAppbarLayout.backButton.setOnClickListener {
            classWorksFragmentBinding.topAppbarLayout.searchView.setQuery("", false)
            classWorksFragmentBinding.topAppbarLayout.searchView.visibility = View.GONE
            classWorksFragmentBinding.topAppbarLayout.topAppBar.visibility = View.VISIBLE
            classWorksFragmentBinding.topAppbarLayout.searchIcon.visibility = View.VISIBLE
            classWorksFragmentBinding.topAppbarLayout.backButton.visibility = View.GONE
            classWorksFragmentBinding.topAppbarLayout.topAppBar.setNavigationIcon(R.drawable.ic_back_button)
        }
    }

    private fun initSearchByDateListener() {
        classWorksFragmentBinding.topAppbarLayout.sortByDate.setOnClickListener {
            // A new bottom sheet is made on every tap, and its listener closes over that sheet so
            // it can dismiss it.
            val bottomSheetFragment = DateFilterDialogFragment()
            bottomSheetFragment.onDateSelectedListener = object :
                DateFilterDialogFragment.OnDateSelectedListener {
                override fun onDateSelected(
                    dateFilterDialogFragment: DateFilterDialogFragment,
                    fromDate: String?,
                    toDate: String?
                ) {
                    // Both dates are required. If either is null, a toast is shown and the sheet
                    // stays open so the user can finish the range.
                    if (fromDate != null && toDate != null) {
                        // The dates travel as argument strings under filterFromDate and
                        // filterToDate, in whatever format the dialog produced.
                        val searchClassworksFragment = SearchClassworksFragment()
                        val bundle = Bundle()
                        bundle.putString("filterFromDate", fromDate)
                        bundle.putString("filterToDate", toDate)
                        searchClassworksFragment.arguments = bundle
                        parentFragmentManager.beginTransaction()
                            .add(
                                R.id.mainContainer,
                                searchClassworksFragment,
                                SearchClassworksFragment::class.java.name
                            )
                            .addToBackStack(SearchClassworksFragment::class.java.name)
                            .commit()
                        bottomSheetFragment.dismiss()

                    } else {
                        Toasts.showToast(
                            requireContext(), "please select fromDate and toDate "
                        )
                    }
                }
            }
            bottomSheetFragment.show(parentFragmentManager, bottomSheetFragment.tag)
        }
    }

    private fun initSearchListener() {
        classWorksFragmentBinding.topAppbarLayout.searchView.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // A null query opens nothing, yet true is still returned, marking the submit as
                // handled.
                if (query != null) {
                    val searchClassworksFragment = SearchClassworksFragment()
                    val bundle = Bundle()
                    // Text searches use the searchTitle argument, while date searches use the two
                    // filter keys.
                    bundle.putString("searchTitle", query)
                    searchClassworksFragment.arguments = bundle
                    // Removes before adding so that repeated submits leave only one registration
                    // of the clearing listener.
                    parentFragmentManager.removeOnBackStackChangedListener(clearSearchOnBackStackChange)
                    parentFragmentManager.addOnBackStackChangedListener(clearSearchOnBackStackChange)
                    parentFragmentManager.beginTransaction()
                        .add(
                            R.id.mainContainer,
                            searchClassworksFragment,
                            SearchClassworksFragment::class.java.name
                        )
                        .addToBackStack(SearchClassworksFragment::class.java.name)
                        .commit()
                }
                return true
            }

            // Returning false leaves typing to the SearchView's default behaviour. Searching
            // happens only on submit.
            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }
        })
    }

    private fun initScrollListener() {
        classWorksFragmentBinding.recyclerClassworkView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // These two flags are recomputed on every onScrolled call from the sign of dy. dy of
            // 0, as in a layout pass, sets neither and loads nothing.
            private var isScrollingUp = false
            private var isScrollingDown = false

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Either direction loads the next page only when the last item is visible.
                isScrollingUp = dy > 0
                isScrollingDown = dy <= -1
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Example: with 20 rows loaded, a scroll that leaves position 19 visible meets 19
                // == 20 - 1 and asks for the next page.
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount
                if (isScrollingDown && lastVisibleItemPosition == totalItemCount - 1) {
                    // isFetchingClassworks stops duplicate requests while a page is in flight.
                    // hasMoreData stops requests once the view model reports no further pages.
                    if (!classworksViewModel.isFetchingClassworks && classworksViewModel.hasMoreData) {
                        showProgressDialog()
                        classworksViewModel.getClassworks()
                    }
                } else if (isScrollingUp) {
                    if (lastVisibleItemPosition == totalItemCount - 1) {
                        if (!classworksViewModel.isFetchingClassworks && classworksViewModel.hasMoreData) {
                            showProgressDialog()
                            classworksViewModel.getClassworks()
                        }
                    }
                }
            }
        })
    }

    private fun showProgressDialog() {
        // Only shows the bar. Hiding is left to the classWorkAvailableLiveData observer.
        classWorksFragmentBinding.progressBar.visibility = View.VISIBLE
    }

    private fun initViewModel() {
        // Scoped to this fragment, so a retained view model and its list are reused across
        // recreation. The factory is used only when none exists yet.
        classworksViewModel = ViewModelProvider(
            this,
            ViewModelFactory(
                ClassWorksRepository(ClassWorksApiServices.getInstance())
            )
        )[ClassworksViewModel::class.java]
    }

    private fun initObserver() {
        // Shows a snackbar only on disconnection. Regaining the connection shows nothing.
        classworksViewModel.observeInternetAvailability().observe(viewLifecycleOwner) { isConnected ->
            if (!isConnected) {
                Toasts.showSnackBar(
                    requireView(),
                    resources.getString(R.string.internet_not_available)
                )
            }
        }

        // A non-null bundle means a page arrived. Null means the fetch failed. The progress bar is
        // hidden in both cases.
        classworksViewModel.classWorkAvailableLiveData.observe(viewLifecycleOwner) { bundle ->
            classWorksFragmentBinding.progressBar.visibility = View.GONE
            if (bundle != null) {
                // Runs once on the first result after a push launch. A null id passes this check,
                // matches no classwork and is then reset.
                if (pushNotificationClassworkId != -1) {
                    val result = classworksViewModel.classWorksList.firstOrNull {
                        it.classworkId == pushNotificationClassworkId
                    }

                    if (result != null) {
                        markClassworkReadAndUpdateReadStatusOnServer(
                            result, classworksViewModel.classWorksList.indexOf(result)
                        )
                    }
                    pushNotificationClassworkId = -1
                }
                // fromPage and toPage from the view model's bundle are passed as the start
                // position and the count of inserted rows.
                classWorksAdapter.notifyItemRangeInserted(
                    bundle.getInt("fromPage"), bundle.getInt("toPage")
                )
                // An empty list swaps the recycler for the no-data text. This is checked after
                // every page, so a first empty page shows the message.
                if (classworksViewModel.classWorksList.firstOrNull() == null) {
                    classWorksFragmentBinding.recyclerClassworkView.visibility = View.GONE
                    classWorksFragmentBinding.txtNoDataFound.visibility = View.VISIBLE
                } else {
                    classWorksFragmentBinding.recyclerClassworkView.visibility = View.VISIBLE
                    classWorksFragmentBinding.txtNoDataFound.visibility = View.GONE
                }
            } else {
                Toasts.showToast(
                    requireContext(),
                    resources.getString(R.string.error_unable_to_fetch_classWorks)
                )
                // On failure, rows already loaded stay on screen. The no-data text appears only if
                // nothing was ever loaded.
                if (classworksViewModel.classWorksList.firstOrNull() == null) {
                    classWorksFragmentBinding.txtNoDataFound.visibility = View.VISIBLE
                    classWorksFragmentBinding.recyclerClassworkView.visibility = View.GONE
                }
            }
        }

        // Carries the id of the classwork whose favourite was updated. Null matches no row.
        classworksViewModel.classworkFavouriteUpdateStatusLiveData.observe(viewLifecycleOwner) { id ->
            val position = classworksViewModel.classWorksList.indexOfFirst { it.classworkId == id }
            // indexOfFirst returns -1 when the id is not in the list, so unknown ids redraw
            // nothing.
            if (position != -1) {
                classWorksAdapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * Opens the detail screen for any tapped classwork. On the first tap of an unviewed item it
     * also marks the item read locally, broadcasts ACTION_ITEM_READ and reports the read to the
     * view model.
     */
    private inner class ClassworkClickListener : ClassworksAdapter.OnClassworkClickListener {
        override fun onClassworkClick(
            classwork: Classwork, position: Int, classworksAdapter: ClassworksAdapter
        ) {
            // Already-viewed items skip the broadcast and server update, so the read signal is
            // sent at most once per item while it stays viewed.
            if (!classwork.isViewed) {
                classwork.isViewed = true
                classworksAdapter.notifyItemChanged(position)
                val i = Intent(PushNotifications.ACTION_ITEM_READ)
                i.putExtra(
                    PushNotifications.KEY_CONTENT_TYPE_BR,
                    PushNotifications.CONTENT_TYPE_CLASSWORK_BR
                )
                i.putExtra(PushNotifications.KEY_EXTRA_IS_READ, true)
                context?.sendBroadcast(i)
                classworksViewModel.updateClassworkViewStatus(
                    classwork.classworkId, true
                )
            }
            val classworkDetailsFragment =
                ClassworkDetailsFragment.newInstance(classwork.classworkId)
            parentFragmentManager.beginTransaction()
                .add(
                    R.id.mainContainer,
                    classworkDetailsFragment,
                    ClassworkDetailsFragment::class.java.name
                )
                .addToBackStack(ClassworkDetailsFragment::class.java.name).commit()
        }
    }

    /**
     * Sends the toggled favourite value to the view model, then flips the local flag and redraws
     * the row at once, without waiting for the server.
     */
    private inner class FavouriteClickListener : ClassworksAdapter.OnFavoriteClickListener {
        override fun onFavoriteClick(
            classwork: Classwork, position: Int, classworksAdapter: ClassworksAdapter
        ) {
            // The negation is computed before the local flip, so the value sent is the new state.
            // Example: isFavourite false sends true, then the flag becomes true.
            classworksViewModel.updateClassworkFavoriteStatus(
                classwork.classworkId,
                !classwork.isFavourite
            )
            classwork.isFavourite = !classwork.isFavourite
            classworksAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Does the same read marking as ClassworkClickListener but without the isViewed check or
     * navigation. It is used for the item opened from a push notification.
     */
    private fun markClassworkReadAndUpdateReadStatusOnServer(
        classwork: Classwork,
        position: Int
    ) {
        classwork.isViewed = true
        // position comes from indexOf on classWorksList, so it matches the adapter row only while
        // the adapter shows that same list.
        classWorksAdapter.notifyItemChanged(position)
        val i = Intent(PushNotifications.ACTION_ITEM_READ)
        i.putExtra(
            PushNotifications.KEY_CONTENT_TYPE_BR,
            PushNotifications.CONTENT_TYPE_CLASSWORK_BR
        )
        i.putExtra(PushNotifications.KEY_EXTRA_IS_READ, true)
        context?.sendBroadcast(i)
        classworksViewModel.updateClassworkViewStatus(classwork.classworkId, true)
    }

    private fun initAdapter() {
        // Set before the adapter. The scroll listener casts this layout manager to
        // LinearLayoutManager.
        classWorksFragmentBinding.recyclerClassworkView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // The adapter receives the view model's list, so pages the view model appends are shown
        // once the observer notifies the inserted range.
        classWorksAdapter = ClassworksAdapter(classworksViewModel.classWorksList)
        classWorksFragmentBinding.recyclerClassworkView.adapter = classWorksAdapter
    }

}
