/*
 * Loads a student profile for the UI and exposes internet availability, both through LiveData.
 * getStudentDetailsById runs the repository call in a coroutine on the IO dispatcher. It then
 * posts either the response or null to studentProfileLiveData.
 */
package com.raltarel.parent.currentprofile.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.raltarel.parent.commons.network.InternetAvailabilityManager
import com.raltarel.parent.currentprofile.models.StudentProfile
import com.raltarel.parent.currentprofile.repository.StudentRepository
import com.raltarel.parent.response.ApiResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StudentViewModel(private val studentRepository: StudentRepository): ViewModel() {

    /**
     * Holds the latest response, or null after a failed load.
     */
    val studentProfileLiveData = MutableLiveData<ApiResponse<StudentProfile>>()
    /**
     * Comes from the shared InternetAvailabilityManager, so every view model observing it sees the
     * same values.
     */
    private val isInternetAvailableLiveData = InternetAvailabilityManager.isInternetAvailableLiveData
    fun observeInternetAvailability() : LiveData<Boolean> {
        return isInternetAvailableLiveData
    }

    fun getStudentDetailsById(studentId: Int) {
        // viewModelScope cancels this coroutine when the ViewModel is cleared, so a late result is
        // never posted.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val student = studentRepository.getStudentDetails(studentId)
                withContext(Dispatchers.Main) {
                    // postValue hands the value to observers on the main thread.
                    studentProfileLiveData.postValue(student)
                }
            }catch (e: Exception) {
                // On any failure the observers receive null
                withContext(Dispatchers.Main) {
                    studentProfileLiveData.postValue(null)
                }
            }
        }
    }
}
