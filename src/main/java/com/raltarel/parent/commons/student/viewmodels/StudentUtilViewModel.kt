/*
 * ViewModel that fetches a student's real classes or groups on the IO dispatcher through the
 * repository. It publishes each result, or null on failure, to its LiveData.
 */
package com.raltarel.parent.commons.student.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.raltarel.parent.commons.student.models.StudentGroup
import com.raltarel.parent.commons.student.models.StudentRealClass
import com.raltarel.parent.commons.student.repository.StudentUtilRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StudentUtilViewModel(private val studentUtilRepository: StudentUtilRepository) : ViewModel() {
    /**
     * An observer gets the list on success or null when the repository returned null. It cannot
     * tell an empty list from a failure except by that null.
     */
    val studentRealClassesLiveData = MutableLiveData<ArrayList<StudentRealClass>>()
    val studentGroupsLiveData = MutableLiveData<ArrayList<StudentGroup>>()

    fun fetchStudentRealClassesUsingRealClassStudentId(realClassStudentId: Int) {
        // This scope is tied to the ViewModel's job, so the request is cancelled when the ViewModel
        // is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            val responseApi = studentUtilRepository.fetchStudentRealClassesUsingRealClassStudentId(realClassStudentId)
            // postValue hands the value to the main thread, so observers run there. If two fetches
            // overlap, the one that finishes last sets the value.
            withContext(Dispatchers.Main) {
                if (responseApi!=null) studentRealClassesLiveData.postValue(responseApi.data)
                else studentRealClassesLiveData.postValue(null)
            }
        }
    }

    /**
     * Uses the same pattern as the real-class fetch, but writes only to studentGroupsLiveData.
     */
    fun fetchStudentGroupsUsingRealClassStudentId(realClassStudentId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val responseApi = studentUtilRepository.fetchStudentGroupsUsingRealClassStudentId(realClassStudentId)
            withContext(Dispatchers.Main) {
                if (responseApi!=null) studentGroupsLiveData.postValue(responseApi.data)
                else studentGroupsLiveData.postValue(null)
            }
        }
    }
}
