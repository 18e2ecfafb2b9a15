/*
 * Loads attendance pages for one student through the repository, appends them to a shared list and
 * reports each load through a Bundle LiveData, or null on failure. isFetchingData blocks
 * overlapping loads, pageNo advances once per successful page, and hasMoreData tells the caller
 * whether another call could return more.
 */
package com.raltarel.parent.timetable.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltarel.parent.commons.network.InternetAvailabilityManager
import com.raltarel.parent.timetable.models.TimeTable
import com.raltarel.parent.timetable.repository.TimeTableRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TimeTableViewModel(private val timeTableRepository: TimeTableRepository) : ViewModel() {
    private val isInternetAvailableLiveData: MutableLiveData<Boolean> =
        InternetAvailabilityManager.isInternetAvailableLiveData
    var isFetchingData=false

     val timeTableStatusLiveData=MutableLiveData<Bundle>()

    val timeTableList=ArrayList<TimeTable>()

    private var pageNo: Int = 0
    private val pageSize: Int = 53
    var hasMoreData: Boolean = true

    fun observeInternetAvailability(): LiveData<Boolean> {
        return isInternetAvailableLiveData
    }

    fun getTimeTable(id: Int) {
        // Calls made while a load is running are dropped, not queued; the flag is cleared in
        // finally after both success and failure.
        if (isFetchingData) return
        isFetchingData = true

        viewModelScope.launch {
            try {
                // Incremented before the request, so the first call asks for page 1; a failed
                // call steps it back so the same page is asked for again.
                pageNo++

                val timeTable=withContext(Dispatchers.IO) { timeTableRepository.getTimeTable(
                    pageNo,
                    pageSize,id
                ) }
                // A full page means more may follow; for example, 2 items against 53 sets this to
                // false.
                hasMoreData = timeTable.data.size == pageSize

                withContext(Dispatchers.Main) {
                    timeTableList.addAll(timeTable.data)

                    var bundle = Bundle()
                    // "from" carries the list's total size after appending and "to" the count just
                    // added: the first page of 2 gives from=2, to=2.
                    bundle.putInt("from", timeTableList.size)
                    bundle.putInt("to", timeTable.data.size)
                    timeTableStatusLiveData.postValue(bundle)
                }

            } catch (e: Exception) {
                pageNo--
                withContext(Dispatchers.Main) {
                    timeTableStatusLiveData.postValue(null)
                }
            } finally {
                isFetchingData = false
            }
        }
    }

}
