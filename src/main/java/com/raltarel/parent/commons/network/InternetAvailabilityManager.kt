/*
 * Process-wide LiveData of internet availability; the setter assigns value, so it must run on the
 * main thread.
 */
package com.raltarel.parent.commons.network

import androidx.lifecycle.MutableLiveData

object InternetAvailabilityManager {
    val isInternetAvailableLiveData = MutableLiveData<Boolean>()

    fun setIsInternetAvailable(isInternetAvailable: Boolean) {
        isInternetAvailableLiveData.value = isInternetAvailable
    }
}
