package com.raltarel.parent.classworks.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltarel.parent.classworks.models.Classwork
import com.raltarel.parent.classworks.models.UpdateClassworkFavouriteModel
import com.raltarel.parent.classworks.models.UpdateClassworkViewStatusModel
import com.raltarel.parent.classworks.repository.ClassWorksRepository
import com.raltarel.parent.commons.network.InternetAvailabilityManager
import com.raltarel.parent.response.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClassworksViewModel(private val classWorksRepository: ClassWorksRepository): ViewModel() {

    var isFetchingClassworks = false

    private var pageNo = 0

    //observerable for sending pagination data after data is available
    val classWorkAvailableLiveData = MutableLiveData<Bundle?>()

    /**
     * Holds every page loaded so far, in request order; appended only on the main dispatcher.
     */
    val classWorksList = arrayListOf<Classwork>()

    private val isInternetAvailableLiveData = InternetAvailabilityManager.isInternetAvailableLiveData

    var hasMoreData = true

    //number of classworks requested per page
    private val pageSize = 37

    //live-data to observe
    /*****
     * 'classworkId' represents the succeful status of the updation of view status of classwork
     * classworkId is sent (set) in case of success
     * null is sent (set) in case of failure
     * ****/
    val classworkUpdateViewStatusLiveData = MutableLiveData<Int?>()

    //live-data to observe
    /*****
     * 'classworkId' represents the succeful status of the updation of favourite status of classwork
     * classworkId is sent (set) in case of success
     * null is sent (set) in case of failure
     * ****/
    val classworkFavouriteUpdateStatusLiveData = MutableLiveData<Int?>()

    fun observeInternetAvailability(): LiveData<Boolean> =isInternetAvailableLiveData

    fun getClassworks() {
        // Ignores calls while a fetch is running so pages are not requested twice; the flag is
        // cleared in finally whether the request succeeds or fails.
        if (isFetchingClassworks) return
        isFetchingClassworks = true

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Incremented before the request, so the first call asks for page 1.
                pageNo++
                // a response other than Success fails the cast and is reported as null below
                val response = classWorksRepository.getClassWorks(pageNo, pageSize) as ApiResponse.Success<ArrayList<Classwork>>
                // A page shorter than pageSize marks the last page, so 20 items sets this false. A
                // final page of exactly 37 leaves it true until a later request returns fewer.
                hasMoreData = response.data.size == pageSize
                withContext(Dispatchers.Main) {
                    classWorksList.addAll(response.data)
                    val bundle = Bundle()
                    // fromPage is the list size after this page is appended and toPage is the
                    // count this page added. For example, a full first page gives fromPage 37 and
                    // toPage 37.
                    bundle.putInt("fromPage", classWorksList.size)
                    bundle.putInt("toPage", response.data.size)
                    classWorkAvailableLiveData.postValue(bundle)
                }
            } catch (e: Exception) {
                pageNo--
                withContext(Dispatchers.Main) {
                    // Null tells the observer the page could not be loaded.
                    classWorkAvailableLiveData.postValue(null)
                }

            } finally {
                isFetchingClassworks = false
            }
        }

    }

    fun updateClassworkViewStatus(classworkId: Int, viewedStatus: Boolean)
    {
        CoroutineScope(Dispatchers.IO).launch {
            // A null response passes this nullable cast and reaches the else branch, posting null.
            val response = classWorksRepository.updateClassworkViewStatus( UpdateClassworkViewStatusModel(classworkId, viewedStatus) ) as ApiResponse.Success<String>?
            withContext(Dispatchers.Main)
            {
                when(response)
                {
                    is ApiResponse.Success -> { classworkUpdateViewStatusLiveData.postValue(classworkId) }

                    else -> {classworkUpdateViewStatusLiveData.postValue(null)}
                }
            }

        }

    }

    fun updateClassworkFavoriteStatus(classworkId: Int, isFavourite: Boolean)
    {
        CoroutineScope(Dispatchers.IO).launch {
            val response = classWorksRepository.updateClassworkFavoriteStatus( UpdateClassworkFavouriteModel(classworkId, isFavourite) ) as ApiResponse.Success<String>?
            withContext(Dispatchers.Main)
            {
                when(response)
                {
                    is ApiResponse.Success -> { classworkFavouriteUpdateStatusLiveData.postValue(classworkId) }

                    else -> {classworkFavouriteUpdateStatusLiveData.postValue(null)}
                }
            }

        }

    }

}
