/*
 * Loads dashboard data on a background dispatcher through the repository and publishes the model,
 * or null on failure, to an observable LiveData. It also exposes the shared internet-availability
 * LiveData for the screen to watch.
 */
package com.raltarel.parent.dashboard.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.raltarel.parent.commons.network.InternetAvailabilityManager
import com.raltarel.parent.dashboard.models.DashboardModel
import com.raltarel.parent.dashboard.repository.DashboardRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DashboardViewModel(private val dashboardRepository: DashboardRepository) : ViewModel() {
    /**
     * Receives null when the repository call fails, so observers must handle a null model.
     */
    val dashboardModelLiveData = MutableLiveData<DashboardModel?>()

    private val isInternetAvailableLiveData = InternetAvailabilityManager.isInternetAvailableLiveData

    fun observeInternetAvailability(): LiveData<Boolean> {
        return isInternetAvailableLiveData
    }

    fun getParentDashboardData() {
        // The repository call runs on the IO dispatcher, and the result is handed back on the main
        // dispatcher before it is posted to observers.
        viewModelScope.launch(Dispatchers.IO) {
            val response = dashboardRepository.getParentDashboardData()
            withContext(Dispatchers.Main) {
                // A null response means the repository caught an exception; a non-null one carries
                // the model in its data property.
                if(response != null) {
                    dashboardModelLiveData.postValue(response.data)
                } else {
                    dashboardModelLiveData.postValue(null)
                }
            }
        }
    }
}
