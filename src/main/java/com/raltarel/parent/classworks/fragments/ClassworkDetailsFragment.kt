/*
 * Shows the details of a single classwork, loaded by its id. newInstance puts the id into the
 * arguments. onCreateView builds the binding, gets the view model, registers the observers, sets
 * up the top bar and progress bar, and then asks the view model for the details. Those steps must
 * run in that order, because the observers and the request use the lateinit fields set just before
 * them. Any answer hides the progress bar. A success fills the binding and shows child 0 of the
 * view flipper; anything else shows a toast and child 1.
 */
package com.raltarel.parent.classworks.fragments

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.raltarel.parent.R
import com.raltarel.parent.classworks.network.ClassWorksApiServices
import com.raltarel.parent.classworks.repository.ClassworkDetailsRepository
import com.raltarel.parent.classworks.viewmodel.ClassworkDetailsViewModel
import com.raltarel.parent.commons.Toasts
import com.raltarel.parent.databinding.ClassworkDetailsFragmentBinding
import com.raltarel.parent.factory.ViewModelFactory
import com.raltarel.parent.response.ApiResponse

class ClassworkDetailsFragment : Fragment() {
    private lateinit var classworkDetailsFragmentBinding: ClassworkDetailsFragmentBinding
    private lateinit var classworkViewModel: ClassworkDetailsViewModel

    companion object {
        private const val ARG_CLASSWORK_ID = "classworkId"

        /**
         * A null id leaves the argument out, so onCreateView falls back to 0 and requests the
         * details for id 0.
         */
        fun newInstance(classworkId: Int?): ClassworkDetailsFragment {
            val fragment = ClassworkDetailsFragment()
            val args = Bundle()
            classworkId?.let { args.putInt(ARG_CLASSWORK_ID, it) }
            fragment.arguments = args
            return fragment
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated without a container, and its root is what onCreateView returns
        // as the fragment's view.
        classworkDetailsFragmentBinding = ClassworkDetailsFragmentBinding.inflate(layoutInflater)
        initViewModel()
        initObserver()
        initListener()
        val classworkId = arguments?.getInt(ARG_CLASSWORK_ID, 0) ?: 0
        // The request is made each time the view is created, even when the provider returns a view
        // model kept from before.
        classworkViewModel.getClassworkDetailsById(classworkId)
        // Consume clicks so they don't pass through to views underneath
        classworkDetailsFragmentBinding.root.setOnClickListener { }
        return classworkDetailsFragmentBinding.root
    }

    private fun initListener() {
        classworkDetailsFragmentBinding.txtMessagesDetails.setBackgroundColor(Color.TRANSPARENT)

        classworkDetailsFragmentBinding.topAppbarLayout.topAppBar.title =
            getString(R.string.title_classwork_details)
        classworkDetailsFragmentBinding.topAppbarLayout.searchView.visibility = View.GONE
        classworkDetailsFragmentBinding.topAppbarLayout.sortByDate.visibility = View.GONE
        classworkDetailsFragmentBinding.topAppbarLayout.searchIcon.visibility = View.GONE
        classworkDetailsFragmentBinding.topAppbarLayout.backButton.visibility = View.GONE
        // The navigation icon pops the latest entry from the parent fragment manager's back stack.
        classworkDetailsFragmentBinding.topAppbarLayout.topAppBar.setNavigationOnClickListener {
            removeCurrentFragment()
        }

        // The bar stays visible until the details observer receives its first value.
        showProgressDialog()
    }

    private fun showProgressDialog() {
        classworkDetailsFragmentBinding.progressBar.visibility = View.VISIBLE
    }

    private fun removeCurrentFragment() {
        parentFragmentManager.popBackStack()
    }

    private fun initViewModel() {
        // The provider is scoped to this fragment. The factory receives a repository built on the
        // classwork API service, and the provider keeps returning the same view model for as long
        // as this fragment's scope lasts.
        classworkViewModel =
            ViewModelProvider(
                this,
                ViewModelFactory(
                    ClassworkDetailsRepository(
                        ClassWorksApiServices.getInstance()
                    )
                )
            )[ClassworkDetailsViewModel::class.java]
    }

    private fun initObserver() {
        // The snackbar appears only when the value is false; a true value changes nothing on
        // screen.
        classworkViewModel.observeInternetAvailability().observe(viewLifecycleOwner) { isInternetAvailable ->
            if (!isInternetAvailable) {
                Toasts.showSnackBar(
                    requireView(),
                    resources.getString(R.string.internet_not_available)
                )
            }
        }

        val classworkDetailsLiveData = classworkViewModel.classworkDetailsLiveData
        classworkDetailsLiveData.observe(viewLifecycleOwner) { status ->
            classworkDetailsFragmentBinding.progressBar.visibility = View.GONE
            // Any ApiResponse other than Success goes to the else branch and is shown as an error.
            if (status is ApiResponse.Success) {
                classworkDetailsFragmentBinding.viewFlipper.displayedChild = 0
                classworkDetailsFragmentBinding.classworkDetails = status.data
                classworkDetailsFragmentBinding.classworkDetailContainer.visibility = View.VISIBLE
            } else {
                Toasts.showToast(
                    requireContext(),
                    resources.getString(R.string.error_unable_to_fetch_classwork_details)
                )
                // Child 1 of the flipper holds the view shown when the details could not be
                // loaded.
                classworkDetailsFragmentBinding.viewFlipper.displayedChild = 1
            }
        }
    }

}
