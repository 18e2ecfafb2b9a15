/*
 * Loads one notice's details on the IO dispatcher and publishes the result to noticeLiveData. It
 * also exposes the shared internet availability LiveData from InternetAvailabilityManager. The
 * isFetchingData flag allows only one load at a time. On success the LiveData receives the
 * ApiResponse.Success; on any exception it receives null.
 */
package com.raltarel.parent.notices.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.raltarel.parent.commons.network.InternetAvailabilityManager
import com.raltarel.parent.notices.model.NoticeDetails
import com.raltarel.parent.notices.repository.NoticeDetailsRepository
import com.raltarel.parent.response.ApiResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NoticesDetailsViewModel(
    private val noticeDetailsRepository: NoticeDetailsRepository
) : ViewModel() {
    var isFetchingData = false
    val noticeLiveData = MutableLiveData<ApiResponse<NoticeDetails>>()
    private val isInternetAvailableLiveData: MutableLiveData<Boolean> =
        InternetAvailabilityManager.isInternetAvailableLiveData

    fun observeInternetAvailability(): LiveData<Boolean> = isInternetAvailableLiveData

    fun getNoticeDetails(noticeId: Int) {
        // A call made while a load is running is dropped, even for a different noticeId.
        if (isFetchingData) {
            return
        }
        isFetchingData = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A response that is not a Success fails this cast, which is caught below and
                // posts null.
                val response = noticeDetailsRepository.getNoticeDetails(noticeId) as ApiResponse.Success<NoticeDetails>
                withContext(Dispatchers.Main) {
                    noticeLiveData.postValue(response)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    noticeLiveData.postValue(null)
                }
            } finally {
                // Runs after both success and failure, so that later calls can load again.
                isFetchingData = false
            }
        }
    }
}
