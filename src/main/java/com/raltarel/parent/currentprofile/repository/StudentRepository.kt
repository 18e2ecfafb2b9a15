/*
 * Wraps the API service so callers get either the profile response or one generic exception.
 */
package com.raltarel.parent.currentprofile.repository

import com.raltarel.parent.currentprofile.models.StudentProfile
import com.raltarel.parent.currentprofile.network.StudentApiService
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse

class StudentRepository(private val studentApiService: StudentApiService): Repository {

    suspend fun getStudentDetails(studentId: Int) : ApiResponse<StudentProfile> {
        try {
            return studentApiService.getStudentDetails(studentId)
        }catch (e: Exception) {
            // Every failure, such as a network or parse error, is rethrown with the same message,
            // and the original cause is not attached.
            throw Exception("Invalid student id")
        }
    }
}
