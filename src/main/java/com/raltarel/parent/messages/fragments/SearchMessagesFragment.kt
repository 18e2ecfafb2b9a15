/*
 * Shows message search results in a list, searching either by text or by a from/to date range,
 * optionally scoped to a session and student ID read from the fragment arguments. onCreateView
 * builds the binding and then runs the init steps in a fixed order: the view model comes first
 * because the observers, adapter and scroll listener all read it, and the adapter comes before the
 * listener setup, which attaches click handlers to it. Results arrive as a Bundle on a LiveData
 * and are applied as an insertion into the list the adapter was built over. Scrolling to the last
 * row re-issues the same search while the view model reports no fetch in progress and more data
 * available. Taps mark a message as viewed and open its details, and the favourite button toggles
 * its flag.
 */
package com.raltarel.parent.messages.fragments

import android.content.Context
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
import com.raltarel.parent.databinding.MessagesFragmentBinding
import com.raltarel.parent.factory.ViewModelFactory
import com.raltarel.parent.firebase.PushNotifications
import com.raltarel.parent.messages.adapters.MessagesAdapter
import com.raltarel.parent.messages.model.Message
import com.raltarel.parent.messages.network.MessageApiServices
import com.raltarel.parent.messages.repository.SearchMessagesRepository
import com.raltarel.parent.messages.viewmodel.SearchMessagesViewModel

class SearchMessagesFragment : Fragment() {

    private lateinit var messagesAdapter: MessagesAdapter
    private lateinit var searchMessagesViewModel: SearchMessagesViewModel
    private lateinit var messagesFragmentBinding: MessagesFragmentBinding

