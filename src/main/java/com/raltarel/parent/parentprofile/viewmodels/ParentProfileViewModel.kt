/*
 * Loads a parent profile and updates its image through the repository on the IO dispatcher,
 * publishing each result to one LiveData the UI observes. Both operations share a single busy
 * flag. A call made while another is still running returns without doing anything.
 */
package com.raltarel.parent.parentprofile.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.raltarel.parent.commons.network.InternetAvailabilityManager
import com.raltarel.parent.parentprofile.models.Parent
import com.raltarel.parent.parentprofile.repository.ParentProfileRepository
import com.raltarel.parent.response.ApiResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ParentProfileViewModel(
    private val parentProfileRepository: ParentProfileRepository
) : ViewModel() {

    /**
     * Taken from the shared manager rather than created here, so observers see its connectivity
     * state.
     */
    private val isInternetAvailableLiveData = InternetAvailabilityManager.isInternetAvailableLiveData
    /**
     * Holds the latest repository response and is set to null when a call throws, so observers
     * must accept null.
     */
    val parentLiveData = MutableLiveData<ApiResponse<Parent>>()
    /**
     * Set when a call starts and cleared in that coroutine's finally block.
     */
    var isFetchingData = false

    fun observeInternetAvailability(): LiveData<Boolean> {
        return isInternetAvailableLiveData
    }

    fun getParentProfile() {
        // Prevent multiple API calls if data is already being fetched
        if (isFetchingData) return
        isFetchingData = true

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = parentProfileRepository.getParentProfile()
                withContext(Dispatchers.Main) {
                    parentLiveData.postValue(response) // Post on the main thread
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    parentLiveData.postValue(null) // Handle error if needed
                }
            } finally {
                // Runs on both success and failure, so an exception does not block later calls.
                isFetchingData = false // Reset the flag when the request is completed
            }
        }
    }

    fun updateParentProfile(parentId: Int, imageUrl: String) {
        // Shares the flag with getParentProfile, so an update requested during a fetch is dropped,
        // not queued.
        if (isFetchingData) return
        isFetchingData = true

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = parentProfileRepository.updateParentProfile(parentId, imageUrl)
                withContext(Dispatchers.Main) {
                    parentLiveData.postValue(response) // Post on the main thread
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    parentLiveData.postValue(null) // Handle error if needed
                }
            } finally {
                isFetchingData = false // Reset the flag when the request is completed
            }
        }
    }
}
