/*
 * Wraps the attendance API call so that any exception it throws, including the IOException from a
 * missing token or student id, is returned as null instead.
 */
package com.raltarel.parent.attendance.repository

import com.raltarel.parent.attendance.models.AttendanceRecord
import com.raltarel.parent.attendance.network.AttendanceApiService
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse

class AttendanceRepository(private val attendanceApiService: AttendanceApiService) : Repository {

    suspend fun getAttendance(fromDate: String, toDate: String): ApiResponse.Success<ArrayList<AttendanceRecord>>? {

        return try {

            attendanceApiService.getAttendance(fromDate, toDate)
        } catch (exception: Exception) {

            // A failure and a null response look the same to the caller.
            null
        }
    }
}
