/*
 * Fetches paged news lists and single news details from the repository on the IO dispatcher, then
 * publishes the results through LiveData on the main thread. Both fetch methods share one busy
 * flag, so while either request runs, a call to the other returns at once. Any failure, including
 * a non-success response, posts null.
 */
package com.raltarel.parent.news.viewmodel

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.raltarel.parent.commons.network.InternetAvailabilityManager
import com.raltarel.parent.news.models.News
import com.raltarel.parent.news.models.NewsDetails
import com.raltarel.parent.news.repository.NewsRepository
import com.raltarel.parent.response.ApiResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewsViewModel(
    private val newsRepository: NewsRepository
) : ViewModel() {

    /**
     * Set before each launch and cleared in the finally block, whether the request succeeded or
     * threw.
     */
    var isFetchingData = false
    private var pageNo = 0
    val newsAvailableLiveData = MutableLiveData<Bundle>()
    val newsList = ArrayList<News>()
    val newsDetailsList = MutableLiveData<NewsDetails>()
    private val isInternetAvailableLiveData = InternetAvailabilityManager.isInternetAvailableLiveData
    fun observeInternetAvailability(): LiveData<Boolean> = isInternetAvailableLiveData

    private val pageSize = 37
    /**
     * Becomes false once a page returns fewer items than pageSize, for example 20 of 37.
     */
    var hasMoreData = true

    fun getNews() {
        if (isFetchingData) return
        isFetchingData = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The next page is requested, so the first call asks for page 1.
                val apiResponse = newsRepository.getNews(pageNo + 1, pageSize)
                // A non-success response makes this cast throw, which jumps to the catch block, so
                // pageNo and hasMoreData stay unchanged.
                apiResponse as ApiResponse.Success<Array<News>>
                pageNo++
                hasMoreData = apiResponse.data.size == pageSize

                withContext(Dispatchers.Main) {
                    newsList.addAll(apiResponse.data)
                    val bundle = Bundle()
                    // Holds the newsList size after the append and the new batch size; with 37
                    // items loaded and 37 more arriving, fromPage is 74 and toPage is 37.
                    bundle.putInt("fromPage", newsList.size)
                    bundle.putInt("toPage", apiResponse.data.size)
                    newsAvailableLiveData.postValue(bundle)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    newsAvailableLiveData.postValue(null)
                }
            } finally {
                isFetchingData = false
            }
        }
    }

    fun getNewsDetails(newsId: Int) {
        if (isFetchingData) return
        isFetchingData = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val apiResponse = newsRepository.getNewsDetails(newsId)
                apiResponse as ApiResponse.Success<NewsDetails>
                withContext(Dispatchers.Main) {
                    newsDetailsList.postValue(apiResponse.data)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // A failed or non-success details request leaves observers with null rather
                    // than stale details.
                    newsDetailsList.postValue(null)
                }
            } finally {
                isFetchingData = false
            }
        }
    }
}
