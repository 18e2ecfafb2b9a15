package com.raltarel.parent.commons.student.repository

import com.raltarel.parent.commons.student.models.StudentGroup
import com.raltarel.parent.commons.student.models.StudentRealClass
import com.raltarel.parent.commons.student.network.StudentUtilApiService
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse

/**
 * Calls the service and turns any thrown Exception into null, so callers only check for null and
 * never see HTTP or network errors.
 */
class StudentUtilRepository(private val studentUtilApiService: StudentUtilApiService) : Repository {
    /*//-------------------
    -------------------------
    ------ INTERNET CALLS ------
    -------------------------
     //------------------*/
    suspend fun fetchStudentRealClassesUsingRealClassStudentId(realClassStudentId: Int): ApiResponse.Success<ArrayList<StudentRealClass>>? {
        // For example, a 404 reply raises an exception inside the call, and this method returns
        // null.
        try { return studentUtilApiService.fetchStudentRealClassesUsingRealClassStudentId(realClassStudentId) }
        catch (e: java.lang.Exception) { return null }
    }

    suspend fun fetchStudentGroupsUsingRealClassStudentId(realClassStudentId: Int): ApiResponse.Success<ArrayList<StudentGroup>>? {
        try { return studentUtilApiService.fetchStudentGroupsUsingRealClassStudentId(realClassStudentId) }
        catch (e: java.lang.Exception) { return null }
    }
}
