/*
 * Shows a single news item fetched by its id. The fragment builds a NewsViewModel over a
 * NewsRepository and NewsApiService, registers its observers, sets up the app bar and then
 * requests the details. The progress bar stays visible until the first result arrives. A non-null
 * result fills the binding and shows the first ViewFlipper child, while a null result shows the
 * second. Losing connectivity shows a snackbar, and the navigation icon pops the back stack.
 */
package com.raltarel.parent.news.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.raltarel.parent.R
import com.raltarel.parent.commons.Toasts
import com.raltarel.parent.databinding.NewsDetailsBinding
import com.raltarel.parent.factory.ViewModelFactory
import com.raltarel.parent.news.network.NewsApiService
import com.raltarel.parent.news.repository.NewsRepository
import com.raltarel.parent.news.viewmodel.NewsViewModel

class NewsDetailsFragment : Fragment() {
    private lateinit var newsFragmentBinding: NewsDetailsBinding
    private lateinit var newsViewModel: NewsViewModel

    companion object {
        private const val ARG_NEWS_ID = "newsId"

        /**
         * When newsId is null, no argument is stored, so the id read in onCreateView falls back to
         * 0.
         */
        fun newInstance(newsId: Int?): NewsDetailsFragment {
            val fragment = NewsDetailsFragment()
            val args = Bundle()
            newsId?.let {
                args.putInt(ARG_NEWS_ID, it)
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
        newsFragmentBinding = NewsDetailsBinding.inflate(layoutInflater)
        val topAppBar = newsFragmentBinding.topAppbarLayout.topAppBar

        // initViewModel must run first, because initObserver and getNewsDetails both read the
        // lateinit newsViewModel, which throws if it is not yet assigned.
        initViewModel()
        initObserver()
        initListener()
        // If the arguments bundle is null or has no id, this yields 0 and details are requested
        // for id 0.
        val newsId = arguments?.getInt(ARG_NEWS_ID, 0) ?: 0
        newsViewModel.getNewsDetails(newsId)

        // The empty listener makes the root clickable, so taps on it are consumed instead of
        // reaching views behind this fragment.
        newsFragmentBinding.root.setOnClickListener { }
        return newsFragmentBinding.root
    }

    private fun initListener() {
        val topAppBar = newsFragmentBinding.topAppbarLayout.topAppBar
        topAppBar.title = getString(R.string.title_news_details)
        newsFragmentBinding.txtMessagesDetails.setBackgroundColor(Color.TRANSPARENT)
        newsFragmentBinding.topAppbarLayout.searchView.visibility = View.GONE
        newsFragmentBinding.topAppbarLayout.searchIcon.visibility = View.GONE
        newsFragmentBinding.topAppbarLayout.sortByDate.visibility = View.GONE
        newsFragmentBinding.topAppbarLayout.backButton.visibility = View.GONE
        // The bar stays visible until the newsDetailsList observer hides it on the first result,
        // whether that result is null or not.
        newsFragmentBinding.progressBar.visibility = View.VISIBLE

        // Press back button to turn back
        topAppBar.setNavigationOnClickListener {
            removeCurrentFragment()
        }
    }

    private fun removeCurrentFragment() {
        parentFragmentManager.popBackStack()
    }

    private fun initViewModel() {
        // The provider is scoped to this fragment, so an existing NewsViewModel is reused across
        // recreations and the new factory only takes effect the first time.
        newsViewModel = ViewModelProvider(
            this,
            ViewModelFactory(NewsRepository(NewsApiService.getInstance()))
        )[NewsViewModel::class.java]
    }


    private fun initObserver() {
        (newsViewModel.observeInternetAvailability()).observe(viewLifecycleOwner) {
            if (!it) Toasts.showSnackBar(
                requireView(),
                resources.getString(R.string.internet_not_available)
            )
        }

        newsViewModel.newsDetailsList.observe(viewLifecycleOwner,
            Observer { newsDetails ->
                newsFragmentBinding.progressBar.visibility = View.GONE
                if (newsDetails != null) {
                    newsFragmentBinding.viewFlipper.displayedChild = 0
                    newsFragmentBinding.news = newsDetails
                    newsFragmentBinding.newsDetailContainer.visibility = View.VISIBLE
                } else {
                    newsFragmentBinding.viewFlipper.displayedChild = 1
                }
            })
    }
}
