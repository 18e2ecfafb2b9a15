/*
 * Runs the unsubscribe request off the main thread and reports success or failure through
 * LiveData.
 */
package com.raltarel.parent.firebase.clearance.viewmodels

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltarel.parent.firebase.clearance.models.UnsubscribePostModel
import com.raltarel.parent.firebase.clearance.repository.UnsubscribeFcmTokensRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UnsubscribeFcmTokensViewModel(val unsubscribeFcmTokensRepository: UnsubscribeFcmTokensRepository) :
    ViewModel() {

    /**
     * Holds true when the server returned a decoded success and false when the repository gave
     * null; nothing is posted before the first call.
     */
    val unsubscribeFcmTokensLiveData = MutableLiveData<Boolean>()

    fun unsubscribeAllFcmTokens(parentEmailId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val response = unsubscribeFcmTokensRepository.unsubscribeAllFcmTokens(
                UnsubscribePostModel(parentEmailId)
            )
            // Switches to Main for logging and posting; postValue still delivers the value to
            // observers asynchronously.
            withContext(Dispatchers.Main) {
                Log.e("tag", "Got response $response")
                unsubscribeFcmTokensLiveData.postValue(response != null)
            }
        }
    }
}
