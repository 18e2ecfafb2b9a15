/*
 * Sends a password reset request for an email on a background coroutine and publishes the outcome
 * through forgotPasswordLiveData. It also exposes the shared internet availability LiveData as
 * read-only.
 */
package com.raltarel.parent.auth.forgotpassword.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.raltarel.parent.auth.forgotpassword.model.ForgotPassword
import com.raltarel.parent.auth.forgotpassword.repository.ForgotPasswordRepository
import com.raltarel.parent.commons.network.InternetAvailabilityManager
import com.raltarel.parent.response.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ForgotPasswordViewModel(
    private val forgotPasswordRepository: ForgotPasswordRepository
):ViewModel() {

        /**
         * Receives the repository response on success, or null when the request throws.
         */
        val forgotPasswordLiveData = MutableLiveData<ApiResponse<Boolean>?>()
        private val isInternetAvailableLiveData = InternetAvailabilityManager.isInternetAvailableLiveData

        fun observeInternetAvailability(): LiveData<Boolean> {
        return isInternetAvailableLiveData
    }

        fun forgotPassword(email:String) {
            // This scope is not tied to the ViewModel, so a request still in flight continues
            // after the ViewModel is cleared.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                val response: ApiResponse<Boolean> = forgotPasswordRepository.getPassword(ForgotPassword(email))
                withContext(Dispatchers.Main) {
                    forgotPasswordLiveData.postValue(response)
                }
                 } catch (e: Exception) {
                withContext(Dispatchers.Main) {

                    // Null is what observers get for any failure, including the repository's
                    // rethrown exception.
                    forgotPasswordLiveData.postValue(null)
                }
            }
            }
        }

    }
