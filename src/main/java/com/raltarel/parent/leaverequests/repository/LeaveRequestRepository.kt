/*
 * Thin layer over LeaveRequestApiServices that fetches the leave request list and posts a new
 * request. Both are suspend functions, so callers must run them in a coroutine, and each returns
 * the service's ApiResponse.Success value unchanged.
 */
package com.raltarel.parent.leaverequests.repository

import com.raltarel.parent.leaverequests.models.LeaveRequestModel
import com.raltarel.parent.leaverequests.models.LeaveRequestPostModel
import com.raltarel.parent.leaverequests.services.LeaveRequestApiServices
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse

class LeaveRequestRepository constructor(private val leaveRequestApiServices: LeaveRequestApiServices) : Repository {
    suspend fun getLeaveRequestList(): ApiResponse.Success<ArrayList<LeaveRequestModel>> {

        return leaveRequestApiServices.getLeaveRequestList()
    }

    suspend fun postLeaveRequest(leaveRequestPostModel: LeaveRequestPostModel): ApiResponse.Success<Boolean> {
        return try {
            leaveRequestApiServices.postLeaveRequest(leaveRequestPostModel)
        } catch (ex: Exception) {
            // Failures are printed and then rethrown unchanged, so the caller must still catch
            // them; getLeaveRequestList does not catch at all.
            ex.printStackTrace()
            throw ex
        }
    }
}
