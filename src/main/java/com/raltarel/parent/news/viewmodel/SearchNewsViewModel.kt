/*
 * Pages through news search results from the repository and exposes them to a screen. Each search
 * runs on the IO dispatcher, appends the fetched page to newsList on the main thread and posts a
 * Bundle describing that append to newsAvailableLiveData, or null on any failure. Text and date
 * searches share one page counter, the hasMoreData flag and the isFetchingData guard, so both
 * advance the same paging and only one request is started at a time.
 */
package com.raltarel.parent.news.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltarel.parent.commons.network.InternetAvailabilityManager
import com.raltarel.parent.news.models.News
import com.raltarel.parent.news.repository.SearchNewsRepository
import com.raltarel.parent.response.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchNewsViewModel(private val searchNewsRepository: SearchNewsRepository) : ViewModel() {

    private val isInternetAvailableLiveData: MutableLiveData<Boolean>

    val newsAvailableLiveData:MutableLiveData<Bundle> = MutableLiveData()
    val newsList = ArrayList<News>()
    private var pageNo = 0
    var hasMoreData:Boolean = true
    var isFetchingData:Boolean = false
    private val pageSize = 37

    init {
        // Exposes the app-wide availability stream held by InternetAvailabilityManager instead of
        // creating a separate one.
        isInternetAvailableLiveData = InternetAvailabilityManager.isInternetAvailableLiveData
    }

    fun observeInternetAvailability(): LiveData<Boolean> = isInternetAvailableLiveData


    fun searchNewsByText(searchText:String?){

        // A call made while a request is in flight is dropped, not queued; the flag is cleared in
        // finally whether the request succeeds or fails.
        if(isFetchingData){
            return
        }
        isFetchingData = true

        viewModelScope.launch(Dispatchers.IO) {

            try {
                // Advanced before the request, so the first call asks for page 1. A failed call
                // steps it back, and both searches share this counter.
                pageNo++
                val result = searchNewsRepository.searchNewsByText(pageNo, pageSize,searchText)
                // Any response that is not ApiResponse.Success throws a ClassCastException here,
                // which ends up in the catch block just like a network error.
                val data = (result as ApiResponse.Success).data
                // A full page means more results may follow
                hasMoreData = (result.data.size == pageSize)
                withContext(Dispatchers.Main){
                    newsList.addAll(data)
                    val bundle = Bundle()
                    // Read after addAll, so this holds the total item count; e.g. with 37 items
                    // held and a new 37-item page, fromPage is 74 and toPage is 37.
                    bundle.putInt("fromPage", newsList.size)
                    bundle.putInt("toPage", data.size)
                    newsAvailableLiveData.postValue(bundle)
                }
            } catch (e: Exception) {
                // Undoes the increment so the next call asks for the same page again.
                pageNo--
                withContext(Dispatchers.Main) {
                    // Observers receive null as the failure signal and must handle it.
                    newsAvailableLiveData.postValue(null)
                }
            }finally {
                isFetchingData = false
            }

        }
    }

    /**
     * Same flow as searchNewsByText but filtered by a date range; switching between the two keeps
     * the current page number and list, since neither is reset here.
     */
    fun searchNewsByDate(fromDate:String?, toDate:String?){

        if(isFetchingData){
            return
        }
        isFetchingData = true

        viewModelScope.launch(Dispatchers.IO) {

            try {
                pageNo++
                val result = searchNewsRepository.searchNewsByDate(pageNo, pageSize,fromDate, toDate)

                val data = (result as ApiResponse.Success).data

                // A full page means more results may follow
                hasMoreData = (result.data.size == pageSize)
                withContext(Dispatchers.Main){
                    newsList.addAll(data)
                    val bundle = Bundle()
                    bundle.putInt("fromPage", newsList.size)
                    bundle.putInt("toPage", data.size)
                    newsAvailableLiveData.postValue(bundle)
                }
            } catch (e: Exception) {
                pageNo--
                withContext(Dispatchers.Main) {
                    newsAvailableLiveData.postValue(null)
                }
            }finally {
                isFetchingData = false
            }

        }
    }
}
