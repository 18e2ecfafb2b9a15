/*
 * Runs the password change off the main thread and publishes the outcome through
 * updatePasswordLiveData. Observers get the server response on success or null on any exception,
 * so they must treat null as failure. The ViewModel also exposes InternetAvailabilityManager's
 * shared connectivity LiveData for the screen to observe.
 */
package com.raltarel.parent.auth.changepassword.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.raltarel.parent.auth.changepassword.model.UpdatePassword
import com.raltarel.parent.auth.changepassword.repository.ChangePasswordRepository
import com.raltarel.parent.commons.network.InternetAvailabilityManager
import com.raltarel.parent.response.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChangePasswordViewModel(
    private val changePasswordRepository: ChangePasswordRepository
) : ViewModel() {

    val updatePasswordLiveData = MutableLiveData<ApiResponse<Boolean>>()

    /**
     * This is the manager's own instance, so every observer sees the same connectivity updates.
     */
    private val isInternetAvailableLiveData: MutableLiveData<Boolean> =
        InternetAvailabilityManager.isInternetAvailableLiveData

    fun observeInternetAvailability(): LiveData<Boolean> {
        return isInternetAvailableLiveData
    }

    fun updatePassword(oldPassword: String, newPassword: String) {
        // This new scope is not tied to the ViewModel, so the request is not cancelled when the
        // ViewModel is cleared.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = changePasswordRepository.updatePassword(
                    UpdatePassword(
                        oldPassword = oldPassword,
                        newPassword = newPassword
                    )
                )

                withContext(Dispatchers.Main) {
                    updatePasswordLiveData.postValue(response)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // Null here also covers the generic exception rethrown by the repository.
                    updatePasswordLiveData.postValue(null)
                }
            }
        }
    }
}
