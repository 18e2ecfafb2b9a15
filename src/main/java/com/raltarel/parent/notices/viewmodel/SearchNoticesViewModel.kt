/*
 * Loads notice search results page by page from SearchNoticesRepository and publishes them through
 * LiveData, and also sends per-notice viewed and favourite updates. Both searchNotices overloads
 * share the same paging state: pageNo, hasMoreData, isFetchingData, the accumulated
 * noticeSearchList and the single searchJob. Each page is fetched on the IO dispatcher, appended
 * to the list on Main, and then announced with a Bundle, or with null on failure. Call reset
 * before starting a new query so that paging restarts and stale results are dropped.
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
import com.raltarel.parent.notices.repository.SearchNoticesRepository
import com.raltarel.parent.response.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchNoticesViewModel(
    private val searchNoticesRepository: SearchNoticesRepository
) :
    ViewModel() {

    var isFetchingData = false // Flag to track if data is currently being fetched
    /**
     * Last page requested, where 0 means nothing has been fetched yet, so the first search after
     * reset asks for page 1.
     */
    var pageNo = 0
    /**
     * Also serves as the threshold for hasMoreData: a page of exactly 37 items implies another
     * page may exist.
     */
    val pageSize = 37
    var hasMoreData = true
    private var searchJob: Job? = null

    /**
     * Receives a Bundle after each page is appended, or null when a request fails.
     */
    val noticesSearchLiveData = MutableLiveData<Bundle?>()
    /**
     * Grows with every page and is emptied only by reset, so it holds all results for the current
     * query.
     */
    val noticeSearchList = ArrayList<Notice>()

    // LiveData from InternetAvailabilityManager
    private val isInternetAvailableLiveData: MutableLiveData<Boolean> =
        InternetAvailabilityManager.isInternetAvailableLiveData


    val updateNoticeViewStatusLiveData = MutableLiveData<Int?>()
    val updateNoticeFavouriteStatusLiveData = MutableLiveData<Int?>()

    // Method to observe LiveData from the activity or fragment
    fun observeInternetAvailability(): LiveData<Boolean> {
        // Exposes the manager's shared LiveData under the read-only LiveData type.
        return isInternetAvailableLiveData
    }


    /**
     * Cancels any in-flight page load before zeroing the counters, so a late response cannot
     * append to the cleared list.
     */
    fun reset() {
        searchJob?.cancel()
        pageNo = 0
        hasMoreData = true
        isFetchingData = false
        noticeSearchList.clear()
    }


    fun searchNotices(searchText: String?, fromDate: String?, toDate: String?) {
        // Drops the call while a page is loading, which stops scroll events from requesting the
        // same page twice.
        if (isFetchingData) {
            return
        }

        isFetchingData = true

        searchJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                // The page number advances before the request, so the catch block can roll it back
                // and a retry asks for the same page.
                pageNo++
                val response = searchNoticesRepository.searchNotices(
                    pageNo,
                    pageSize,
                    searchText,
                    fromDate,
                    toDate
                ) as ApiResponse.Success<ArrayList<Notice>>?
                withContext(Dispatchers.Main) {
                    if (response == null) {
                        hasMoreData = false
                        noticesSearchLiveData.postValue(null)
                    }
                    // A full page means more results may follow
                    hasMoreData = response!!.data.size == pageSize
                    noticeSearchList.addAll(response.data)
                    val bundle = Bundle()
                    // fromPage is the list size after appending and toPage is the number just
                    // added, so with a first page of 37 and a second of 12 the second bundle holds
                    // 49 and 12.
                    bundle.putInt("fromPage", noticeSearchList.size)
                    bundle.putInt("toPage", response.data.size)
                    noticesSearchLiveData.postValue(bundle)
                }
            } catch (e: Exception) {
                // A non-Success response fails the cast and lands here as well. After cancellation
                // by reset, isActive is false and pageNo is left at reset's 0.
                if (isActive) pageNo--
                withContext(Dispatchers.Main) {
                    noticesSearchLiveData.postValue(null)
                }
            } finally {
                // Cleared only while the job is still active; when reset cancelled it, reset has
                // already set the flag to false.
                if (isActive) isFetchingData = false
            }
        }
    }

    /**
     * Same paging flow as the three-argument overload, with session and student ids also passed to
     * the repository.
     */
    fun searchNotices(
        searchText: String?,
        fromDate: String?,
        toDate: String?,
        sessionId: Int,
        realClassStudentId: Int
    ) {
        if (isFetchingData) {
            return
        }

        isFetchingData = true

        searchJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                pageNo++
                val response = searchNoticesRepository.searchNotices(
                    pageNo,
                    pageSize,
                    searchText,
                    fromDate,
                    toDate,
                    sessionId,
                    realClassStudentId
                ) as ApiResponse.Success<ArrayList<Notice>>?
                withContext(Dispatchers.Main) {
                    if (response == null) {
                        hasMoreData = false
                        noticesSearchLiveData.postValue(null)
                    }
                    // A full page means more results may follow
                    hasMoreData = response!!.data.size == pageSize
                    noticeSearchList.addAll(response.data)
                    val bundle = Bundle()
                    bundle.putInt("fromPage", noticeSearchList.size)
                    bundle.putInt("toPage", response.data.size)
                    noticesSearchLiveData.postValue(bundle)
                }
            } catch (e: Exception) {
                if (isActive) pageNo--
                withContext(Dispatchers.Main) {
                    noticesSearchLiveData.postValue(null)
                }
            } finally {
                if (isActive) isFetchingData = false
            }
        }
    }


    /**
     * Posts the notice id on success so observers can tell which notice changed, and posts null
     * otherwise.
     */
    fun updateNoticeViewStatus(noticeId: Int, isViewed: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            val response = searchNoticesRepository.updateNoticeViewStatus(
                UpdateNoticeViewStatusModel(
                    noticeId,
                    isViewed
                )
            ) as ApiResponse.Success<Boolean>?
            withContext(Dispatchers.Main) {
                if (response != null) {
                    updateNoticeViewStatusLiveData.postValue(noticeId)
                } else {
                    updateNoticeViewStatusLiveData.postValue(null)
                }
            }
        }
    }


    /**
     * Reports the favourite result the same way: the notice id on success, or null otherwise.
     */
    fun updateNoticeFavouriteStatus(noticeId: Int, isFavourite: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            val response = searchNoticesRepository.updateNoticeFavouriteStatus(
                UpdateFavouriteStatusModel(
                    noticeId,
                    isFavourite
                )
            ) as ApiResponse.Success<Boolean>?
            withContext(Dispatchers.Main) {
                if (response != null) {
                    updateNoticeFavouriteStatusLiveData.postValue(noticeId)
                } else {
                    updateNoticeFavouriteStatusLiveData.postValue(null)
                }
            }
        }
    }
}
