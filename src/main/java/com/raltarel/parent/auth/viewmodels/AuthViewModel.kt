/*
 * Runs login and logout off the main thread and reports each outcome through LiveData that the UI
 * observes. validateCredentials uses isFetchingData as a guard so overlapping logins are ignored,
 * and clears it in finally whether the request succeeds or throws. A successful login with
 * response code -2 goes to areStudentsAllocated as false; any other success posts its data to
 * loginStatusLiveData, and failures post null there. Internet availability is read from
 * InternetAvailabilityManager's shared LiveData.
 */
package com.raltarel.parent.auth.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.raltarel.parent.auth.models.Credentials
import com.raltarel.parent.auth.models.LoginResponse
import com.raltarel.parent.auth.repository.AuthRepository
import com.raltarel.parent.commons.network.InternetAvailabilityManager
import com.raltarel.parent.response.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AuthViewModel(private val authRepository: AuthRepository) : ViewModel() {
    var isFetchingData: Boolean = false
    val loginStatusLiveData: MutableLiveData<LoginResponse> = MutableLiveData()
    val areStudentsAllocated: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Holds the manager's own LiveData reference, so updates from the manager reach observers
     * here.
     */
    private val isInternetAvailableLiveData: MutableLiveData<Boolean> = InternetAvailabilityManager.isInternetAvailableLiveData
    val logoutStatusLiveData: MutableLiveData<Boolean> = MutableLiveData()
    fun observeInternetAvailability(): LiveData<Boolean> = isInternetAvailableLiveData

    fun validateCredentials(contactNumber: String, password: String) {
        // A call made while a login is still running returns without sending a request.
        if (isFetchingData)
            return
        isFetchingData = true
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val success =
                    authRepository.validateCredentials(Credentials(contactNumber, password))
                withContext(Dispatchers.Main) {
                    if (success is ApiResponse.Success) {
                        // -2: no students are allocated to this account
                        if(success.responseCode == -2){
                            areStudentsAllocated.postValue(false)
                        }else{
                            loginStatusLiveData.postValue(success.data)
                        }
                    } else {
                        // Null tells observers that login failed; the catch block below posts the
                        // same signal for exceptions.
                        loginStatusLiveData.postValue(null)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    loginStatusLiveData.postValue(null)
                }
            } finally {
                isFetchingData = false
            }
        }
    }
    fun logoutUser() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = authRepository.logoutUser()
                withContext(Dispatchers.Main) {
                    // logoutStatusLiveData carries three states: true on success, null for a
                    // non-success response, false when the call throws.
                    if (response is ApiResponse.Success) {
                        logoutStatusLiveData.postValue(true)
                    } else {
                        logoutStatusLiveData.postValue(null)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    logoutStatusLiveData.postValue(false)
                }
            }
        }
    }
}
