/*
 * Loads the social media strip items from the repository on an IO coroutine and publishes them
 * through LiveData, so the screen stays responsive. On success the items are copied into a list on
 * the main thread and the array is posted. Any exception, including a non-success response, posts
 * null instead. The ViewModel also passes through the app-wide internet availability LiveData so
 * the screen can observe it.
 */
package com.raltarel.parent.socialmediastrip.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltarel.parent.commons.network.InternetAvailabilityManager
import com.raltarel.parent.response.ApiResponse
import com.raltarel.parent.socialmediastrip.model.SocialMediaStripModel
import com.raltarel.parent.socialmediastrip.repository.SocialMediaStripRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SocialMediaStripViewModel(private val socialMediaStripRepository: SocialMediaStripRepository) :
    ViewModel() {
    /**
     * Null means the last load failed, so observers must treat null as an error state rather than
     * as "no items".
     */
    val socialMediaLiveData = MutableLiveData<Array<SocialMediaStripModel>?>()
    /**
     * Mirrors the last successful load only; a failed load leaves the previous items in place.
     */
    val socialMediaStripDataList = ArrayList<SocialMediaStripModel>()
    /**
     * Shared app-wide object taken from InternetAvailabilityManager, not created or owned by this
     * ViewModel.
     */
    private val isInternetAvailableLiveData: MutableLiveData<Boolean> =
        InternetAvailabilityManager.isInternetAvailableLiveData

    fun observeInternetAvailability(): LiveData<Boolean> {
        return isInternetAvailableLiveData
    }
    fun getSocialMediaStrip() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A non-success response fails the cast and is handled as an error below
                val response= socialMediaStripRepository.getMediaStrip() as ApiResponse.Success<Array<SocialMediaStripModel>>
                withContext(Dispatchers.Main) {
                    // Clearing before adding replaces the old items, so repeated calls do not pile
                    // up duplicates.
                    socialMediaStripDataList.clear()
                    socialMediaStripDataList.addAll(response.data)
                    socialMediaLiveData.postValue(response.data)
                }
            }
            catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    socialMediaLiveData.postValue(null)
                }
            }
        }
    }
}
