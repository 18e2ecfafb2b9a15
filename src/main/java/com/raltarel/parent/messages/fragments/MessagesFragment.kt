/*
 * Shows a paged list of messages for the selected student session, and opens the details, search
 * and date-filter screens on top of it in the shared main container. MessagesViewModel owns the
 * message list; the adapter is built on that same list, so after each fetch the fragment only
 * signals the adapter which rows changed. Later pages load while scrolling at the last row, and
 * switching session resets the list and fetches again. When started from a push notification, the
 * message's details open at once, and it is marked read once it appears in a loaded page. Read and
 * favourite changes update the row right away and are then sent to the server through the view
 * model.
 */
package com.raltarel.parent.messages.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.parent.R
import com.raltarel.parent.commons.DateFilterDialogFragment
import com.raltarel.parent.commons.Toasts
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.databinding.MessagesFragmentBinding
import com.raltarel.parent.factory.ViewModelFactory
import com.raltarel.parent.firebase.PushNotifications
import com.raltarel.parent.messages.adapters.MessagesAdapter
import com.raltarel.parent.messages.model.Message
import com.raltarel.parent.messages.network.MessageApiServices
import com.raltarel.parent.messages.repository.MessagesRepository
import com.raltarel.parent.messages.viewmodel.MessagesViewModel
import com.raltarel.parent.sessions.fragments.SwitchStudentSessionFragment
import com.raltarel.parent.sessions.models.StudentSession

class MessagesFragment : Fragment() {

    private lateinit var messagesFragmentBinding: MessagesFragmentBinding
    private lateinit var messagesViewModel: MessagesViewModel
    private lateinit var messagesAdapter: MessagesAdapter
    /**
     * Holds -1 when no push-notification message is waiting to be marked read; it becomes null
     * when the argument is missing or is not a number.
     */
    private var pushNotificationMessageId: Int? = -1

    /**
     * Clears the search text whenever the parent's back stack changes, such as when a search
     * screen opened from here is popped. It is registered on submit and removed in onDestroyView.
     */
    private val searchBackStackListener = FragmentManager.OnBackStackChangedListener {
        messagesFragmentBinding.topAppbarLayout.searchView.setQuery(
            "",
            false
        )
    }

    /**
     * Both ids are read once, when the fragment is created, and the !! throws if ApiService has no
     * session yet. After that they change only when another session is picked.
     */
    var currentSelectedSessionId: Int =ApiService.sessionId!!
    var currentSelectedRealClassStudentId: Int =ApiService.reaClassStudentId!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The order of the init calls below matters. The view model must exist before the adapter,
        // which takes its list. The adapter must exist before initListener, which sets its click
        // listeners.
        messagesFragmentBinding = MessagesFragmentBinding.inflate(layoutInflater)
        initViewModels()
        initObserver()
        initAdapter()
        initListener()
        initScrollListener()
        // Requests the first page and shows the progress bar; the messagesAvailableLiveData
        // observer hides it again.
        messagesViewModel.getMessages()
        showProgressDialog()

        val arguments = arguments
        arguments?.let { bundle ->
            pushNotificationMessageId = bundle.getString(PushNotifications.KEY_ITEM_ID)?.toIntOrNull()
            // Only on a first creation. After recreation the restored back stack already holds the
            // details screen, so adding it again would stack a duplicate. The id itself is kept
            // either way, so the observer can mark that message read.
            pushNotificationMessageId?.takeIf { savedInstanceState == null }?.let { messageId ->
                parentFragmentManager.beginTransaction()
                    .add(
                        R.id.mainContainer,
                        MessagesDetailsFragment.newInstance(messageId),
                        MessagesDetailsFragment::class.java.name
                    )
                    .addToBackStack(MessagesDetailsFragment::class.java.name)
                    .commit()
            }
        }

