/*
 * Shows the details of one homework item looked up by id. newInstance stores the id in the
 * fragment arguments, and onCreateView builds the view model, attaches observers, sets up the
 * toolbar and then requests the details. The details LiveData drives a view flipper: it shows
 * child 0 with the fields filled and empty sections hidden, or child 1 plus a toast when the value
 * is null. A separate connectivity LiveData shows a snackbar whenever it reports no connection.
 */
package com.raltarel.parent.homeworks.fragments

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
import com.raltarel.parent.databinding.HomeworkDetailsFragmentBinding
import com.raltarel.parent.factory.ViewModelFactory
import com.raltarel.parent.homeworks.network.HomeworkApiServices
import com.raltarel.parent.homeworks.repository.HomeworkDetailsRepository
import com.raltarel.parent.homeworks.viewmodel.HomeworkDetailsViewModel

class HomeworkDetailsFragment : Fragment() {
    private lateinit var homeworkDetailsViewBinding: HomeworkDetailsFragmentBinding
    private lateinit var homeworkDetailsViewModel: HomeworkDetailsViewModel

    companion object {
        private const val ARG_HOMEWORK_ID = "homework_id"

        // Factory method to create instance of the fragment
        fun newInstance(homeworkId: Int?): HomeworkDetailsFragment {
            val fragment = HomeworkDetailsFragment()
            Bundle().apply {
                // A null id stores no key, so onCreateView later reads the default 0 and requests
                // homework 0.
                homeworkId?.let { putInt(ARG_HOMEWORK_ID, it) }
                fragment.arguments = this
            }
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        homeworkDetailsViewBinding = HomeworkDetailsFragmentBinding.inflate(layoutInflater)
        val toolbar = homeworkDetailsViewBinding.topAppbarLayout.topAppBar
        // initViewModel must run before initObserver, because both observers read the lateinit
        // view model, and reading it uninitialised throws UninitializedPropertyAccessException.
        initViewModel()
        initObserver()
        initListener()
        // getInt returns 0 when the key is absent, and the elvis covers a fragment created without
        // any arguments bundle.
        val homeworkId = arguments?.getInt(ARG_HOMEWORK_ID, 0) ?: 0
        homeworkDetailsViewModel.getHomeworkDetails(homeworkId = homeworkId)
        homeworkDetailsViewBinding.root.setOnClickListener {
            //Do nothing just to consume the click listener
        }

        return homeworkDetailsViewBinding.root
    }

    private fun initListener() {
        val toolbar = homeworkDetailsViewBinding.topAppbarLayout.topAppBar
        toolbar.title = getString(R.string.title_homework_details)
        // The progress bar stays visible until the first details emission, which hides it whether
        // or not the value is null.
        homeworkDetailsViewBinding.progressBar.visibility = View.VISIBLE
        homeworkDetailsViewBinding.webViewDetails.setBackgroundColor(Color.TRANSPARENT)
        // Sort, search and both back controls on the included app bar are hidden, so the toolbar
        // navigation listener below is the only way back.
        homeworkDetailsViewBinding.topAppbarLayout.sortByDate.visibility = View.GONE
        homeworkDetailsViewBinding.topAppbarLayout.searchView.visibility = View.GONE
        homeworkDetailsViewBinding.topAppbarLayout.searchIcon.visibility = View.GONE
        homeworkDetailsViewBinding.topAppbarLayout.backButton.visibility = View.GONE
        toolbar.setNavigationOnClickListener {
            removeCurrentFragment()
        }
    }
    private fun removeCurrentFragment() {
        val fragmentManager = parentFragmentManager
        // popBackStack removes the top entry of the parent manager's back stack, so this fragment
        // closes only if it was added to that back stack.
        fragmentManager.popBackStack()
    }
    private fun initViewModel() {
        // The provider is scoped to this fragment, so an existing view model is reused, and the
        // factory and repository are only used when none is stored yet.
        homeworkDetailsViewModel =
            ViewModelProvider(
                this,
                ViewModelFactory(HomeworkDetailsRepository(HomeworkApiServices.getInstance()))
            ).get(HomeworkDetailsViewModel::class.java)
    }

    private fun initObserver() {
        // Observe Internet Availability!!!
        val mobileDataAvailabilityLiveData =
            homeworkDetailsViewModel.observeInternetAvailability()
        // The observer is bound to the view lifecycle, so it is removed when the view is
        // destroyed, and every false emission shows another snackbar.
        mobileDataAvailabilityLiveData.observe(viewLifecycleOwner, Observer { isConnected ->
            if (!isConnected) {
                Toasts.showSnackBar(
                    requireView(),
                    resources.getString(R.string.internet_not_available)
                )
            }
        })

        // Observe Homework Details!!!
        val availableHomeworkDetails =
            homeworkDetailsViewModel.homeworkDetailsLiveData
        // A null value is treated as a failed fetch and switches the flipper to its error child
        // instead of the content.
        availableHomeworkDetails.observe(viewLifecycleOwner) {
            homeworkDetailsViewBinding.progressBar.visibility =
                View.GONE
            if (it != null) {
                homeworkDetailsViewBinding.viewFlipper.displayedChild = 0
                // The whole details object goes to the binding variable, and the code below only
                // adjusts visibility and builds the list texts.
                homeworkDetailsViewBinding.homeworkDetails = it
                // Show the Container Layout
                homeworkDetailsViewBinding.homeworkDetailContainer.visibility =
                    View.VISIBLE
                val homeworkDate = it.dueDate
                // The due date row is hidden when dueDate is null, so no empty label is shown.
                homeworkDetailsViewBinding.txtDueDate.visibility = if (homeworkDate == null) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                val homeworkGroups = it.groups
                if (homeworkGroups.isEmpty()) {
                    homeworkDetailsViewBinding.txtGroups.visibility = View.GONE
                } else {
                    homeworkDetailsViewBinding.txtGroups.visibility = View.VISIBLE
                    // For example, groups titled A and B produce "Groups: A, B"; because of the
                    // string template, a null title appears as the text null.
                    val groupsText = homeworkGroups.joinToString(separator = ", ", transform = {
                        "${it.groupTitle}"
                    })

                    homeworkDetailsViewBinding.txtGroups.text = "Groups: $groupsText"
                }

                val homeworkRealClasses = it.realClasses
                if (homeworkRealClasses.isEmpty()) {
                    homeworkDetailsViewBinding.realClassTitle.visibility = View.GONE
                } else {
                    homeworkDetailsViewBinding.realClassTitle.visibility = View.VISIBLE
                    // Class titles are joined the same way and prefixed with "To: ", and the row
                    // is hidden when the list is empty.
                    val text = homeworkRealClasses.joinToString(separator = ", ", transform = {
                        "${it.realClassTitle}"
                    })

                    homeworkDetailsViewBinding.realClassTitle.text = "To: $text"
                }

                val homeworkSubjects = it.subjects
                if (homeworkSubjects.isEmpty()) {
                    homeworkDetailsViewBinding.txtSubject.visibility = View.GONE
                } else {
                    homeworkDetailsViewBinding.txtSubject.visibility = View.VISIBLE

                    val subjects = homeworkSubjects.joinToString(", ") {
                        it.subjectTitle
                    }
                    homeworkDetailsViewBinding.txtSubject.text = "Subject: $subjects"

                }
            } else {
                // On failure the content child is left as it was and a toast explains the error.
                homeworkDetailsViewBinding.viewFlipper.displayedChild = 1
                Toasts.showToast(
                    requireContext(),
                    resources.getString(R.string.error_unable_to_fetch_homework_details)
                )
            }
        }
    }
}
