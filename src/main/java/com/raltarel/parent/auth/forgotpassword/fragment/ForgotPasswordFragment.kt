/*
 * Runs the forgot-password screen: the user enters an email and taps send, the fragment hands the
 * text to the ViewModel and shows a progress bar until a result arrives. The ViewModel is built
 * through a factory wrapping a repository over the service instance. Results come back through
 * forgotPasswordLiveData, where success shows a confirmation toast and pops this fragment off the
 * back stack, and any other result shows an error toast. A separate observer shows a snackbar
 * whenever connectivity is reported lost.
 */
package com.raltarel.parent.auth.forgotpassword.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.raltarel.parent.R
import com.raltarel.parent.auth.forgotpassword.network.ForgotPasswordService
import com.raltarel.parent.auth.forgotpassword.repository.ForgotPasswordRepository
import com.raltarel.parent.auth.forgotpassword.viewmodel.ForgotPasswordViewModel
import com.raltarel.parent.commons.Toasts
import com.raltarel.parent.databinding.ForgetPasswordFragmentBinding
import com.raltarel.parent.factory.ViewModelFactory
import com.raltarel.parent.response.ApiResponse

class ForgotPasswordFragment : Fragment() {
    private lateinit var forgotPasswordViewBinding: ForgetPasswordFragmentBinding
    private lateinit var forgotPasswordViewModel: ForgotPasswordViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        forgotPasswordViewBinding = ForgetPasswordFragmentBinding.inflate(inflater, container, false)
        // The ViewModel must exist before observers and listeners are attached, since both read
        // forgotPasswordViewModel.
        initViewModel()
        initObserver()
        setUpListener()
        // Consume clicks so they don't reach views underneath this fragment
        forgotPasswordViewBinding.root.setOnClickListener {  }
        return forgotPasswordViewBinding.root
    }


    private fun initViewModel() {
        // ViewModelProvider scopes the ViewModel to this fragment, so the factory is used only
        // when no instance exists yet.
        forgotPasswordViewModel = ViewModelProvider(
            this,
            ViewModelFactory(
                ForgotPasswordRepository(
                    ForgotPasswordService.getInstance()
                )
            )
        )[ForgotPasswordViewModel::class.java]
    }


    private fun initObserver() {
        // Observers use viewLifecycleOwner so they stop when the view is destroyed, which keeps
        // requireView valid inside them.
        forgotPasswordViewModel.observeInternetAvailability().observe(viewLifecycleOwner)
        { isInternetAvailable ->
            if (!isInternetAvailable) {
                Toasts.showSnackBar(
                    requireView(),
                    resources.getString(R.string.internet_not_available)
                )
            }
        }

        forgotPasswordViewModel.forgotPasswordLiveData.observe(viewLifecycleOwner) { response ->
            forgotPasswordViewBinding.progressBar.visibility = View.GONE
            if (response is ApiResponse.Success) {
                Toasts.showToast(requireContext(), resources.getString(R.string.message_forgot_password_email))
                parentFragmentManager.popBackStack()
            } else {
                Toasts.showToast(
                    requireContext(),
                    resources.getString(R.string.error_unable_to_set_password)
                )
            }
        }
    }


    private fun setUpListener() {
        forgotPasswordViewBinding.btnSendEmail.setOnClickListener {
            forgotPasswordViewModel.forgotPassword(
                forgotPasswordViewBinding.edtEmail.text.toString()
            )
            forgotPasswordViewBinding.progressBar.visibility = View.VISIBLE
        }
    }

}
