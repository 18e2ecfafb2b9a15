/*
 * Fetches one classwork's details through the repository on an IO coroutine and publishes the
 * result to classworkDetailsLiveData. It also exposes the shared internet-availability LiveData. A
 * busy flag set before launch and cleared at the end means overlapping requests are dropped, not
 * queued.
 */
package com.raltarel.parent.classworks.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltarel.parent.classworks.models.ClassworkDetails
import com.raltarel.parent.classworks.repository.ClassworkDetailsRepository
import com.raltarel.parent.commons.network.InternetAvailabilityManager
import com.raltarel.parent.response.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClassworkDetailsViewModel(private val classworkDetailsRepository: ClassworkDetailsRepository) :
    ViewModel() {

    /**
     * True from the call until the launched coroutine finishes, so a request for any id made in
     * between is ignored.
     */
    var isFetchingData = false

    val classworkDetailsLiveData: MutableLiveData<ApiResponse<ClassworkDetails>> = MutableLiveData()
    /**
     * This is the manager's own LiveData instance, not a copy, so observers see its shared value.
     */
    private val isInternetAvailableLiveData: MutableLiveData<Boolean> = InternetAvailabilityManager.isInternetAvailableLiveData
    fun observeInternetAvailability(): LiveData<Boolean> = isInternetAvailableLiveData

    fun getClassworkDetailsById(classworkId: Int) {
        if (isFetchingData) return
        isFetchingData = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A response other than Success fails the cast and is reported as null below
                val classWorksDetailsResponse =  classworkDetailsRepository.getClassworkDetailsById(classworkId) as ApiResponse.Success<ClassworkDetails>
                withContext(Dispatchers.Main) {
                    classworkDetailsLiveData.postValue(classWorksDetailsResponse);
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // Any exception, including the failed cast, reaches observers as null, so they
                    // must treat null as the error state.
                    classworkDetailsLiveData.postValue(null);
                }
            } finally {
                // This runs on both success and failure, so a later call can fetch again.
                isFetchingData = false
            }
        }
    }

}
