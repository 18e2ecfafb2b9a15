/*
 * Loads the maintenance notice in a coroutine and publishes it through maintenanceLiveData, and
 * also exposes the internet-availability LiveData kept by InternetAvailabilityManager.
 * getMaintenance sets isFetchingData first, so calls made while a load is running return at once;
 * the finally block clears it whatever the outcome.
 */
package com.raltarel.parent.maintenance.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltarel.parent.commons.network.InternetAvailabilityManager
import com.raltarel.parent.maintenance.model.Maintenance
import com.raltarel.parent.maintenance.repository.MaintenanceRepository
import com.raltarel.parent.response.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MaintenanceViewModel(private val maintenanceRepository: MaintenanceRepository) : ViewModel() {
    /**
     * Volatile because the reset runs on an IO thread while the check runs on the caller's thread.
     */
    @Volatile
    var isFetchingData = false

    val maintenanceLiveData: MutableLiveData<Maintenance> = MutableLiveData()

    private val isInternetAvailableLiveData = InternetAvailabilityManager.isInternetAvailableLiveData

    fun observeInternetAvailability(): LiveData<Boolean> = isInternetAvailableLiveData

    fun getMaintenance() {
        if (isFetchingData) return

        isFetchingData = true

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = maintenanceRepository.getMaintenance()

                withContext(Dispatchers.Main) {
                    if (response is ApiResponse.Success) {
                        maintenanceLiveData.postValue(response.data)
                    }
                }
            } catch (e: Exception) {
                // Any exception posts null, replacing the last notice, so observers must accept
                // null.
                withContext(Dispatchers.Main) {
                    maintenanceLiveData.postValue(null)
                }
            } finally {
                isFetchingData = false
            }
        }
    }
}
