/*
 * Holds the annual calendar list for the screen and loads it from the repository on a background
 * coroutine. After each load, annualCalendarsLiveData reports success, and observers then read
 * annualCalendarList. Internet availability comes from a LiveData shared through
 * InternetAvailabilityManager.
 */
package com.raltarel.parent.annualcalendar.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.raltarel.parent.annualcalendar.models.AnnualCalendar
import com.raltarel.parent.annualcalendar.repository.AnnualCalendarRepository
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.commons.network.InternetAvailabilityManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AnnualCalendarViewModel(private val annualCalendarRepository: AnnualCalendarRepository) :
    ViewModel() {
    /**
     * Refilled in place, so holders of this reference see new entries, and a failed load leaves
     * the previous entries untouched.
     */
    val annualCalendarList = ArrayList<AnnualCalendar>()
    val annualCalendarsLiveData = MutableLiveData<Boolean>()
    private val isInternetAvailableLiveData = InternetAvailabilityManager.isInternetAvailableLiveData

    fun observeInternetAvailability(): LiveData<Boolean> {
        return isInternetAvailableLiveData
    }

    /**
     * ApiService.sessionId must be set before this runs, or the !! throws. Each result replaces
     * the entries of the previous one.
     */
    fun getAnnualCalendars() {
        viewModelScope.launch(Dispatchers.IO) {
            val response =
                annualCalendarRepository.getAnnualCalendars(ApiService.sessionId!!)
            // The list is changed on the main thread, the same thread on which observers react to
            // the LiveData and read it.
            withContext(Dispatchers.Main) {
                if (response != null) {
                    annualCalendarList.clear()
                    annualCalendarList.addAll(response.data)
                    annualCalendarsLiveData.postValue(true)
                } else {
                    annualCalendarsLiveData.postValue(false)
                }
            }
        }
    }
}