        // Giving the root a click listener makes it clickable, so touches on it are used up here
        // and don't reach views drawn beneath it in the same container.
        messagesFragmentBinding.root.setOnClickListener { }
        return messagesFragmentBinding.root
    }

    private fun initListener() {
        messagesFragmentBinding.topAppbarLayout.searchView.visibility = View.GONE
        messagesFragmentBinding.topAppbarLayout.topAppBar.title = getString(R.string.title_messages)
        messagesFragmentBinding.topAppbarLayout.backButton.visibility = View.GONE
        messagesFragmentBinding.topAppbarLayout.topAppBar.setNavigationOnClickListener {
            removeCurrentFragment()
        }
        setUpButtons()
        initSearchByDateListener()
        initSearchListener()
        initSwitchSessionClickListener()
        // Both listeners are inner classes, so they can reach the view model and
        // parentFragmentManager.
        messagesAdapter.onMessageClickListener = MessageClickListener()
        messagesAdapter.onFavouriteClickListener = MessageFavouriteClickListener()
    }

    private fun initSwitchSessionClickListener() {
        messagesFragmentBinding.topAppbarLayout.switchSessionIcon.visibility = View.VISIBLE
        messagesFragmentBinding.topAppbarLayout.switchSessionIcon.setOnClickListener {
            addSwitchSessionsFragment()
        }
    }

    private fun addSwitchSessionsFragment() {
        val switchStudentSessionFragment = SwitchStudentSessionFragment()
        switchStudentSessionFragment.onStudentSessionSelectedListener = object :
            SwitchStudentSessionFragment.OnStudentSessionSelectedListener {
            override fun onStudentSessionSelected(studentSession: StudentSession) {
                // Picking the session that is already shown does nothing. Otherwise the view model
                // is reset, and notifyDataSetChanged makes the adapter redraw from the shared list
                // before the new session's first page is fetched.
                if (currentSelectedSessionId!=studentSession.sessionId) {
                    currentSelectedSessionId = studentSession.sessionId
                    currentSelectedRealClassStudentId = studentSession.realClassStudentId
                    messagesViewModel.reset()
                    messagesAdapter.notifyDataSetChanged()
                    getMessagesOfSelectedSession()
                }
            }

        }
        switchStudentSessionFragment.show(parentFragmentManager, null)
    }

    /**
     * The default getMessages() serves the session held in ApiService. Any other session needs its
     * ids passed explicitly, for its later pages too.
     */
    private fun getMessagesOfSelectedSession() {
        // For example, with ApiService.sessionId 5 and session 7 picked, the ids are passed
        // explicitly; if 5 is picked again, the default call is used.
        if (ApiService.sessionId==null || (currentSelectedSessionId != ApiService.sessionId)) {
            messagesViewModel.getMessages(currentSelectedSessionId,currentSelectedRealClassStudentId)
        } else {
            messagesViewModel.getMessages()
        }
    }

    /**
     * The search icon toggles the search field. Opening it also hides the search icon and the
     * navigation icon and shows a back button. The back button's handler puts the app bar back as
     * it was.
     */
    private fun setUpButtons() {
        messagesFragmentBinding.topAppbarLayout.searchIcon.setOnClickListener {
            if (messagesFragmentBinding.topAppbarLayout.searchView.visibility == View.VISIBLE) {
                messagesFragmentBinding.topAppbarLayout.searchView.visibility = View.GONE
                messagesFragmentBinding.topAppbarLayout.searchView.setQuery("", false);
                messagesFragmentBinding.topAppbarLayout.topAppBar.visibility = View.VISIBLE

            } else {
                messagesFragmentBinding.topAppbarLayout.searchView.visibility = View.VISIBLE
                messagesFragmentBinding.topAppbarLayout.searchIcon.visibility = View.GONE
                messagesFragmentBinding.topAppbarLayout.topAppBar.navigationIcon = null
                messagesFragmentBinding.topAppbarLayout.searchView.setQuery("", false)
                messagesFragmentBinding.topAppbarLayout.searchView.requestFocusFromTouch()
                messagesFragmentBinding.topAppbarLayout.backButton.visibility = View.VISIBLE
            }
        }

        messagesFragmentBinding.topAppbarLayout.backButton.setOnClickListener {
            messagesFragmentBinding.topAppbarLayout.searchView.visibility = View.GONE
            messagesFragmentBinding.topAppbarLayout.topAppBar.visibility = View.VISIBLE
            messagesFragmentBinding.topAppbarLayout.searchIcon.visibility = View.VISIBLE
            messagesFragmentBinding.topAppbarLayout.searchView.setQuery("", false)
            messagesFragmentBinding.topAppbarLayout.backButton.visibility = View.GONE
            messagesFragmentBinding.topAppbarLayout.topAppBar.setNavigationIcon(R.drawable.ic_back_button)
        }
    }

    private fun initSearchByDateListener() {
        messagesFragmentBinding.topAppbarLayout.sortByDate.setOnClickListener {
            val dateFilterDialogFragment = DateFilterDialogFragment()
            dateFilterDialogFragment.onDateSelectedListener = object :
                DateFilterDialogFragment.OnDateSelectedListener {
                override fun onDateSelected(
                    dateFilterDialogFragment: DateFilterDialogFragment,
                    fromDate: String?,
                    toDate: String?
                ) {
                    // A search needs both dates. If either is missing, the dialog stays open and a
                    // toast asks for both.
                    if (fromDate != null && toDate != null) {
                        val searchMessagesFragment = SearchMessagesFragment()

                        val bundle = Bundle().apply {
                            putString("from_date", fromDate)
                            putString("to_date", toDate)
                            // The current session ids go along with the dates, so the search
                            // covers whatever session was last picked here, not only the default
                            // one.
                            putInt("key_session_id", currentSelectedSessionId)
                            putInt("key_real_class_student_id", currentSelectedRealClassStudentId)
                        }
                        searchMessagesFragment.arguments = bundle

                        parentFragmentManager.beginTransaction()
                            .add(
                                R.id.mainContainer,
                                searchMessagesFragment,
                                SearchMessagesFragment::class.java.name
                            )
                            .addToBackStack(SearchMessagesFragment::class.java.name)
                            .commit()

                        // The dialog is dismissed only after the search screen's transaction is
                        // committed.
                        dateFilterDialogFragment.dismiss()
                    } else {
                        Toasts.showToast(
                            requireContext(),
                            "please select fromDate and toDate "
                        )
                    }
                }
            }

            dateFilterDialogFragment.show(parentFragmentManager, dateFilterDialogFragment.tag)
        }
    }

    private fun initSearchListener() {
        messagesFragmentBinding.topAppbarLayout.searchView.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // A null query does nothing, yet the handler still returns true, so the SearchView
                // takes no default action on submit.
                query?.let {
                    val fragMgr: MessagesFragment = this@MessagesFragment
                    val fragment: Fragment = SearchMessagesFragment()

                    val bundle = Bundle().apply {
                        putString("search_text", query)
                        putInt("key_session_id", currentSelectedSessionId)
                        putInt("key_real_class_student_id", currentSelectedRealClassStudentId)
                    }
                    fragment.arguments = bundle
                    // Removing before adding means the back-stack listener is registered only
                    // once, however many searches are submitted.
                    fragMgr.parentFragmentManager.removeOnBackStackChangedListener(searchBackStackListener)
                    fragMgr.parentFragmentManager.addOnBackStackChangedListener(searchBackStackListener)

                    val transaction: FragmentTransaction =
                        fragMgr.parentFragmentManager.beginTransaction()
                    transaction.add(
                        R.id.mainContainer,
                        fragment,
                        SearchMessagesFragment::class.java.name
                    )
                        .addToBackStack(SearchMessagesFragment::class.java.name).commit()
                    // Clears the field and drops focus, so the keyboard closes while the search
                    // screen is shown on top.
                    messagesFragmentBinding.topAppbarLayout.searchView.setQuery(null, true)
                    messagesFragmentBinding.topAppbarLayout.searchView.clearFocus()
                }
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Returning false leaves typing to the SearchView's default handling; searches
                // start only on submit.
                return false
            }
        })
        // Starts with an empty, unfocused field, so the keyboard doesn't open when the screen
        // appears.
        messagesFragmentBinding.topAppbarLayout.searchView.setQuery("", true)
        messagesFragmentBinding.topAppbarLayout.searchView.clearFocus()
    }

    private fun initScrollListener() {
        messagesFragmentBinding.recyclerMessagesView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                private var isScrollingUp: Boolean = false
                private var isScrollingDown: Boolean = false

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Both flags come only from the sign of dy: positive sets isScrollingUp, and
                    // negative sets isScrollingDown. Together, the two branches below load the
                    // next page whenever the list moves in either direction while its final row is
                    // visible.
                    isScrollingUp = dy > 0
                    isScrollingDown = dy <= -1

                    // The cast holds because initAdapter sets a LinearLayoutManager. With 20 rows,
                    // totalItemCount - 1 is 19, so a load starts once row 19 is the last one
                    // visible.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    val totalItemCount = layoutManager.itemCount

                    // Load the next page when the last item is reached
                    if (isScrollingDown && lastVisibleItemPosition == totalItemCount - 1) {
                        // isFetchingData stops a second request while one is still running, and
                        // hasMoreData stops requests after the last page.
                        if (!messagesViewModel.isFetchingData) {
                            if (messagesViewModel.hasMoreData) {
                                showProgressDialog()
                                getMessagesOfSelectedSession()
                            }
                        }
                    } else if (isScrollingUp && lastVisibleItemPosition == totalItemCount - 1) {
                        if (!messagesViewModel.isFetchingData) {
                            if (messagesViewModel.hasMoreData) {
                                showProgressDialog()
                                getMessagesOfSelectedSession()
                            }
                        }
                    }
                }
            })
    }

    override fun onDestroyView() {
        // The listener refers to this view's binding, so it must not outlive the view.
        parentFragmentManager.removeOnBackStackChangedListener(searchBackStackListener)
        super.onDestroyView()
    }

    private fun removeCurrentFragment() {
        parentFragmentManager.popBackStack()
    }

    private fun showProgressDialog() {
        messagesFragmentBinding.progressBar.visibility = View.VISIBLE
    }

    private fun initViewModels() {
        messagesViewModel = ViewModelProvider(
            this, ViewModelFactory(MessagesRepository(MessageApiServices.getInstance()))
        )[MessagesViewModel::class.java]
    }

    private fun initObserver() {
        // Only a false value shows the snackbar; a true value shows nothing.
        messagesViewModel.observeInternetAvailability().observe(
            viewLifecycleOwner
        ) { isInternetAvailable: Boolean ->
            if (!isInternetAvailable) Toasts.showSnackBar(
                requireView(),
                resources.getString(R.string.internet_not_available)
            )
        }
        messagesViewModel.messagesAvailableLiveData.observe(viewLifecycleOwner) { bundle: Bundle? ->
            messagesFragmentBinding.progressBar.visibility = View.GONE
            bundle?.let {
                // A pending push id is checked against the loaded messages and then reset to -1,
                // so this runs once, after the first result that arrives. If the message isn't in
                // that page, it is not marked read.
                if (pushNotificationMessageId == null || pushNotificationMessageId != -1) {
                    messagesViewModel.messageList.find { it.messageId == pushNotificationMessageId }
                        ?.let { message ->
                            markMessageReadAndUpdateReadStatusOnServer(
                                message,
                                messagesViewModel.messageList.indexOf(message)
                            )
                        }
                    pushNotificationMessageId = -1
                }
                // The bundle's fromPage and toPage ints are passed as the start position and the
                // count of the inserted range; the rows are already in the shared list.
                messagesAdapter.notifyItemRangeInserted(bundle.getInt("fromPage"),bundle.getInt("toPage"))
                // An empty list after a good response shows the no-data view instead of the list.
                if (messagesViewModel.messageList.firstOrNull() == null) {
                    messagesFragmentBinding.recyclerMessagesView.visibility = View.GONE
                    messagesFragmentBinding.noDataFoundView.visibility = View.VISIBLE
                } else {
                    messagesFragmentBinding.recyclerMessagesView.visibility = View.VISIBLE
                    messagesFragmentBinding.noDataFoundView.visibility = View.GONE
                }
            } ?: run {
                Toasts.showToast(
                    requireContext(),
                    resources.getString(R.string.error_unable_to_load_data)
                )
                messagesFragmentBinding.recyclerMessagesView.visibility = View.GONE
                messagesFragmentBinding.noDataFoundView.visibility = View.VISIBLE
            }
        }
    }

    private fun initAdapter() {
        val recyclerView = messagesFragmentBinding.recyclerMessagesView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The adapter gets the view model's own list, so whatever the view model adds or clears
        // there is what the adapter draws.
        messagesAdapter = MessagesAdapter(messagesViewModel.messageList)
        recyclerView.adapter = messagesAdapter
    }


    private inner class MessageClickListener : MessagesAdapter.OnMessageClickListener {
        override fun onMessageClick(message: Message, position: Int, messagesAdapter: MessagesAdapter) {
            // Messages already viewed skip the local update, the broadcast and the server call.
            // The details screen opens in both cases.
            if (!message.isViewed) {
                markMessageReadAndUpdateReadStatusOnServer(message,position)
            }
            val messagesDetailsFragment =
                MessagesDetailsFragment.newInstance(message.messageId)

            parentFragmentManager.beginTransaction()
                .add(
                    R.id.mainContainer,
                    messagesDetailsFragment,
                    MessagesDetailsFragment::class.java.name
                )
                .addToBackStack(
                    messagesDetailsFragment.javaClass.name
                )
                .commit()
        }
    }

    private fun markMessageReadAndUpdateReadStatusOnServer(
        message: Message,position: Int
    ) {
        // The local flag changes and the row is redrawn before the server call, so the read state
        // shows at once whether or not the request succeeds.
        message.isViewed = true
        messagesAdapter.notifyItemChanged(position)

        // Broadcasts that a message item was read, tagged with the message content type and a true
        // read flag, so other parts of the app listening for ACTION_ITEM_READ can update. If the
        // fragment is detached, context is null and nothing is sent.
        val notificationMessageRead = Intent(PushNotifications.ACTION_ITEM_READ)
        notificationMessageRead.putExtra(
            PushNotifications.KEY_CONTENT_TYPE_BR,
            PushNotifications.CONTENT_TYPE_MESSAGE
        )
        notificationMessageRead.putExtra(PushNotifications.KEY_EXTRA_IS_READ, true)
        context?.sendBroadcast(notificationMessageRead)

        messagesViewModel.updateMessageViewStatus(message.messageId, true)
    }

    private inner class MessageFavouriteClickListener : MessagesAdapter.OnFavouriteClickListener {
        override fun onFavoriteClick(
            message: Message,
            position: Int,
            messagesAdapter: MessagesAdapter
        ) {
            // The server call must come before the local flip, because both use the current value.
            // For example, false sends true to the server, and then the local flag becomes true;
            // in the other order, the server would get the old value.
            messagesViewModel.updateMessageFavouriteStatus(message.messageId, !message.isFavourite)
            message.isFavourite = !message.isFavourite
            messagesAdapter.notifyItemChanged(position)
        }
    }
}
