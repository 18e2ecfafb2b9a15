/*
 * Loads one message's details through the repository, posts the result to LiveData for the screen,
 * and exposes the app-wide internet availability LiveData. getMessageDetails fetches on the IO
 * dispatcher and posts a Success when the fetch finishes, or null on any exception. isFetchingData
 * drops calls made while a fetch is still running.
 */
package com.raltarel.parent.messages.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.raltarel.parent.commons.network.InternetAvailabilityManager
import com.raltarel.parent.messages.model.MessageDetails
import com.raltarel.parent.messages.repository.MessagesDetailsRepository
import com.raltarel.parent.response.ApiResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MessagesDetailsViewModel(private val messagesDetailsRepository: MessagesDetailsRepository) :
    ViewModel() {
    var isFetchingData = false
    val messageDetailsLiveData = MutableLiveData<ApiResponse<MessageDetails>?>()

    private val isInternetAvailableLiveData =
        InternetAvailabilityManager.isInternetAvailableLiveData

    fun observeInternetAvailability(): LiveData<Boolean> {
        return isInternetAvailableLiveData
    }


    fun getMessageDetails(messageId: Int) {
        // A second call during a fetch is ignored, not queued, even when it asks for a different
        // messageId.
        if (isFetchingData) return

        isFetchingData = true

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val apiResponse: ApiResponse.Success<MessageDetails> =
                    messagesDetailsRepository.getMessageDetails(messageId)
                withContext(Dispatchers.Main) {
                    messageDetailsLiveData.postValue(apiResponse)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    messageDetailsLiveData.postValue(null)
                }
            } finally {
                // Reset in finally so that a failed fetch still allows the next call.
                isFetchingData = false
            }
        }
    }
}
