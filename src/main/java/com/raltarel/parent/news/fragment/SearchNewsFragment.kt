/*
 * Shows a scrolling list of news found by a title text, a date range or both, taken from the
 * fragment arguments. onCreateView wires everything in order: it creates the ViewModel, observes
 * its LiveData, attaches an adapter backed by the ViewModel's newsList, sets up the toolbar and
 * scroll listener, and then starts the searches. Each LiveData emission hides the progress bar and
 * switches between the list and the no-data view. Scrolling to the last row repeats the searches
 * while the ViewModel reports it is idle and has more data. Tapping a row stacks a details
 * fragment on top.
 */
package com.raltarel.parent.news.fragment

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
import com.raltarel.parent.databinding.NewsFragmentBinding
import com.raltarel.parent.factory.ViewModelFactory
import com.raltarel.parent.news.adapter.NewsAdapter
import com.raltarel.parent.news.models.News
import com.raltarel.parent.news.network.NewsApiService
import com.raltarel.parent.news.repository.SearchNewsRepository
import com.raltarel.parent.news.viewmodel.SearchNewsViewModel

class SearchNewsFragment : Fragment() {


    private lateinit var searchNewsViewModel: SearchNewsViewModel
    private lateinit var newsAdapter: NewsAdapter
    private lateinit var newsFragmentBinding: NewsFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // initViewModel must run first, because the observer, adapter and search calls below all
        // read the lateinit searchNewsViewModel.
        newsFragmentBinding = NewsFragmentBinding.inflate(layoutInflater)
        initViewModel()
        initObserver()
        initAdapter()
        initListener()
        initViewModelCall()
        // Set only after initAdapter, since newsAdapter is lateinit until then.
        newsAdapter.setOnNewsClickListener(NewsClickListener())
        // An empty listener still makes the root clickable, so taps on blank areas stop here and
        // do not reach views of fragments beneath it, which stay in place because fragments here
        // are stacked with add.
        newsFragmentBinding.root.setOnClickListener {}
        return newsFragmentBinding.root
    }

    private fun initViewModelCall() {
        // Both blocks can run, so a title together with dates starts two separate searches.
        if (arguments != null) {
            if (requireArguments().containsKey(ARG_SEARCH_TEXT)) {
                searchNewsViewModel.searchNewsByText(arguments?.getString(ARG_SEARCH_TEXT))
            }
            // Either date may still be null here, because newInstance stores both keys when only
            // one of them is given.
            if (requireArguments().containsKey(ARG_FROM_DATE) && requireArguments().containsKey(ARG_TO_DATE)) {
                searchNewsViewModel.searchNewsByDate(arguments?.getString(ARG_FROM_DATE),arguments?.getString(ARG_TO_DATE))
            }
        }
    }

    private fun initListener() {
        // The search and sort controls of the shared app bar are hidden, and the progress bar
        // shows until the first LiveData emission hides it.
        newsFragmentBinding.topAppbarLayout.searchView.visibility = View.GONE
        newsFragmentBinding.progressBar.visibility = View.VISIBLE
        newsFragmentBinding.topAppbarLayout.searchIcon.visibility = View.GONE
        newsFragmentBinding.topAppbarLayout.sortByDate.visibility = View.GONE
        newsFragmentBinding.topAppbarLayout.backButton.visibility = View.GONE
        val action = newsFragmentBinding.topAppbarLayout.topAppBar
        action.title = getString(R.string.title_news)
        // The navigation icon pops this fragment off the parent's back stack.
        action.setNavigationOnClickListener { removeCurrentFragment() }
        newsFragmentBinding.recyclerNewsView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            private var isScrollingUp = false
            private var isScrollingDown = false

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A positive dy means the content moved toward later items; zero or negative
                // leaves this false.
                isScrollingUp = dy > 0
                val linearLayoutManager =
                    recyclerView.layoutManager as LinearLayoutManager
                val lastCompletelyVisibleItem =
                    linearLayoutManager.findLastVisibleItemPosition()
                val totalResult = linearLayoutManager.itemCount
                if (isScrollingDown) {
                    // User is scrolling down
                    if (!searchNewsViewModel.isFetchingData) {
                        if (searchNewsViewModel.hasMoreData) {
                            initViewModelCall()
                        }
                    }
                } else if (isScrollingUp) {
                    //Check if last item is visible
                    if (lastCompletelyVisibleItem == totalResult - 1) {
                        // User is scrolling up
                        // User is approaching the end of the list, load more data
                        if (!searchNewsViewModel.isFetchingData) {
                            if (searchNewsViewModel.hasMoreData) {
                                initViewModelCall()
                            }
                        }
                    }
                }
            }

        })
    }

    private fun initViewModel() {
        // Scoped to this fragment, so the same ViewModel and its newsList are returned when the
        // view is recreated, and the factory is used only when no instance exists yet.
        searchNewsViewModel = ViewModelProvider(
            this,
            ViewModelFactory(
                SearchNewsRepository(NewsApiService.getInstance())
            )
        )[SearchNewsViewModel::class.java]

    }

    private fun removeCurrentFragment() {
        parentFragmentManager.popBackStack()
    }

    private fun initObserver() {
        searchNewsViewModel.observeInternetAvailability()
            .observe(viewLifecycleOwner) { isInternetAvailable ->
                if (!isInternetAvailable) {
                    val errorMessage: String = this.resources.getString(R.string.internet_not_available)
                    Toasts.showSnackBar(requireView(), errorMessage)
                }
            }
        // A null bundle is treated as a failed load; a non-null one carries the range of rows to
        // insert.
        searchNewsViewModel.newsAvailableLiveData.observe(viewLifecycleOwner) { bundle: Bundle? ->
            newsFragmentBinding.progressBar.visibility = View.GONE
            if (bundle != null) {
                // RecyclerView reads these two values as the start position and the number of
                // inserted items.
                newsAdapter.notifyItemRangeInserted(bundle.getInt("fromPage"), bundle.getInt("toPage"))
                // Checked after every emission, so an empty result shows the no-data view instead
                // of the list.
                if (searchNewsViewModel.newsList.firstOrNull() == null) {
                    newsFragmentBinding.recyclerNewsView.visibility = View.GONE
                    newsFragmentBinding.noDataFoundView.visibility = View.VISIBLE
                } else {
                    newsFragmentBinding.recyclerNewsView.visibility = View.VISIBLE
                    newsFragmentBinding.noDataFoundView.visibility = View.GONE
                }
            } else {
                Toasts.showToast(requireContext(), resources.getString(R.string.error_unable_to_load_data)
                )
                newsFragmentBinding.recyclerNewsView.visibility = View.GONE
                newsFragmentBinding.noDataFoundView.visibility = View.VISIBLE
            }
        }
    }

    private fun initAdapter() {
        newsFragmentBinding.recyclerNewsView.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL, false
        )
        // The adapter is given the ViewModel's newsList, the same list the observer checks for
        // emptiness.
        newsAdapter = NewsAdapter(searchNewsViewModel.newsList)
        newsFragmentBinding.recyclerNewsView.adapter = newsAdapter
    }

    private inner class NewsClickListener : NewsAdapter.OnNewsClickListener {
        override fun onNewsClick(
            news: News,
            position: Int,
            newsAdapter: NewsAdapter
        ) {
            // add keeps this fragment and its state under the details screen, and the back stack
            // entry lets Back return to it.
            val fragment = NewsDetailsFragment.newInstance(news.id)
            parentFragmentManager
            .beginTransaction()
            .add(R.id.mainContainer, fragment ,NewsDetailsFragment::class.java.name)
            .addToBackStack(NewsDetailsFragment::class.java.name)
            .commit()
        }
    }

    companion object {
        /**
         * Argument bundle keys, read back by initViewModelCall.
         */
        const val ARG_SEARCH_TEXT = "searchTitle"
        const val ARG_FROM_DATE = "filterFromDate"
        const val ARG_TO_DATE = "filterToDate"
        fun newInstance(searchTitle: String?,filterFromDate: String?,filterToDate: String?) =
            SearchNewsFragment().apply {
                // The title and the dates are stored independently, so either one alone starts
                // its search in initViewModelCall.
                arguments = Bundle().apply {
                    if (searchTitle != null) {
                        putString(ARG_SEARCH_TEXT, searchTitle)
                    }
                    // containsKey is true even when null was stored, so the dates are stored only
                    // when at least one of them is given.
                    if (filterFromDate != null || filterToDate != null) {
                        putString(ARG_FROM_DATE, filterFromDate)
                        putString(ARG_TO_DATE, filterToDate)
                    }
                }
            }
    }
}
