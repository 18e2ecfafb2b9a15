/*
 * Loads the sessions for the student id held in ApiService and publishes them through LiveData.
 * Each fetch runs the request on the IO dispatcher, then posts the list, or null on failure.
 */
package com.raltarel.parent.sessions.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.sessions.models.StudentSession
import com.raltarel.parent.sessions.repository.SessionsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SessionsViewModel(private val sessionsRepository: SessionsRepository) : ViewModel() {
    val sessionsLiveData = MutableLiveData<ArrayList<StudentSession>>()

    fun fetchActiveSessions() {
        viewModelScope.launch(Dispatchers.IO) {
            // ApiService.studentId must be set before fetchActiveSessions is called; if it is
            // null, the assertion throws inside the coroutine.
            val result = sessionsRepository.getActiveSession(ApiService.studentId!!)
            withContext(Dispatchers.Main) {
                if (result == null) {
                    // A null value signals a failed fetch to observers.
                    sessionsLiveData.postValue(null)
                }
                result?.let {
                    sessionsLiveData.postValue(it.data)
                }
            }

        }
    }
}
