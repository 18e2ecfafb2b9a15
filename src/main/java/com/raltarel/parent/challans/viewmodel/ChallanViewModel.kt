/*
 * Loads the challans for the session and student stored in ApiService and exposes the outcome to
 * the UI. The request runs on the IO dispatcher; the result is then applied on the main thread,
 * where challansList is refilled and challansAvailableLiveData gets true, or false on any failure.
 * Observers react to the flag and then read challansList, which keeps its previous contents when a
 * fetch fails. Connectivity is exposed from a LiveData shared through InternetAvailabilityManager.
 */
package com.raltarel.parent.challans.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.raltarel.parent.challans.model.Challan
import com.raltarel.parent.challans.repository.ChallanRepository
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.commons.network.InternetAvailabilityManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChallanViewModel(
    private val challanRepository: ChallanRepository
) : ViewModel() {

    val challansAvailableLiveData = MutableLiveData<Boolean>()
    val challansList = arrayListOf<Challan>()
    /**
     * The same LiveData instance that InternetAvailabilityManager holds, not a copy owned by this
     * view model.
     */
    private val isInternetAvailableLiveData = InternetAvailabilityManager.isInternetAvailableLiveData

    fun observeInternetAvailability(): LiveData<Boolean> = isInternetAvailableLiveData


    fun getChallans() {

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // If sessionId or reaClassStudentId is unset, the !! throws here, and the catch
                // below posts false.
                val challansSuccessfullyRetrieved = challanRepository.getChallans(
                    sessionId = ApiService.sessionId!!,
                    realClassStudentId = ApiService.reaClassStudentId!!
                )

                withContext(Dispatchers.Main) {
                    // postValue delivers on a later main-thread pass, so by the time observers see
                    // true the list below has already been refilled.
                    challansAvailableLiveData.postValue(true)
                    // Replaces the challans already held with the newly retrieved ones.
                    challansList.clear()
                    challansList.addAll(challansSuccessfullyRetrieved.data)
                }

            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    challansAvailableLiveData.postValue(false)
                }
            }

        }
    }

}
