/*
 * Shows a paged news list backed by a NewsViewModel and opens detail, date-filter and
 * search-result screens by adding fragments to R.id.mainContainer on the parent fragment manager.
 * onCreateView sets up the view model, then its observers, then the adapter and the app-bar
 * listeners, and only then requests the first page. The adapter is built on the view model's
 * newsList itself, so observer callbacks only notify the adapter about rows already in that list.
 * A scroll listener asks for the next page at the end of the list, and a back-stack listener
 * clears the search text when the user returns from a search.
 */
package com.raltarel.parent.news.fragment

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
import com.raltarel.parent.commons.DateFilterDialogFragment
import com.raltarel.parent.commons.Toasts
import com.raltarel.parent.databinding.NewsFragmentBinding
import com.raltarel.parent.factory.ViewModelFactory
import com.raltarel.parent.firebase.PushNotifications
import com.raltarel.parent.news.adapter.NewsAdapter
import com.raltarel.parent.news.models.News
import com.raltarel.parent.news.network.NewsApiService
import com.raltarel.parent.news.repository.NewsRepository
import com.raltarel.parent.news.viewmodel.NewsViewModel

class NewsFragment : Fragment() {

    private lateinit var newsFragmentBinding: NewsFragmentBinding
    private lateinit var newsViewModel: NewsViewModel
    private lateinit var newsAdapter: NewsAdapter
    /**
     * Runs on every back-stack change of the parent manager and empties the query without
     * submitting it. It reads the binding, so it must stay registered only while this fragment's
     * view exists.
     */
    private val clearQueryListener = FragmentManager.OnBackStackChangedListener {
        newsFragmentBinding.topAppbarLayout.searchView.setQuery("", false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept in a lateinit field, so every method below needs onCreateView to
        // have run first.
        newsFragmentBinding = NewsFragmentBinding.inflate(layoutInflater)

        // Order matters: both initObserver and initAdapter read newsViewModel. LiveData delivers
        // values only once the view lifecycle is started, which is after this method returns, so
        // newsAdapter is assigned before the first observer callback.
        initViewModel()
        initObserver()
        initAdapter()

        initListener()

        arguments?.takeIf { it.containsKey(PushNotifications.KEY_ITEM_ID) }?.let {
            // KEY_ITEM_ID must hold a numeric string. Non-numeric text throws NumberFormatException
            // before the details screen opens. The key is removed once read, so a recreated view
            // does not open the details screen again.
            val newsId = Integer.parseInt(it.getString(PushNotifications.KEY_ITEM_ID)!!)
            it.remove(PushNotifications.KEY_ITEM_ID)
            val newsDetailsFragment = NewsDetailsFragment.newInstance(newsId)
            parentFragmentManager.beginTransaction()
                .add(R.id.mainContainer, newsDetailsFragment, NewsDetailsFragment::class.java.name)
                .addToBackStack(NewsDetailsFragment::class.java.name)
                .commit()
        }

        // Loads the first page; the progress bar shown in initListener stays visible until the
        // first value reaches newsAvailableLiveData.
        newsViewModel.getNews()
        newsAdapter.setOnNewsClickListener(NewsClickListener())

        // Consume clicks so they don't pass through to views underneath
        newsFragmentBinding.root.setOnClickListener {

        }
        return newsFragmentBinding.root
    }

    override fun onDestroyView() {
        // Removed here so a later back-stack change does not touch the binding of a destroyed
        // view.
        parentFragmentManager.removeOnBackStackChangedListener(clearQueryListener)
        super.onDestroyView()
    }

    private fun initListener() {
        // Initial app-bar state: the search field is hidden, the progress bar is shown and the
        // back-button layout is hidden further down.
        newsFragmentBinding.topAppbarLayout.searchView.visibility = View.GONE
        newsFragmentBinding.progressBar.visibility = View.VISIBLE
        newsFragmentBinding.topAppbarLayout.topAppBar.title = getString(R.string.title_news)

        val topAppBar = newsFragmentBinding.topAppbarLayout.topAppBar
        topAppBar.setNavigationOnClickListener { removeCurrentFragment() }

        val sortByDateIcon = newsFragmentBinding.topAppbarLayout.sortByDate
        sortByDateIcon.setOnClickListener {
            val dateFilterDialogFragment = DateFilterDialogFragment()
            dateFilterDialogFragment.onDateSelectedListener = object :
                DateFilterDialogFragment.OnDateSelectedListener{
                override fun onDateSelected(
                    dateFilterDialogFragment: DateFilterDialogFragment,
                    fromDate: String?,
                    toDate: String?
                ) {
                    // Both dates are required. If either is missing, a toast is shown and the
                    // dialog stays open so the user can pick again.
                    if(fromDate != null && toDate != null){
                        val searchNewsFragment = SearchNewsFragment()
                        val args = Bundle()
                        args.putString("filterFromDate", fromDate)
                        args.putString("filterToDate", toDate)
                        searchNewsFragment.arguments = args
                       parentFragmentManager.beginTransaction()
                            .add(
                                R.id.mainContainer, searchNewsFragment, SearchNewsFragment::class.java.name)
                            .addToBackStack(SearchNewsFragment::class.java.name).commit()
                        // The dialog is dismissed only after the results screen has been
                        // committed.
                        dateFilterDialogFragment.dismiss()
                        } else {
                        Toasts.showToast(requireContext(),"please select fromDate and toDate ")
                    }
                }
            }
            dateFilterDialogFragment.show(parentFragmentManager, dateFilterDialogFragment.tag)
        }

        val searchIcon = newsFragmentBinding.topAppbarLayout.searchIcon
        val searchView: SearchView = newsFragmentBinding.topAppbarLayout.searchView
        val backButtonLayout = newsFragmentBinding.topAppbarLayout.backButton
        backButtonLayout.visibility = View.GONE

        // A tap shows an empty search field with focus and the back-button layout in place of the
        // navigation icon. When the field is already visible, a tap hides it and clears its text.
        searchIcon.setOnClickListener {
            if (searchView.visibility == View.VISIBLE) {
                searchView.visibility = View.GONE
                searchView.setQuery("", false)
                topAppBar.visibility = View.VISIBLE
            } else {
                searchView.visibility = View.VISIBLE
                searchIcon.visibility = View.GONE
                searchView.setQuery("", false)
                searchView.requestFocusFromTouch()
                topAppBar.navigationIcon = null
                backButtonLayout.visibility = View.VISIBLE
            }
        }

        // Restores the normal app bar: hides the field, shows the search icon again and puts back
        // the navigation icon removed when search opened.
        backButtonLayout.setOnClickListener {
            searchView.visibility = View.GONE
            topAppBar.visibility = View.VISIBLE
            searchIcon.visibility = View.VISIBLE
            searchView.setQuery("", false)
            backButtonLayout.visibility = View.GONE
            topAppBar.setNavigationIcon(R.drawable.ic_back_button)
        }

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                query?.let {
                val searchNewsFragment = SearchNewsFragment()
                val args = Bundle()
                args.putString("searchTitle", it)
                searchNewsFragment.arguments = args
                // Removing before adding keeps one registration of the listener, however many
                // queries are submitted.
                parentFragmentManager.removeOnBackStackChangedListener(clearQueryListener)
                parentFragmentManager.addOnBackStackChangedListener(clearQueryListener)
                parentFragmentManager.beginTransaction()
                    .add(R.id.mainContainer, searchNewsFragment, SearchNewsFragment::class.java.name)
                    .addToBackStack(SearchNewsFragment::class.java.name).commit()
                }
                // Runs even for a null query, and returning true marks the submit as handled.
                newsFragmentBinding.topAppbarLayout.searchView.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Returning false leaves typing to SearchView's default handling; a search starts
                // only on submit.
                return false
            }
        })

        newsFragmentBinding.recyclerNewsView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            private var isScrollingDown = false
            private var isScrollingUp = false
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Any positive dy counts as scrolling toward the end, and any negative dy as
                // scrolling back.
                isScrollingDown = dy > 0
                isScrollingUp = dy <= -1
                val lastVisibleItemPosition =
                    (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                val numItems = (recyclerView.layoutManager as LinearLayoutManager).itemCount

                // A fetch starts only when scrolling toward the end reaches the last item, no
                // request is in flight and the view model reports more data.
                if (isScrollingDown) {
                    // Example: with 20 items and position 19 as the last visible, 19 == 20 - 1, so
                    // the next page is requested if the other two checks pass.
                    if (lastVisibleItemPosition == numItems - 1 && ((!newsViewModel.isFetchingData) && newsViewModel.hasMoreData)) {
                        newsViewModel.getNews()
                    }
                } else if (isScrollingUp) {
                    if (lastVisibleItemPosition == numItems - 1 && newsViewModel.hasMoreData && newsViewModel != null) {

                    }
                }
            }
        })
    }

    private fun removeCurrentFragment() {
        // Pops the top entry of the parent manager's back stack, which is the last transaction
        // added there.
        parentFragmentManager.popBackStack()
    }

    private fun initViewModel() {
        // The view model is scoped to this fragment, and the factory supplies a repository built
        // on the shared NewsApiService instance.
        newsViewModel = ViewModelProvider(
            this, ViewModelFactory(NewsRepository(NewsApiService.getInstance()))
        ).get(NewsViewModel::class.java)
    }

    private fun initObserver() {
        newsViewModel.observeInternetAvailability().observe(viewLifecycleOwner) { isInternetAvailable ->
            if (!isInternetAvailable) {
                Toasts.showSnackBar(requireView(), resources.getString(R.string.internet_not_available))
            }
        }
        // A null bundle means loading failed: a toast is shown and the empty-state view replaces
        // the list.
        newsViewModel.newsAvailableLiveData.observe(viewLifecycleOwner) { newsBundle ->
            newsFragmentBinding.progressBar.visibility = View.GONE
            newsBundle?.let {
                // The new rows are already in newsList, so this only reports them to the
                // RecyclerView, with "fromPage" as the start position and "toPage" as the item
                // count.
                newsAdapter.notifyItemRangeInserted(
                    newsBundle.getInt("fromPage"), newsBundle.getInt("toPage")
                )
                // An empty newsList after a successful load shows the no-data view instead of the
                // list.
                val newsData = newsViewModel.newsList.firstOrNull()
                if (newsData == null) {
                    newsFragmentBinding.recyclerNewsView.visibility = View.GONE
                    newsFragmentBinding.noDataFoundView.visibility = View.VISIBLE
                } else {
                    newsFragmentBinding.recyclerNewsView.visibility = View.VISIBLE
                    newsFragmentBinding.noDataFoundView.visibility = View.GONE
                }
            } ?: Toasts.showToast(
                requireContext(), resources.getString(R.string.error_unable_to_load_data)
            ).also {
                newsFragmentBinding.recyclerNewsView.visibility = View.GONE
                newsFragmentBinding.noDataFoundView.visibility = View.VISIBLE
            }
        }
    }

    private fun initAdapter() {
        val recyclerNews = newsFragmentBinding.recyclerNewsView
        recyclerNews.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        val newsData = newsViewModel.newsList
        // The adapter gets the view model's list object itself, so rows the view model appends
        // become visible once the adapter is notified.
        newsAdapter = NewsAdapter(newsData)
        recyclerNews.adapter = newsAdapter
    }

    private inner class NewsClickListener : NewsAdapter.OnNewsClickListener {
        override fun onNewsClick(news: News, position: Int, newsAdapter: NewsAdapter) {
            // Only news.id is used; the position and adapter parameters are ignored.
            val newsDetailsFragment = NewsDetailsFragment.newInstance(news.id)
            parentFragmentManager.beginTransaction()
                .add(R.id.mainContainer, newsDetailsFragment, NewsDetailsFragment::class.java.name)
                .addToBackStack(NewsDetailsFragment::class.java.name)
                .commit()
        }
    }
}
