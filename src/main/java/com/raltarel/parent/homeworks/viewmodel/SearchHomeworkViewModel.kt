/*
 * Runs a paged homework search and status updates through the repository, exposing results as
 * LiveData. Each searchHomeworks call fetches the next page, appends it to homeworksList and posts
 * a Bundle describing the new list size and page size. A busy flag drops calls made while a page
 * is still loading. The view and favourite updates run in their own scopes, and only the favourite
 * update reports back.
 */
package com.raltarel.parent.homeworks.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltarel.parent.commons.network.InternetAvailabilityManager
import com.raltarel.parent.homeworks.models.Homework
import com.raltarel.parent.homeworks.models.UpdateHomeworkFavouriteStatusModel
import com.raltarel.parent.homeworks.models.UpdateHomeworkViewStatusModel
import com.raltarel.parent.homeworks.repository.SearchHomeworkRepository
import com.raltarel.parent.response.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchHomeworkViewModel(private val searchHomeworkRepository: SearchHomeworkRepository): ViewModel() {

    private val isInternetAvailableLiveData = InternetAvailabilityManager.isInternetAvailableLiveData

    fun observeInternetAvailability(): LiveData<Boolean> = isInternetAvailableLiveData

    val homeworkSearchResultsAvailableLiveData: MutableLiveData<Bundle> = MutableLiveData()
    /**
     * Counts the pages loaded so far, so the first search asks for page 1; it is raised before
     * each request and lowered again when the request fails.
     */
    var pageNo: Int = 0
    var pageSize: Int = 37
    var hasMoreData: Boolean = true
    var isFetchingData: Boolean = false
    val homeworksList: ArrayList<Homework> = ArrayList()



    fun searchHomeworks(searchText: String?, fromDate: String?, toDate: String?) {

        // A call made while a page is loading is dropped, not queued; the flag is cleared in the
        // finally block once that request ends.
        if (isFetchingData)
            return

        isFetchingData = true
        viewModelScope.launch(Dispatchers.IO) {
         try {

                pageNo += 1
                val response =
                    searchHomeworkRepository.searchHomeworks(pageNo, pageSize,searchText,fromDate,toDate)
                // A page shorter than pageSize marks the end: 20 results gives false, 37 gives
                // true. A response that is not Success fails this cast and goes to the catch
                // block.
                hasMoreData = (response as ApiResponse.Success).data.size == pageSize
                withContext(Dispatchers.Main) {
                    homeworksList.addAll((response as ApiResponse.Success<ArrayList<Homework>>).data)
                    val bundle = Bundle()
                    bundle.apply {
                        // Holds the list size after appending: two full pages give 74 here and 37
                        // for toPage.
                        putInt("fromPage", homeworksList.size)
                        putInt("toPage", response.data.size)
                    }
                    homeworkSearchResultsAvailableLiveData.postValue(bundle)
                }
            } catch (exception: Exception) {
                // Rolls the page back so the next call asks for the same page again.
                pageNo -= 1
                withContext(Dispatchers.Main) {
                    // Observers get null on any failure.
                    homeworkSearchResultsAvailableLiveData.postValue(null)
                }
            }finally {
                isFetchingData = false
         }

        }

    }

    fun updateViewStatus(homeworkId: Int, isViewed:Boolean)
    {
        // This scope is not tied to the ViewModel, so the request keeps running after the
        // ViewModel is cleared.
        CoroutineScope(Dispatchers.IO).launch {
            // The repository rethrows a failure; uncaught here it would end the app.
            runCatching { searchHomeworkRepository.updateViewStatus(UpdateHomeworkViewStatusModel(homeworkId, isViewed)) }
        }
    }

    val homeworkUpdateFavouriteStatusLiveData: MutableLiveData<Int> = MutableLiveData()

    fun updateHomeworkFavouriteStatus(homeworkId: Int, isFavourite: Boolean)
    {
        CoroutineScope(Dispatchers.IO).launch {
            // The repository lets a failure through; it becomes null, as the branch below expects.
            val response = runCatching {
               searchHomeworkRepository.updateFavouriteStatus(UpdateHomeworkFavouriteStatusModel(homeworkId, isFavourite))
            }.getOrNull()
            withContext(Dispatchers.Main){
                if(response!=null)
                {
                    // Posts the id so the screen can find the homework that changed.
                    homeworkUpdateFavouriteStatusLiveData.postValue(homeworkId)
                }else{
                    homeworkUpdateFavouriteStatusLiveData.postValue(null)
                }
            }
        }
    }
}
