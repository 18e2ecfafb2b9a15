/*
 * Shows a change-password form whose submit button checks that the new password matches its
 * re-entry, then asks the view model to update it while a progress bar is shown. The view model
 * comes from a factory wrapping a repository over the API service instance. Two observers report
 * the outcome: lost connectivity appears as a snackbar, and the update result appears as a toast.
 * A success pops this fragment off the parent back stack.
 */
package com.raltarel.parent.auth.changepassword.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.raltarel.parent.R
import com.raltarel.parent.auth.changepassword.network.ChangePasswordApiService
import com.raltarel.parent.auth.changepassword.repository.ChangePasswordRepository
import com.raltarel.parent.auth.changepassword.viewmodel.ChangePasswordViewModel
import com.raltarel.parent.commons.Toasts
import com.raltarel.parent.databinding.ChangePasswordFragmentBinding
import com.raltarel.parent.factory.ViewModelFactory
import com.raltarel.parent.response.ApiResponse

class ChangePasswordFragment : Fragment() {
    private lateinit var changePasswordViewModel: ChangePasswordViewModel
    private lateinit var changePasswordFragmentBinding: ChangePasswordFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        changePasswordFragmentBinding = ChangePasswordFragmentBinding.inflate(layoutInflater)
        // The view model must exist before initObserver subscribes to its LiveData.
        initViewModel()
        initObserver()
        setUpListener()
        // Consume clicks so they don't reach the views underneath
        changePasswordFragmentBinding.root.setOnClickListener{}
        return changePasswordFragmentBinding.root
    }

    private fun initViewModel() {
        val viewModelFactory =
            ViewModelFactory(repository = ChangePasswordRepository(ChangePasswordApiService.getInstance()))
        changePasswordViewModel =
            ViewModelProvider(this, viewModelFactory)[ChangePasswordViewModel::class.java]
    }

    private fun initObserver() {
        // Observing with viewLifecycleOwner detaches these observers when the view is destroyed,
        // and only a false value produces the snackbar.
        changePasswordViewModel.observeInternetAvailability().observe(viewLifecycleOwner) { isInternetAvailable: Boolean ->
            if (!isInternetAvailable) {
                Toasts.showSnackBar(requireView(), resources.getString(R.string.internet_not_available))
            }
        }
        // The bar starts hidden and is shown only once a request is sent.
        changePasswordFragmentBinding.progressBar.visibility = View.GONE
        changePasswordViewModel.updatePasswordLiveData.observe(viewLifecycleOwner) {
            // Any value other than ApiResponse.Success is treated as a failed update.
            if (it is ApiResponse.Success) {
                // popBackStack only queues the pop, so the fragment is still attached when
                // requireContext is called for the toast.
                removeCurrentFragment()
                Toasts.showToast(requireContext(), resources.getString(R.string.message_password_update))
            } else {
                changePasswordFragmentBinding.progressBar.visibility = View.GONE
                Toasts.showToast(requireContext(), resources.getString(R.string.error_unable_to_set_password))
            }
        }
    }

    /**
     * Hides the shared toolbar's search, sort and back controls, leaving the title and the
     * navigation icon, which closes this screen.
     */
    private fun setUpListener() {
        changePasswordFragmentBinding.changePasswordToolbar.searchView.visibility = View.GONE
        changePasswordFragmentBinding.changePasswordToolbar.searchIcon.visibility = View.GONE
        changePasswordFragmentBinding.changePasswordToolbar.sortByDate.visibility = View.GONE
        changePasswordFragmentBinding.changePasswordToolbar.backButton.visibility = View.GONE
        changePasswordFragmentBinding.changePasswordToolbar.topAppBar.title =
            resources.getString(R.string.change_password)
        changePasswordFragmentBinding.changePasswordToolbar.topAppBar.setNavigationOnClickListener {
            removeCurrentFragment()
        }
        changePasswordFragmentBinding.btnSubmitPassword.setOnClickListener {
            val newPassword: String = changePasswordFragmentBinding.edtNewPassword.text.toString().trim()
            // Both fields are trimmed before comparing, so "abc " and "abc" match; a mismatch
            // sends nothing to the view model.
            if (newPassword != changePasswordFragmentBinding.edtReenterNewPassword.text.toString().trim()) {
                Toasts.showToast(requireContext(), resources.getString(R.string.error_invalid_password_pattern))
            } else {
                val currentPassword: String = changePasswordFragmentBinding.edtCurrentPassword.text.toString().trim()
                changePasswordViewModel.updatePassword(
                    currentPassword,
                    changePasswordFragmentBinding.edtNewPassword.text.toString().trim()
                )
                // Success leaves the screen, so the observer hides the bar again only on failure.
                changePasswordFragmentBinding.progressBar.visibility = View.VISIBLE
            }
        }
    }

    private fun removeCurrentFragment() {
        parentFragmentManager.popBackStack()
    }
}
