/*
 * Fetches attendance for a date range off the main thread and publishes the result to observers as
 * LiveData. The repository call runs on the IO dispatcher, and the result is posted on Main, as a
 * copied list or as null when nothing came back or the call failed. Network availability comes
 * from a LiveData shared through InternetAvailabilityManager.
 */
package com.raltarel.parent.attendance.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.raltarel.parent.attendance.models.AttendanceRecord
import com.raltarel.parent.attendance.repository.AttendanceRepository
import com.raltarel.parent.commons.network.InternetAvailabilityManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AttendanceViewModel(private val attendanceRepository: AttendanceRepository) : ViewModel() {

    /**
     * Writes go to this mutable field, while observers get the read-only view below.
     */
    internal val attendanceLiveData = MutableLiveData<ArrayList<AttendanceRecord>?>()
    private val attendanceStatusLiveData: LiveData<ArrayList<AttendanceRecord>?> = attendanceLiveData
    /**
     * This is the manager's shared instance, so every observer of it sees the same updates.
     */
    private val isInternetAvailableLiveData: MutableLiveData<Boolean> = InternetAvailabilityManager.isInternetAvailableLiveData

    fun getAttendanceStatusLiveData(): LiveData<ArrayList<AttendanceRecord>?> = attendanceStatusLiveData
    fun observeInternetAvailability(): LiveData<Boolean> = isInternetAvailableLiveData

    fun getAttendance(fromDate: String, toDate: String) {

        viewModelScope.launch(Dispatchers.IO) {

            try {

                val response = attendanceRepository.getAttendance(fromDate, toDate)

                // LiveData.value may only be set on the main thread, so the result is posted after
                // switching back from IO.
                withContext(Dispatchers.Main) {

                    if (response != null) {

                        // The records are copied into a new ArrayList, so observers do not hold
                        // the response's own list.
                        attendanceLiveData.value = ArrayList(response.data)
                    } else {

                        attendanceLiveData.value = null
                    }
                }
            } catch (exception: Exception) {

                // The repository already catches call failures; this catch turns any other
                // exception in the block into the same null result.
                withContext(Dispatchers.Main) {

                    attendanceLiveData.value = null
                }
            }
        }
    }
}
