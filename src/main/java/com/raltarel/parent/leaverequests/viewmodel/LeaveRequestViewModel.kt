/*
 * Gives the UI leave-request loading and submission through LiveData, handing the network work to
 * LeaveRequestRepository. Each call launches a coroutine on the IO dispatcher, awaits the
 * repository, then switches to the main thread to publish the result. A fetch refills
 * leaveRequestList and posts a Bundle of sizes, and a submission posts the server's boolean. A
 * failure posts null, so observers must read null as an error. Connectivity is passed through
 * unchanged from InternetAvailabilityManager's shared LiveData.
 */
package com.raltarel.parent.leaverequests.viewmodel

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.raltarel.parent.commons.network.InternetAvailabilityManager
import com.raltarel.parent.leaverequests.models.LeaveRequestModel
import com.raltarel.parent.leaverequests.models.LeaveRequestPostModel
import com.raltarel.parent.leaverequests.repository.LeaveRequestRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LeaveRequestViewModel(private val leaveRequestRepository: LeaveRequestRepository) :

    ViewModel() {
    private val isInternetAvailableLiveData = InternetAvailabilityManager.isInternetAvailableLiveData
    val leaveRequestLiveData = MutableLiveData<Bundle?>()
    /**
     * Each successful fetch replaces its entries with the fetched list.
     */
    val leaveRequestList = ArrayList<LeaveRequestModel>()
    val postLeaveRequestLiveData = MutableLiveData<Boolean?>()


    fun observeInternetAvailability(): LiveData<Boolean> {
        return isInternetAvailableLiveData
    }

    /**
     * leaveRequestList is changed only on the main thread, so an observer reading it there sees a
     * complete list.
     */
    fun getLeaveRequestList() {
        CoroutineScope(
            Dispatchers.IO
        ).launch {
            try {

                val res = leaveRequestRepository.getLeaveRequestList()

                Log.e("leave response", res.toString())

                withContext(
                    Dispatchers.Main
                ) {

                    // fromPage is the list size after filling and toPage is the size of this
                    // response. For example, 5 fetched gives 5 and 5.
                    leaveRequestList.clear()
                    leaveRequestList.addAll(res.data)
                    val bundle = Bundle().apply {
                        putInt("fromPage", leaveRequestList.size)
                        putInt("toPage", res.data.size)
                    }
                    leaveRequestLiveData.postValue(bundle)
                }

            } catch (exception: Exception) {
                // If the repository call throws, null is posted and leaveRequestList keeps the
                // previous fetch's entries.
                withContext(
                    Dispatchers.Main
                ) { leaveRequestLiveData.postValue(null) }

            }
        }
    }

    fun postLeaveRequest(leaveRequestPostModel: LeaveRequestPostModel) {
        CoroutineScope(
            Dispatchers.IO
        ).launch {
            try {

                val res = leaveRequestRepository.postLeaveRequest(leaveRequestPostModel)

                withContext(
                    Dispatchers.Main
                ) {
                    // A false reply from the server is posted as false, which differs from the
                    // null posted on failure.
                    postLeaveRequestLiveData.postValue(res.data)
                }


            } catch (exception: Exception) {
                exception.printStackTrace()
                withContext(
                    Dispatchers.Main
                ) { postLeaveRequestLiveData.postValue(null) }

            }
        }
    }
}
