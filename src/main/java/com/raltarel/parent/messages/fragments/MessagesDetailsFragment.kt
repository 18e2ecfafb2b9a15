/*
 * Shows one message's details. The fragment builds its view model from a repository over the
 * message API service, requests the message whose id is stored in its arguments, and renders the
 * LiveData result into a data-bound layout. onCreateView inflates the binding, creates the view
 * model, attaches observers, configures the app bar and only then requests details, so the reply
 * finds observers and views in place. A view flipper switches between content (child 0) and error
 * (child 1). Loss of connectivity is reported separately through a snackbar.
 */
package com.raltarel.parent.messages.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.raltarel.parent.R
import com.raltarel.parent.commons.Toasts
import com.raltarel.parent.databinding.MessageDetailsFragmentBinding
import com.raltarel.parent.factory.ViewModelFactory
import com.raltarel.parent.messages.network.MessageApiServices
import com.raltarel.parent.messages.repository.MessagesDetailsRepository
import com.raltarel.parent.messages.viewmodel.MessagesDetailsViewModel
import com.raltarel.parent.response.ApiResponse

class MessagesDetailsFragment : Fragment() {
    private lateinit var messagesDetailsFragmentBinding: MessageDetailsFragmentBinding
    private lateinit var messagesViewModel: MessagesDetailsViewModel


