/*
 * Loads the current session's handbooks into a list it keeps and signals the outcome through a
 * Boolean LiveData. getParentHandbook fetches on the IO dispatcher, then switches to the main
 * thread to refresh the list before posting the flag. Observers should read parentHandbooksList
 * only after a true value arrives.
 */
package com.raltarel.parent.handbook.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.commons.network.InternetAvailabilityManager
import com.raltarel.parent.handbook.models.ParentHandbook
import com.raltarel.parent.handbook.repository.ParentHandbookRepository
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ParentHandbookViewModel(private val parentHandbookRepository: ParentHandbookRepository):ViewModel(){
    /**
     * True after the list was refreshed with at least one entry; false on a null or empty
     * response.
     */
    val parentHandbookLiveData = MutableLiveData<Boolean>()
    private val isInternetAvailableLiveData = InternetAvailabilityManager.isInternetAvailableLiveData
    val parentHandbooksList = ArrayList<ParentHandbook>()
    fun observeInternetAvailability(): LiveData<Boolean> {
        return isInternetAvailableLiveData
    }

    fun getParentHandbook(){
        // This scope is tied to the view model, so the request is cancelled when the view
        // model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            // ApiService.sessionId must be set before calling, because the non-null assertion
            // throws otherwise.
            val response = parentHandbookRepository.getParentHandbook(ApiService.sessionId!!)
            // The shared list is changed on the main thread, the same thread observers read it
            // from.
            withContext(Dispatchers.Main) {
                if (response != null && response.data.size != 0){
                    // Replaces earlier results, so repeated calls do not duplicate entries.
                    parentHandbooksList.clear()
                    parentHandbooksList.addAll(response.data)
                    parentHandbookLiveData.postValue(true)
                }else {
                    // The list keeps its earlier contents here. If it held 3 entries and the new
                    // response is empty, it still holds those 3 while false is posted.
                    parentHandbookLiveData.postValue(false)
                }
            }
        }
    }
}
