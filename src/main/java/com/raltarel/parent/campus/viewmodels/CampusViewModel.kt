/*
 * Loads one campus's details off the main thread through the repository. It exposes them as
 * LiveData, alongside the internet-availability flag kept by InternetAvailabilityManager, for a
 * screen to observe.
 */
package com.raltarel.parent.campus.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltarel.parent.campus.models.CampusDetails
import com.raltarel.parent.campus.respository.CampusRepository
import com.raltarel.parent.commons.network.InternetAvailabilityManager
import com.raltarel.parent.response.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CampusViewModel(private val campusRepository: CampusRepository) : ViewModel() {
    private val campusDetailsLiveData = MutableLiveData<CampusDetails?>()
    /**
     * Refers to the LiveData exposed by InternetAvailabilityManager rather than creating its own,
     * so availability comes from that manager.
     */
    private val isInternetAvailableLiveData: MutableLiveData<Boolean> = InternetAvailabilityManager.isInternetAvailableLiveData

    /**
     * Returns the mutable holder itself, not a read-only LiveData view.
     */
    fun getCampusDetailsLiveData() = campusDetailsLiveData
    fun observeInternetAvailability(): LiveData<Boolean> = isInternetAvailableLiveData
    fun getCampusDetails(campusId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // The result is treated as a nullable Success; a null response leads to null being
            // posted below.
            val response = campusRepository.getCampusDetails(campusId) as ApiResponse.Success<CampusDetails?>?
            withContext(Dispatchers.Main) {
                // A null response posts null, so observers receive a value on every call even when
                // no details arrived.
                response?.run {
                    campusDetailsLiveData.postValue(response.data)
                }?:run {
                    campusDetailsLiveData.postValue(null)
                }
            }
        }
    }
}
