/*
 * Fetches one homework's details on the IO dispatcher and publishes them, or null when the
 * repository gives no response, through homeworkDetailsLiveData for the UI to observe. Internet
 * availability is read from the LiveData held by InternetAvailabilityManager and handed out as
 * read-only LiveData.
 */
package com.raltarel.parent.homeworks.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltarel.parent.commons.network.InternetAvailabilityManager
import com.raltarel.parent.homeworks.models.HomeworkDetails
import com.raltarel.parent.homeworks.repository.HomeworkDetailsRepository
import com.raltarel.parent.response.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeworkDetailsViewModel(private val homeworkDetailsRepository: HomeworkDetailsRepository) : ViewModel() {

    val homeworkDetailsLiveData = MutableLiveData<HomeworkDetails?>()
    private val isInternetAvailableLiveData: MutableLiveData<Boolean> =
        InternetAvailabilityManager.isInternetAvailableLiveData

    /**
     * The return type is LiveData, so code using this method cannot post values through it.
     */
    fun observeInternetAvailability(): LiveData<Boolean> {
        return isInternetAvailableLiveData
    }

    fun getHomeworkDetails(homeworkId: Int){
        viewModelScope.launch(Dispatchers.IO) {
            val response: ApiResponse.Success<HomeworkDetails>? = homeworkDetailsRepository.getHomeworkDetails(homeworkId)

            withContext(Dispatchers.Main) {
                // A null response posts null, so observers can tell a load that returned nothing
                // from a loaded one; an exception thrown by the repository is not caught in this
                // coroutine.
                if( response != null )
                    homeworkDetailsLiveData.postValue(response.data)
                else
                    homeworkDetailsLiveData.postValue(null)
            }
        }
    }

}
