package com.raltarel.parent.firebase.clearance.viewmodels

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.raltarel.parent.firebase.clearance.models.UnsubscribePostModel
import com.raltarel.parent.firebase.clearance.repository.UnsubscribeFcmTokensRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UnsubscribeFcmTokensViewModel(val unsubscribeFcmTokensRepository: UnsubscribeFcmTokensRepository) :
    ViewModel() {

    val unsubscribeFcmTokensLiveData = MutableLiveData<Boolean>()

    private val viewModelJob = SupervisorJob()
    private val ioScope = CoroutineScope(Dispatchers.IO + viewModelJob)

    /**
     * The result arrives in unsubscribeFcmTokensLiveData: true if the request returned, false if
     * the repository gave null.
     */
    fun unsubscribeAllFcmTokens(parentEmailId: String) {
        ioScope.launch {
            val response = unsubscribeFcmTokensRepository.unsubscribeAllFcmTokens(
                UnsubscribePostModel(parentEmailId)
            )
            withContext(Dispatchers.Main) {
                Log.e("tag", "Got response $response")
                // Success is judged only by a non-null response, not by its contents.
                unsubscribeFcmTokensLiveData.postValue(response != null)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }
}
