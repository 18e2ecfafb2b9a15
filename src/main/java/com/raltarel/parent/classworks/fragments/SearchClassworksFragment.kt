/*
 * Shows classwork search results, by title or by date range, as a paged list, and opens details
 * for a tapped item. onCreateView wires everything in a fixed order: the view model, its
 * observers, the adapter over the view model's classworksList, the toolbar and click callbacks,
 * and finally the first search request. Results arrive through classworksSearchAvailableLiveData
 * as a Bundle describing the inserted range, which hides the progress bar and switches between the
 * list and the empty text. Scrolling to the last row repeats the same search while the view model
 * reports more data and no fetch in progress.
 */
package com.raltarel.parent.classworks.fragments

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
import com.raltarel.parent.classworks.adapters.ClassworksAdapter
import com.raltarel.parent.classworks.models.Classwork
import com.raltarel.parent.classworks.network.ClassWorksApiServices
import com.raltarel.parent.classworks.repository.SearchClassworksRepository
import com.raltarel.parent.classworks.viewmodel.SearchClassworksViewModel
import com.raltarel.parent.commons.Toasts
import com.raltarel.parent.databinding.ClassworksFragmentBinding
import com.raltarel.parent.factory.ViewModelFactory
import com.raltarel.parent.firebase.PushNotifications

class SearchClassworksFragment : Fragment() {
    private lateinit var classWorksFragmentBinding: ClassworksFragmentBinding

