/*
 * Loads homeworks page by page from HomeworksRepository into homeWorksList, and reports each load
 * through homeWorkAvailableLiveData as a Bundle, or as null when the load fails. The
 * isFetchingData flag keeps only one page request running at a time, and pageNo is rolled back
 * when a load fails. View and favourite status updates go to the repository on separate IO
 * coroutines. The favourite result comes back through homeworkUpdateFavouriteStatusLiveData.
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
import com.raltarel.parent.homeworks.repository.HomeworksRepository
import com.raltarel.parent.response.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeworksViewModel(private val homeworksRepository: HomeworksRepository) : ViewModel() {
    private val isInternetAvailableLiveData: MutableLiveData<Boolean> = InternetAvailabilityManager.isInternetAvailableLiveData
    val homeWorkAvailableLiveData = MutableLiveData<Bundle?>()
    val homeWorksList = ArrayList<Homework>()
    /**
     * Last page loaded; 0 means none yet, so the first call requests page 1.
     */
    private var pageNo = 0
    private val pageSize = 37
    var isFetchingData = false
    /**
     * Stays true only while each page returns exactly pageSize items; a shorter page, such as 12
     * of 37, sets it false.
     */
    var hasMoreData = true
    val homeworkUpdateFavouriteStatusLiveData = MutableLiveData<Int?>()

    fun observeInternetAvailability(): LiveData<Boolean> {
        return isInternetAvailableLiveData
    }

    fun getHomeworks() {
        // A second call while a page is loading returns at once, so the same page is not requested
        // twice.
        if (isFetchingData) return

        isFetchingData = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                pageNo++
                val homeworkListLiveData = homeworksRepository.getHomeworks(pageNo, pageSize)
                // A response that is not ApiResponse.Success fails this cast and reaches the catch
                // block like any other error.
                hasMoreData = (homeworkListLiveData as ApiResponse.Success<ArrayList<Homework>>).data.size == pageSize
                withContext(Dispatchers.Main) {
                    homeWorksList.addAll(homeworkListLiveData.data)
                    val response = Bundle()
                    // After appending, fromPage holds the new list size and toPage the count just
                    // added, so a first full page gives 37 and 37.
                    response.putInt("fromPage", homeWorksList.size)
                    response.putInt("toPage", homeworkListLiveData.data.size)
                    homeWorkAvailableLiveData.postValue(response)
                }
            } catch (e: Exception) {
                // Undoes the increment so the next call requests the same page again.
                pageNo--
                withContext(Dispatchers.Main) {
                    homeWorkAvailableLiveData.postValue(null)
                }
            } finally {
                isFetchingData = false
            }
        }
    }

    fun updateViewStatus(homeworkId: Int, isViewed: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            val updateHomeworkStatusModel = UpdateHomeworkViewStatusModel(homeworkId, isViewed)
            // The repository rethrows a failure; uncaught here it would end the app.
            runCatching { homeworksRepository.updateViewStatus(updateHomeworkStatusModel) }
        }
    }

    fun updateFavouriteStatus(homeworkId: Int, isFavourite: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            val updateFavouriteStatusModel = UpdateHomeworkFavouriteStatusModel(homeworkId, isFavourite)
            val updateFavouriteStatusApiResponse = homeworksRepository.updateFavouriteStatus(updateFavouriteStatusModel) as ApiResponse.Success<String>?
            withContext(Dispatchers.Main) {
                // Posts the id when the repository returned a response and null otherwise.
                homeworkUpdateFavouriteStatusLiveData.postValue(if (updateFavouriteStatusApiResponse != null) homeworkId else null)
            }
        }
    }
}
