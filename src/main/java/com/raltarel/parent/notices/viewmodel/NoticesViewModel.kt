/*
 * Loads notices page by page from NoticesRepository and hands results to a UI through LiveData.
 * Each fetch advances the page counter, appends the returned notices to the shared noticesList,
 * and posts a Bundle with the new list size and the count just added, or null on failure.
 * isFetchingData stops overlapping loads, hasMoreData says whether another page may exist, and
 * reset() clears these along with the list and page counter. Separate calls send view and
 * favourite status updates and post the notice id on success or null otherwise.
 */
package com.raltarel.parent.notices.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltarel.parent.commons.network.InternetAvailabilityManager
import com.raltarel.parent.notices.model.Notice
import com.raltarel.parent.notices.model.UpdateFavouriteStatusModel
import com.raltarel.parent.notices.model.UpdateNoticeViewStatusModel
import com.raltarel.parent.notices.repository.NoticesRepository
import com.raltarel.parent.response.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NoticesViewModel(private val noticesRepository: NoticesRepository) : ViewModel() {
    val noticeAvailableLiveData = MutableLiveData<Bundle>()
    /**
     * Both getNotices overloads append to this list and share one page counter, so switching
     * between them without reset mixes their results.
     */
    val noticesList = ArrayList<Notice>()
    private var pageNo = 0
    /**
     * Also the threshold for hasMoreData: a page shorter than this ends paging.
     */
    private val pageSize = 37
    var isFetchingData = false
    var hasMoreData = true
    private val isInternetAvailableLiveData = InternetAvailabilityManager.isInternetAvailableLiveData

    fun observeInternetAvailability(): LiveData<Boolean> {
        return isInternetAvailableLiveData
    }

    val updateNoticeViewStatusLiveData = MutableLiveData<Int?>()
    val updateNoticeFavouriteStatusLiveData = MutableLiveData<Int?>()

    /**
     * Restores the state for a load that starts again from page 1.
     */
    fun reset() {
        pageNo = 0
        noticesList.clear()
        hasMoreData = true
        isFetchingData = false
    }

    /**
     * Returns at once while a load is running, so repeated scroll triggers cannot request the same
     * page twice.
     */
    fun getNotices() {
        if (isFetchingData) {
            return
        }

        isFetchingData = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Incremented before the request, so the first call after reset asks for page 1.
                ++pageNo
                val response = noticesRepository.getNotices(pageNo, pageSize)
                if (response is ApiResponse.Success) {
                    withContext(Dispatchers.Main) {
                        // A full page means more notices may follow
                        hasMoreData = response.data.size == pageSize
                        noticesList.addAll(response.data)
                        val bundle = Bundle()
                        // After a first page of 37 notices this posts fromPage 37 and toPage 37. A
                        // following page of 20 posts fromPage 57 and toPage 20, and hasMoreData
                        // becomes false.
                        bundle.putInt("fromPage", noticesList.size)
                        bundle.putInt("toPage", response.data.size)
                        noticeAvailableLiveData.postValue(bundle)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        noticeAvailableLiveData.postValue(null)
                        // A non-success response stops further paging and leaves pageNo advanced.
                        hasMoreData = false
                        isFetchingData = false
                    }
                }
            } catch (e: Exception) {
                // Rolls the counter back so the next call asks for the same page again.
                // hasMoreData is left unchanged here.
                --pageNo
                withContext(Dispatchers.Main) {
                    noticeAvailableLiveData.postValue(null)
                }
            } finally {
                // Runs after every outcome, including an exception, so a later call can fetch
                // again.
                isFetchingData = false
            }
        }
    }

    /**
     * Same flow as the overload above, but passes the session and student ids to the repository.
     */
    fun getNotices(sessionId: Int, realClassStudentId: Int) {
        if (isFetchingData) {
            return
        }

        isFetchingData = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                ++pageNo
                val response =
                    noticesRepository.getNotices(pageNo, pageSize, sessionId, realClassStudentId)
                if (response is ApiResponse.Success) {
                    withContext(Dispatchers.Main) {
                        // A full page means more notices may follow
                        hasMoreData = response.data.size == pageSize
                        noticesList.addAll(response.data)
                        val bundle = Bundle()
                        bundle.putInt("fromPage", noticesList.size)
                        bundle.putInt("toPage", response.data.size)
                        noticeAvailableLiveData.postValue(bundle)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        noticeAvailableLiveData.postValue(null)
                        hasMoreData = false
                        isFetchingData = false
                    }
                }
            } catch (e: Exception) {
                --pageNo
                withContext(Dispatchers.Main) {
                    noticeAvailableLiveData.postValue(null)
                }
            } finally {
                isFetchingData = false
            }
        }
    }

    fun updateNoticeViewStatus(noticeId: Int, isViewed: Boolean) {
        // Uses a new CoroutineScope rather than viewModelScope, so clearing the ViewModel does not
        // cancel this coroutine.
        CoroutineScope(Dispatchers.IO).launch {
            val response = noticesRepository.updateNoticeViewStatus(
                UpdateNoticeViewStatusModel(
                    noticeId,
                    isViewed
                )
            )
            if (response is ApiResponse.Success) {
                withContext(Dispatchers.Main) {
                    // Observers receive the notice id on success and null on any non-success
                    // response.
                    updateNoticeViewStatusLiveData.postValue(noticeId)
                }
            } else {
                withContext(Dispatchers.Main) {
                    updateNoticeViewStatusLiveData.postValue(null)
                }
            }
        }
    }

    fun updateNoticeFavouriteStatus(noticeId: Int, isFavourite: Boolean) {
        // Same pattern as updateNoticeViewStatus, but for the favourite flag.
        CoroutineScope(Dispatchers.IO).launch {
            val response = noticesRepository.updateNoticeFavouriteStatus(
                UpdateFavouriteStatusModel(
                    noticeId,
                    isFavourite
                )
            )
            if (response is ApiResponse.Success) {
                withContext(Dispatchers.Main) {
                    updateNoticeFavouriteStatusLiveData.postValue(noticeId)
                }
            } else {
                withContext(Dispatchers.Main) {
                    updateNoticeFavouriteStatusLiveData.postValue(null)
                }
            }
        }
    }
}