    private lateinit var searchClassworksViewModel: SearchClassworksViewModel
    private lateinit var classworksAdapter: ClassworksAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Every later init step reads this binding, so it must be set first.
        classWorksFragmentBinding = ClassworksFragmentBinding.inflate(layoutInflater)
        // Must run before initObserver and initAdapter, which both read searchClassworksViewModel.
        initViewModel()
        initObserver()
        // initListener assigns callbacks on classworksAdapter, so the adapter has to exist first.
        initAdapter()
        initListener()
        initViewModelCall()
        // An empty listener makes the root clickable, so taps on empty areas are consumed by the
        // root instead of passing to views underneath.
        classWorksFragmentBinding.root.setOnClickListener { }
        return classWorksFragmentBinding.root
    }

    private fun initViewModelCall() {
        // Each search runs when its keys are present. With arguments from newInstance, a non-null
        // title stores all three keys, so both the title request and the date request are issued.
        // A null title leaves the bundle empty, and nothing is requested. The scroll listener also
        // calls this to fetch later pages.
        if (arguments != null) {
            if (requireArguments().containsKey(ARG_SEARCH_TEXT))
            {
                searchClassworksViewModel.searchClassworkByTitle(arguments?.getString(ARG_SEARCH_TEXT))
                showProgressDialog()
            }
            // containsKey is true even for a key stored with a null value, so a null date still
            // passes and reaches searchClassworkByDate as null.
            if (requireArguments().containsKey(ARG_FROM_DATE) && requireArguments().containsKey(ARG_TO_DATE))
            {
                searchClassworksViewModel.searchClassworkByDate(arguments?.getString(ARG_FROM_DATE),
                    arguments?.getString(ARG_TO_DATE))
                showProgressDialog()
            }
        }
    }

    private fun showProgressDialog() {
        classWorksFragmentBinding.progressBar.visibility = View.VISIBLE
    }

    private fun initListener() {
        // Search, sort and back controls are hidden because this screen only lists results; the
        // toolbar navigation icon leads back.
        classWorksFragmentBinding.topAppbarLayout.searchView.visibility = View.GONE
        classWorksFragmentBinding.topAppbarLayout.searchIcon.visibility = View.GONE
        classWorksFragmentBinding.topAppbarLayout.sortByDate.visibility = View.GONE
        classWorksFragmentBinding.topAppbarLayout.backButton.visibility = View.GONE
        classWorksFragmentBinding.topAppbarLayout.topAppBar.title= getString(R.string.classwork)
        classWorksFragmentBinding.topAppbarLayout.topAppBar.setNavigationOnClickListener {
            removeCurrentFragment()
        }

        initScrollListener()

        classworksAdapter.onClassworkClickListener = ClassworkClickListener()
        classworksAdapter.onFavoriteClickListener = FavouriteClickListener()
    }

    private fun initScrollListener() {
        classWorksFragmentBinding.recyclerClassworkView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            var isScrollingUp = false
            var isScrollingDown = false
            // Requests the next page of results while more data is available
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Positive dy means the content moved toward the end of the list, and -1 or less
                // toward the start. A dy of 0 sets neither flag, so a pass without scrolling
                // requests nothing.
                isScrollingUp = dy > 0
                isScrollingDown = dy <= -1
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Example: with 20 items loaded, the checks below pass once index 19 is visible.
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                val itemCount = layoutManager.itemCount
                // Either direction requests only once the last item is visible, while idle and
                // more data remains.
                if (isScrollingDown && lastVisibleItemPosition == itemCount - 1 && !searchClassworksViewModel.isFetchingData() && searchClassworksViewModel.getHasMoreData()) {
                    initViewModelCall()
                } else if (isScrollingUp && lastVisibleItemPosition == itemCount - 1 && !searchClassworksViewModel.isFetchingData()) {
                    if (searchClassworksViewModel.getHasMoreData()) initViewModelCall()
                }
            }
        })
    }

    fun removeCurrentFragment() {
        parentFragmentManager.popBackStack()
    }

    private fun initViewModel() {
        // The factory builds the view model around a SearchClassworksRepository using
        // ClassWorksApiServices.getInstance(). Scoping it to this fragment keeps it across
        // configuration changes.
        searchClassworksViewModel = ViewModelProvider(this, ViewModelFactory(SearchClassworksRepository(ClassWorksApiServices.getInstance())))[SearchClassworksViewModel::class.java]
    }

    private fun initObserver() {
        // Only a false value shows the snackbar; true is ignored.
        searchClassworksViewModel.observeInternetAvailability().observe(viewLifecycleOwner) { isAvailable: Boolean? ->
            if (!isAvailable!!) {
                Toasts.showSnackBar(
                    requireView(),
                    resources.getString(R.string.internet_not_available)
                )
            }
        }
        // A null Bundle signals a failed fetch; a non-null one carries the inserted range.
        searchClassworksViewModel.classworksSearchAvailableLiveData.observe(viewLifecycleOwner) { bundle: Bundle? ->
            classWorksFragmentBinding.progressBar.visibility = View.GONE
            if (bundle != null) {
                // fromPage becomes the start position and toPage the inserted item count, the two
                // arguments notifyItemRangeInserted takes. Example: fromPage 10 and toPage 10
                // announce rows 10 to 19.
                classworksAdapter.notifyItemRangeInserted(bundle.getInt("fromPage"), bundle.getInt("toPage"))
                // The empty check looks at the whole list, so a later page with no rows keeps
                // earlier rows visible.
                if (searchClassworksViewModel.classworksList.firstOrNull() == null) {
                    classWorksFragmentBinding.recyclerClassworkView.visibility= View.GONE
                    classWorksFragmentBinding.txtNoDataFound.visibility = View.VISIBLE
                } else {
                    classWorksFragmentBinding.recyclerClassworkView.visibility= View.VISIBLE
                    classWorksFragmentBinding.txtNoDataFound.visibility = View.GONE
                }
            } else {
                Toasts.showToast(
                    requireContext(),
                    resources.getString(R.string.error_unable_to_fetch_classWorks)
                )
                classWorksFragmentBinding.recyclerClassworkView.visibility = View.GONE
                classWorksFragmentBinding.txtNoDataFound.visibility = View.VISIBLE
            }
        }
    }

    private fun initAdapter() {
        classWorksFragmentBinding.recyclerClassworkView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        classworksAdapter =
            ClassworksAdapter(searchClassworksViewModel.classworksList)
        classWorksFragmentBinding.recyclerClassworkView.adapter = classworksAdapter
    }

    private inner class ClassworkClickListener : ClassworksAdapter.OnClassworkClickListener {
        override fun onClassworkClick(
            classwork: Classwork,
            position: Int,
            classworksAdapter: ClassworksAdapter
        ) {
            // Marking as read happens only on the first open: the row is redrawn, a read broadcast
            // tagged as classwork content is sent, and the view model records the status. Later
            // taps go straight to the details screen.
            if (!classwork.isViewed) {
                classwork.isViewed = true
                classworksAdapter.notifyItemChanged(position)

                val intent = Intent(PushNotifications.ACTION_ITEM_READ)
                intent.putExtra(PushNotifications.KEY_CONTENT_TYPE_BR,
                    PushNotifications.CONTENT_TYPE_CLASSWORK_BR
                )
                intent.putExtra(PushNotifications.KEY_EXTRA_IS_READ, true)
                // If the fragment is detached and context is null, no broadcast is sent.
                context?.sendBroadcast(intent)

                searchClassworksViewModel.updateClassworkViewStatus(classwork.classworkId, true)
            }
            val classworkDetailsFragment = ClassworkDetailsFragment.newInstance(classwork.classworkId)
            // Using add rather than replace leaves this fragment underneath. The back-stack entry
            // named after the details class lets back navigation return here.
            parentFragmentManager.beginTransaction().add(R.id.mainContainer, classworkDetailsFragment, ClassworkDetailsFragment::class.java.name)
                .addToBackStack(ClassworkDetailsFragment::class.java.name).commit()
        }
    }

    private inner class FavouriteClickListener : ClassworksAdapter.OnFavoriteClickListener {
        override fun onFavoriteClick(
            classwork: Classwork,
            position: Int,
            classworksAdapter: ClassworksAdapter
        ) {
            // The view model receives the negated current value before the local flag flips, so
            // this order matters. Example: when isFavourite is false, true is sent, and then the
            // row is set to true and redrawn.
            searchClassworksViewModel.updateClassworkFavoriteStatus(
                classwork.classworkId,
                !classwork.isFavourite
            )
            classwork.isFavourite = !classwork.isFavourite
            classworksAdapter.notifyItemChanged(position)
        }
    }

    companion object {
        /**
         * Commom ARG variale that hold value of Search text value of classwork
         */
        const val ARG_SEARCH_TEXT = "searchTitle"

        /**
         * ARG variable that hold From FilterDate of classwork
         */
        const val ARG_FROM_DATE = "filterFromDate"

        /**
         * ARG variable that hold To FilterDate of classwork
         */

        const val ARG_TO_DATE = "filterToDate"

        /**
         * Keys are stored only when searchTitle is non-null, and then all three are written even
         * if a date is null.
         */
        fun newInstance(
            searchTitle: String?,
            fromDate: String?,
            toDate: String?
        ): SearchClassworksFragment {
            val searchClassWorksFragment = SearchClassworksFragment()
            val args = Bundle()
            if (searchTitle != null) {
                args.putString(ARG_SEARCH_TEXT, searchTitle)
                args.putString(ARG_FROM_DATE, fromDate)
                args.putString(ARG_TO_DATE, toDate)
            }
            searchClassWorksFragment.arguments = args
            return searchClassWorksFragment
        }
    }
}
