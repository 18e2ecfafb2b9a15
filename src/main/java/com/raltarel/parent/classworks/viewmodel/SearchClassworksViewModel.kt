/*
 * Loads classwork search results page by page, either by title or by date range, and sends view
 * and favourite updates for single classworks. Both searches share one page counter, one result
 * list and one fetching flag, so only one page request runs at a time and the count carries on
 * across both kinds of search. A successful page is appended to classworksList on the main thread,
 * then a Bundle is posted. A failed page rolls the counter back and posts null. The getters and
 * setters expose the paging flags to callers.
 */
package com.raltarel.parent.classworks.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltarel.parent.classworks.models.Classwork
import com.raltarel.parent.classworks.models.UpdateClassworkFavouriteModel
import com.raltarel.parent.classworks.models.UpdateClassworkViewStatusModel
import com.raltarel.parent.classworks.repository.SearchClassworksRepository
import com.raltarel.parent.commons.network.InternetAvailabilityManager
import com.raltarel.parent.response.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchClassworksViewModel(private val searchClassworksRepository: SearchClassworksRepository) :
    ViewModel() {

    /**
     * Receives a Bundle after each page that loads, or null when a page request fails.
     */
    val classworksSearchAvailableLiveData = MutableLiveData<Bundle?>()
    /**
     * Collects every page loaded by either search and is never cleared here; it is only changed
     * inside the main-thread block.
     */
    val classworksList = ArrayList<Classwork>()
    private val isInternetAvailableLiveData =
        InternetAvailabilityManager.isInternetAvailableLiveData
    fun observeInternetAvailability(): LiveData<Boolean> = isInternetAvailableLiveData

    /**
     * Set before a page request is launched and cleared in finally, so any call made while a
     * request is running returns without fetching.
     */
    private var isFetchingData: Boolean = false

    private var hasMoreData: Boolean = true
    private var pageNo = 0
    /**
     * Also decides hasMoreData: a page of exactly 37 items means more may follow, while a shorter
     * page, such as 12 items, ends paging.
     */
    private var pageSize = 37
    /**
     * Receives the classwork id when its update returns a response, or null otherwise.
     */
    val classworkUpdateViewStatusLiveData = MutableLiveData<Int?>()
    val classworkFavouriteUpdateStatusLiveData = MutableLiveData<Int?>()

    fun getHasMoreData(): Boolean {
        return hasMoreData
    }


    fun setHasMoreData(value: Boolean) {
        this.hasMoreData = value
    }

    fun isFetchingData(): Boolean {
        return isFetchingData
    }

    fun setFetchingData(value: Boolean) {
        this.isFetchingData = value
    }

    fun searchClassworkByTitle(text: String?) {
        if (isFetchingData)
            return
        isFetchingData = true

        viewModelScope.launch(Dispatchers.IO) {

            try {
                // Incremented before the request so the first call asks for page 1. If the
                // repository returns anything other than Success, the cast throws and the catch
                // below handles it as a failure.
                pageNo++
                val classworksResponse =
                    searchClassworksRepository.searchClassworks(
                        pageNo,
                        pageSize,
                        text,
                        null,
                        null
                    ) as ApiResponse.Success<ArrayList<Classwork>>

                // A full page means more results may follow
                setHasMoreData(classworksResponse.data.size == pageSize)
                withContext(Dispatchers.Main) {
                    classworksList.addAll(classworksResponse.data)
                    val bundle = Bundle()
                    // fromPage holds the list size after appending and toPage holds how many items
                    // just arrived; for example, a second full page gives fromPage 74 and toPage
                    // 37.
                    bundle.putInt("fromPage", classworksList.size)
                    bundle.putInt("toPage", classworksResponse.data.size)
                    classworksSearchAvailableLiveData.postValue(bundle)
                }

            } catch (e: Exception) {
                // Undoing the increment makes the next call ask for the same page again.
                pageNo--
                withContext(Dispatchers.Main) {
                    classworksSearchAvailableLiveData.postValue(null)
                }
            }finally {
                setFetchingData(false)
            }

        }
    }

    /**
     * Follows the same paging flow as searchClassworkByTitle but filters by dates instead of text.
     */
    fun searchClassworkByDate(fromDate: String?, toDate: String?) {
        if (isFetchingData)
            return
        isFetchingData = true

        viewModelScope.launch(Dispatchers.IO) {

            try {
                pageNo++
                val classworksResponse =
                    searchClassworksRepository.searchClassworks(
                        pageNo,
                        pageSize,
                        null,
                        fromDate,
                        toDate
                    ) as ApiResponse.Success<ArrayList<Classwork>>

                // A full page means more results may follow
                setHasMoreData(classworksResponse.data.size == pageSize)
                withContext(Dispatchers.Main) {
                    classworksList.addAll(classworksResponse.data)
                    val bundle = Bundle()
                    bundle.putInt("fromPage", classworksList.size)
                    bundle.putInt("toPage", classworksResponse.data.size)
                    classworksSearchAvailableLiveData.postValue(bundle)
                }

            } catch (e: Exception) {
                pageNo--
                withContext(Dispatchers.Main) {
                    classworksSearchAvailableLiveData.postValue(null)
                }
            }finally {
                setFetchingData(false)
            }

        }
    }

    fun updateClassworkViewStatus(classworkId: Int, viewedStatus: Boolean) {
        // Runs in a standalone CoroutineScope rather than viewModelScope, so clearing the
        // ViewModel does not cancel it.
        CoroutineScope(Dispatchers.IO).launch {
            val response =
                searchClassworksRepository.updateClassworkViewStatus(UpdateClassworkViewStatusModel(classworkId,viewedStatus)) as ApiResponse.Success<String>?
            withContext(Dispatchers.Main) {
                if (response != null) {
                    classworkUpdateViewStatusLiveData.postValue(classworkId)
                } else {
                    classworkUpdateViewStatusLiveData.postValue(null)
                }
            }
        }
    }

    /**
     * Mirrors updateClassworkViewStatus for the favourite flag and reports through
     * classworkFavouriteUpdateStatusLiveData.
     */
    fun updateClassworkFavoriteStatus(classworkId: Int, isFavourite: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            val response =
                searchClassworksRepository.updateClassworkFavouriteStatus(UpdateClassworkFavouriteModel(classworkId,isFavourite)) as ApiResponse.Success<String>?
            withContext(Dispatchers.Main) {
                if (response != null) {
                    classworkFavouriteUpdateStatusLiveData.postValue(classworkId)
                } else {
                    classworkFavouriteUpdateStatusLiveData.postValue(null)
                }
            }
        }
    }
}