    companion object {
        private const val ARG_MESSAGES_ID = "messageId"

        /**
         * When messageId is null no key is written, so the bundle stays empty and onCreateView
         * later falls back to 0; newInstance(42) stores 42 under the key.
         */
        fun newInstance(messageId: Int?): MessagesDetailsFragment {
            val fragment = MessagesDetailsFragment()
            val args = Bundle()
            messageId?.let {
                args.putInt(ARG_MESSAGES_ID, it)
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
        // Inflates with the fragment's own layoutInflater and no container, so the root is not
        // attached here; the fragment manager attaches the returned view.
        messagesDetailsFragmentBinding = MessageDetailsFragmentBinding.inflate(layoutInflater)
        val topAppBar = messagesDetailsFragmentBinding.topAppbarLayout.topAppBar
        // The view model must exist before initObserver reads its LiveData, otherwise the lateinit
        // access throws UninitializedPropertyAccessException.
        initViewModel()
        initObserver()
        initListener()
        messagesDetailsFragmentBinding.root.setOnClickListener {
            // Consume clicks on the root view
        }
        // Both a missing bundle and a missing key yield 0, so a null id passed to newInstance
        // reaches the view model as 0.
        val messageId = arguments?.getInt(ARG_MESSAGES_ID, 0) ?: 0
        messagesViewModel.getMessageDetails(messageId)
        return messagesDetailsFragmentBinding.root
    }


    private fun initListener() {
        val topAppBar = messagesDetailsFragmentBinding.topAppbarLayout.topAppBar
        topAppBar.title = getString(R.string.title_message_details)

        // A colour int with zero alpha makes the background fully transparent.
        messagesDetailsFragmentBinding.txtMessagesDetails.setBackgroundColor(0x00000000)
        // Hides the shared app bar controls this screen does not use.
        messagesDetailsFragmentBinding.topAppbarLayout.searchIcon.visibility = View.GONE
        messagesDetailsFragmentBinding.topAppbarLayout.sortByDate.visibility = View.GONE
        messagesDetailsFragmentBinding.topAppbarLayout.searchView.visibility = View.GONE
        messagesDetailsFragmentBinding.topAppbarLayout.backButton.visibility = View.GONE
        messagesDetailsFragmentBinding.topAppbarLayout.switchSessionIcon.visibility = View.GONE
        // The navigation icon leaves the screen by popping the back stack.
        topAppBar.setNavigationOnClickListener {
            removeCurrentFragment()
        }

        // Shown here and hidden only by the message details observer, on whichever response
        // arrives first.
        messagesDetailsFragmentBinding.progressBar.visibility = View.VISIBLE
    }

    private fun removeCurrentFragment() {
       // Pops the top entry of the parent manager's back stack, which removes this fragment only
       // when it was shown through a transaction added to that back stack.
       parentFragmentManager.popBackStack()
    }

    private fun initViewModel() {
        // Scoped to this fragment, so the view model survives configuration changes; the factory
        // receives a repository built over the instance returned by
        // MessageApiServices.getInstance().
        messagesViewModel = ViewModelProvider(
            this, ViewModelFactory(MessagesDetailsRepository(MessageApiServices.getInstance()))
        )[MessagesDetailsViewModel::class.java]
    }

    private fun initObserver(){

    // Observe internet availability
    messagesViewModel.observeInternetAvailability().observe(viewLifecycleOwner) { isAvailable ->
        if (!isAvailable) {
            // Only false shows a snackbar; true does nothing.
            Toasts.showSnackBar(
                requireView(),
                resources.getString(R.string.internet_not_available)
            )
        }
    }

    // Observe message details API response
    messagesViewModel.messageDetailsLiveData.observe(viewLifecycleOwner) { response ->
        messagesDetailsFragmentBinding.progressBar.visibility = View.GONE

        // Only Success fills the content; every other ApiResponse type falls to the error branch.
        when (response) {
            is ApiResponse.Success -> {
                // Handle the success case
                val messageDetails = response.data
                messagesDetailsFragmentBinding.viewFlipper.displayedChild = 0
                // Assigning the binding variable lets the layout's expressions render the message
                // fields.
                messagesDetailsFragmentBinding.messageDetails = messageDetails
                messagesDetailsFragmentBinding.constraint.visibility = View.VISIBLE
                // Show or hide views based on the data
                if (messageDetails.messageByPerson == null) {
                    messagesDetailsFragmentBinding.txtMessageByPerson.visibility = View.GONE
                }
                if (messageDetails.messageByPersonDesignation == null) {
                    messagesDetailsFragmentBinding.txtMessageByPersonDesignation.visibility = View.GONE
                }
                if (messageDetails.files == null) {
                    messagesDetailsFragmentBinding.filesRecyclerView.visibility = View.GONE
                }

                // Handling `groups` with join
                val groups = messageDetails.groups
                if (groups.isNullOrEmpty()) {
                    messagesDetailsFragmentBinding.txtGroups.visibility = View.GONE
                } else {
                    messagesDetailsFragmentBinding.txtGroups.visibility = View.VISIBLE
                    // Groups titled "A" and "B" give "Groups: A, B"; a null title becomes the text
                    // "null" through toString.
                    val groupTitles =
                        groups.joinToString(", ") { it.groupTitle.toString() }  // join names with ", "
                    messagesDetailsFragmentBinding.txtGroups.text =
                        "Groups: $groupTitles"  // set text with list
                }

                // Handling `realClasses` with join
                val classes = messageDetails.realClasses
                if (classes.isNullOrEmpty()) {
                    messagesDetailsFragmentBinding.realClassTitle.visibility = View.GONE
                } else {
                    messagesDetailsFragmentBinding.realClassTitle.visibility = View.VISIBLE
                    // Same joining as groups, prefixed with "To: ", so classes "1A" and "2B" give
                    // "To: 1A, 2B".
                    val classTitles =
                        classes.joinToString(", ") { it.realClassTitle.toString() }  // join class names with ", "
                    messagesDetailsFragmentBinding.realClassTitle.text =
                        "To: $classTitles"  // set text with list
                }


            }

            else -> {
                // Any other response: show the error view and a toast message
                messagesDetailsFragmentBinding.viewFlipper.displayedChild = 1
                // The error view stays shown after the toast, and the progress bar was already
                // hidden above.
                Toasts.showToast(
                    requireContext(),
                    resources.getString(R.string.error_unable_to_fetch_message_details)
                )
            }
        }
    }}
}
