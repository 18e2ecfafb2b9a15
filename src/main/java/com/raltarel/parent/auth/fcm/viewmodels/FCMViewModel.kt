/*
 * Posts a push token to the server on a background coroutine and reports the outcome through
 * fcmTokenPostLiveData: true when the repository returns, false when it throws. It also hands out
 * the internet-availability LiveData held by the manager object, unchanged.
 */
package com.raltarel.parent.auth.fcm.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.raltarel.parent.auth.fcm.models.FcmToken
import com.raltarel.parent.auth.fcm.repository.FCMRepository
import com.raltarel.parent.commons.network.InternetAvailabilityManager
import com.raltarel.parent.response.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FCMViewModel(private val repository: FCMRepository) : ViewModel() {
    private val isInternetAvailableLiveData =
        InternetAvailabilityManager.isInternetAvailableLiveData

    val fcmTokenPostLiveData = MutableLiveData<Boolean>()

    fun observeInternetAvailability(): LiveData<Boolean> {
        return isInternetAvailableLiveData
    }

    fun postFcmTokenToServer(fcmToken: String) {
        // A new scope is not tied to the ViewModel, so the post keeps running after the ViewModel
        // is cleared.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = repository.postFcmTokenToServer(FcmToken(fcmToken = fcmToken))
                withContext(Dispatchers.Main) {
                    if (response is ApiResponse.Success) {
                        fcmTokenPostLiveData.postValue(true)
                    } else {
                        fcmTokenPostLiveData.postValue(false)
                    }
                }
            } catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    fcmTokenPostLiveData.postValue(false)
                }
            }
        }
    }
}
