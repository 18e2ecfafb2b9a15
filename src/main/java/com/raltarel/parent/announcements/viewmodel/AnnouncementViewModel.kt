/*
 * Loads one announcement on a background coroutine and publishes it to announcementLiveData,
 * posting null on failure, while exposing the shared internet-availability LiveData for the screen
 * to observe.
 */
package com.raltarel.parent.announcements.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltarel.parent.announcements.model.Announcement
import com.raltarel.parent.announcements.repository.AnnouncementRepository
import com.raltarel.parent.commons.network.InternetAvailabilityManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AnnouncementViewModel(private val announcementRepository: AnnouncementRepository) :
    ViewModel() {
    var isFetchingData: Boolean = false
    val announcementLiveData: MutableLiveData<Announcement> = MutableLiveData()
    private val isInternetAvailableLiveData = InternetAvailabilityManager.isInternetAvailableLiveData
    fun observeInternetAvailability(): LiveData<Boolean> {
        return isInternetAvailableLiveData
    }

    fun getAnnouncement(announcementId: Int) {
        // The flag is set on the calling thread before launch and cleared in finally, so a second
        // request made while one is pending is dropped, not queued.
        if (isFetchingData) return
        isFetchingData = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = announcementRepository.getAnnouncement(announcementId)
                withContext(Dispatchers.Main) {
                    announcementLiveData.postValue(response.data)

                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // Observers receive null when the load fails, so they must handle it.
                    announcementLiveData.postValue(null)
                }
            } finally {
                // Runs on success and failure alike, so the next getAnnouncement call is allowed
                // after either.
                isFetchingData = false
            }
        }
    }
}
