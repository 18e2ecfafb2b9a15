/*
 * Lets the user type a parent email and ask UnsubscribeFcmTokensViewModel to unsubscribe all FCM
 * tokens for it, then shows a toast reading Success or Failed from the boolean LiveData result.
 * onCreate inflates the view binding, builds the view model, wires the button and then starts
 * observing. The view model must be set before the listener or the observer uses it.
 */
package com.raltarel.parent.firebase.clearance

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.raltarel.parent.commons.Toasts
import com.raltarel.parent.databinding.UnsubscribeFcmTokensActivityBinding
import com.raltarel.parent.factory.ViewModelFactory
import com.raltarel.parent.firebase.clearance.network.UnsubscribeFcmTokensApiService
import com.raltarel.parent.firebase.clearance.repository.UnsubscribeFcmTokensRepository
import com.raltarel.parent.firebase.clearance.viewmodels.UnsubscribeFcmTokensViewModel

class UnsubscribeFcmTokensActivity : AppCompatActivity() {

    private lateinit var binding: UnsubscribeFcmTokensActivityBinding
    private lateinit var unsubscribeFcmTokensViewModel: UnsubscribeFcmTokensViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UnsubscribeFcmTokensActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initListeners and initObservers both read the lateinit view model, so they would throw
        // if they ran before this call.
        initViewModel()
        initListeners()
        initObservers()
    }

    private fun initObservers() {
        val unsubscribeFcmTokensLiveData = unsubscribeFcmTokensViewModel.unsubscribeFcmTokensLiveData
        // With the activity as lifecycle owner, the toast is shown only while the activity is in
        // an active state.
        unsubscribeFcmTokensLiveData.observe(this) {
            Toasts.showToast(this, if(it) "Success" else "Failed")
        }
    }

    private fun initListeners() {
        binding.btnUnsubscribeFcmTokens.setOnClickListener {
            // The email is passed exactly as typed, with no trimming or empty check here.
            unsubscribeFcmTokensViewModel.unsubscribeAllFcmTokens(binding.edtParentEmail.text.toString())
        }
    }

    private fun initViewModel() {
        // ViewModelProvider keeps the view model across configuration changes and calls the
        // factory only when no instance exists yet.
        unsubscribeFcmTokensViewModel = ViewModelProvider(
            this,
            ViewModelFactory(
                UnsubscribeFcmTokensRepository(UnsubscribeFcmTokensApiService.getInstance())
            )
        )[UnsubscribeFcmTokensViewModel::class.java]
    }
}