    companion object {

        const val ARG_SEARCH_TEXT = "search_text"
        const val ARG_FROM_DATE = "from_date"
        const val ARG_TO_DATE = "to_date"

        /**
         * The date values are stored only when searchTitle is non-null, so newInstance(null, "a",
         * "b") gives an empty bundle and no search ever runs, while newInstance("", "a", "b")
         * stores all three and runs only the date search, since the empty text is skipped later.
         */
        fun newInstance(searchTitle: String?, filterFromDate: String?, filterToDate: String?): SearchMessagesFragment {
            val messagesItemFragment = SearchMessagesFragment()
            val bundle = Bundle()
            if (searchTitle != null) {
                bundle.putString(ARG_SEARCH_TEXT, searchTitle)
                bundle.putString(ARG_FROM_DATE, filterFromDate)
                bundle.putString(ARG_TO_DATE, filterToDate)
            }
            messagesItemFragment.arguments = bundle
            return messagesItemFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The single-argument inflate does not attach the root to a parent, which leaves that to
        // the fragment manager once the view is returned.
        messagesFragmentBinding = MessagesFragmentBinding.inflate(layoutInflater)

        // initObserver, initAdapter and the scroll listener read searchMessagesViewModel, and
        // initListener sets handlers on messagesAdapter, so reordering these calls would hit an
        // uninitialized lateinit property.
        initViewModel()
        initObserver()
        initAdapter()
        initListener()
        initViewModelCall()

        // to not allow any item click events when this fragment is visible.
        messagesFragmentBinding.root.setOnClickListener {

        }

        return messagesFragmentBinding.root
    }

    /**
     * Both searches can fire in one call when text and both dates are present. The scroll listener
     * calls this again with the same arguments for each further page, so paging depends entirely
     * on the view model's own state.
     */
    private fun initViewModelCall() {
        arguments?.let {
            val searchText = if (it.containsKey(ARG_SEARCH_TEXT)) it.getString(ARG_SEARCH_TEXT) else null
            if (searchText != null && searchText != "") {
                // newInstance never sets these two keys, so this scoped branch runs only when a
                // caller adds both to the arguments; with only one present, the unscoped search is
                // used.
                if (requireArguments().containsKey("key_session_id") && requireArguments().containsKey("key_real_class_student_id"))
                    searchMessagesViewModel.searchMessages(
                        searchText,
                        requireArguments().getInt("key_session_id"),
                        requireArguments().getInt("key_real_class_student_id")
                    )
                else
                    searchMessagesViewModel.searchMessages(searchText)

                // The progress bar stays visible until the results observer receives the next
                // value, success or error.
                showProgressDialog()
            }

            val fromDate = if (it.containsKey(ARG_FROM_DATE)) it.getString(ARG_FROM_DATE) else null
            val toDate = if (it.containsKey(ARG_TO_DATE)) it.getString(ARG_TO_DATE) else null

            // A date search needs both ends non-empty; with only fromDate set, nothing is
            // requested for dates.
            if (fromDate != null && fromDate != "" && toDate != null && toDate != "") {
                if (requireArguments().containsKey("key_session_id") && requireArguments().containsKey("key_real_class_student_id"))
                    searchMessagesViewModel.searchMessages(
                        fromDate,
                        toDate,
                        requireArguments().getInt("key_session_id"),
                        requireArguments().getInt("key_real_class_student_id")
                    )
                else
                    searchMessagesViewModel.searchMessages(fromDate, toDate)

                showProgressDialog()
            }
        }
    }

    private fun initListener() {
        // The search, sort and back controls are hidden here, and the toolbar's navigation icon is
        // the only way back, popping this fragment.
        messagesFragmentBinding.topAppbarLayout.searchView.visibility = View.GONE
        messagesFragmentBinding.topAppbarLayout.searchIcon.visibility = View.GONE
        messagesFragmentBinding.topAppbarLayout.sortByDate.visibility = View.GONE
        messagesFragmentBinding.topAppbarLayout.backButton.visibility = View.GONE
        messagesFragmentBinding.topAppbarLayout.topAppBar.title = getString(R.string.messages)
        messagesFragmentBinding.topAppbarLayout.topAppBar.setNavigationOnClickListener {
            removeCurrentFragment()
        }

        // setting listener for recycler view scroll
        initScrollListener()
        // messagesAdapter is assigned in initAdapter, which is why onCreateView calls that first.
        messagesAdapter.onMessageClickListener = MessageClickListener()
        messagesAdapter.onFavouriteClickListener = MessageFavouriteClickListener()
    }

    private fun initScrollListener() {
        messagesFragmentBinding.recyclerMessagesView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var isScrollingUp = false
            private var isScrollingDown = false

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // A positive dy means the content moves toward its last item. Either direction
                // triggers a load only at the last row.
                isScrollingUp = dy > 0
                // For an Int, dy <= -1 equals dy < 0. When dy is 0, as on a layout pass, neither
                // flag is set and the when block does nothing, so no page loads.
                isScrollingDown = dy <= -1

                // The cast relies on the LinearLayoutManager set in initAdapter and would throw a
                // ClassCastException if another manager were set.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount

                when {
                    isScrollingDown -> {
                        // With 20 items, the next page is requested once position 19 becomes the
                        // last visible row, provided no fetch is running and the view model still
                        // reports more data.
                        if (lastVisibleItemPosition == totalItemCount -1 && !searchMessagesViewModel.isFetchingData() && searchMessagesViewModel.getHasMoreData()) {
                            initViewModelCall()
                        }
                    }

                    isScrollingUp -> {
                        // This branch applies the same last-row, not-fetching and has-more checks
                        // as the downward branch.
                        if (lastVisibleItemPosition == totalItemCount -1)
                            if (!searchMessagesViewModel.isFetchingData() && searchMessagesViewModel.getHasMoreData()) {
                                initViewModelCall()
                            }
                    }
                }
            }
        })
    }

    private fun removeCurrentFragment() {
        // This removes the top back-stack entry of the parent fragment manager; the pop is
        // asynchronous.
        parentFragmentManager.popBackStack()
    }

    private fun showProgressDialog() {
        messagesFragmentBinding.progressBar.visibility = View.VISIBLE
    }

    private fun initViewModel() {
        searchMessagesViewModel = ViewModelProvider(
            this,
            ViewModelFactory(SearchMessagesRepository(MessageApiServices.getInstance()))
        )[SearchMessagesViewModel::class.java]
    }

    private fun initObserver() {
        // will fetch the internet availability status
        searchMessagesViewModel.observeInternetAvailability().observe(viewLifecycleOwner) { result ->
            if (!result) {
                Toasts.showSnackBar(
                    requireView(), resources.getString(R.string.internet_not_available)
                )
            }
        }

        // will fetch the list of Messages
        searchMessagesViewModel.getMessagesSearchResultsAvailableLiveData().observe(
            viewLifecycleOwner
        ) { changeItems ->
            messagesFragmentBinding.progressBar.visibility = View.GONE
            if (changeItems != null) {
                // fromPage is used as the first inserted position and toPage as the count of
                // inserted items, both applied to the list the adapter was built over.
                messagesAdapter.notifyItemRangeInserted(changeItems.getInt("fromPage"), changeItems.getInt("toPage"))
                // The empty check runs on the whole list after the insertion, so a later page with
                // no results still shows the rows loaded earlier.
                if (searchMessagesViewModel.getMessagesSearchList().firstOrNull() == null) {
                    messagesFragmentBinding.recyclerMessagesView.visibility = View.GONE
                    messagesFragmentBinding.noDataFoundView.visibility = View.VISIBLE
                }
                else {
                    messagesFragmentBinding.recyclerMessagesView.visibility = View.VISIBLE
                    messagesFragmentBinding.noDataFoundView.visibility = View.GONE
                }
            } else {
                // A null Bundle is treated as a failed fetch. The list is hidden even if earlier
                // pages had already loaded.
                Toasts.showToast(requireContext(), resources.getString(R.string.error_unable_to_fetch_message))
                // show the no data found screen whenever there is an error
                messagesFragmentBinding.recyclerMessagesView.visibility = View.GONE
                messagesFragmentBinding.noDataFoundView.visibility = View.VISIBLE
            }
        }
    }

    // will initialize the Messages adapter
    private fun initAdapter() {
        messagesFragmentBinding.recyclerMessagesView.layoutManager =
            LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
        // The adapter is built over the list returned by getMessagesSearchList, the same list the
        // observer checks for emptiness, so the inserted-range notifications refer to its
        // positions.
        messagesAdapter = MessagesAdapter(searchMessagesViewModel.getMessagesSearchList())
        messagesFragmentBinding.recyclerMessagesView.adapter = messagesAdapter
    }

    /**
     * An inner class, so it can reach the view model, the context and parentFragmentManager of the
     * enclosing fragment.
     */
    private inner class MessageClickListener : MessagesAdapter.OnMessageClickListener {
        override fun onMessageClick(
            message: Message,
            position: Int,
            messagesAdapter: MessagesAdapter
        ) {
            // only process the request when the current item is not viewed
            if (!message.isViewed) {
                // marking message item as viewed
                message.isViewed = true

                // This redraws only the tapped row so its viewed styling updates right away.
                messagesAdapter.notifyItemChanged(position)

                // Broadcasting the message read event
                val intent = Intent(PushNotifications.ACTION_ITEM_READ)
                intent.putExtra(PushNotifications.KEY_CONTENT_TYPE_BR, PushNotifications.CONTENT_TYPE_MESSAGE)
                intent.putExtra(PushNotifications.KEY_EXTRA_IS_READ, true)
                // context is null once the fragment is detached, and then no broadcast is sent.
                context?.sendBroadcast(intent)

                // updating the viewed status of the message
                searchMessagesViewModel.updateMessageViewStatus(message.messageId, true)
            }

            // preparing data for next fragment.
            val messagesDetailsFragment = MessagesDetailsFragment.newInstance(message.messageId)
            message.isViewed = true

            // add, rather than replace, keeps this fragment's view under the details screen, and
            // the back-stack entry lets Back return to these results.
            parentFragmentManager.beginTransaction()
                .add(R.id.mainContainer, messagesDetailsFragment, MessagesDetailsFragment::class.java.name)
                .addToBackStack(MessagesDetailsFragment::class.java.name)
                .commit()
        }
    }

    private inner class MessageFavouriteClickListener : MessagesAdapter.OnFavouriteClickListener {
        override fun onFavoriteClick(message: Message, position: Int, messagesAdapter: MessagesAdapter) {
            // The new value is computed from the flag before it is flipped: if isFavourite is
            // false, true is sent to the view model, and the local flag then becomes true before
            // the row is redrawn.
            searchMessagesViewModel.updateMessageFavouriteStatus(message.messageId, !message.isFavourite)
            message.isFavourite = !message.isFavourite
            messagesAdapter.notifyItemChanged(position)
        }
    }
}
