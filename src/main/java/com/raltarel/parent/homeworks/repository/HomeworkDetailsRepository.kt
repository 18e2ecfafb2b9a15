/*
 * Wraps the single homework-details call so that any exception from the request, whether a network
 * or an HTTP error, becomes a null result instead of propagating.
 */
package com.raltarel.parent.homeworks.repository

import com.raltarel.parent.homeworks.models.HomeworkDetails
import com.raltarel.parent.homeworks.network.HomeworkApiServices
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse

class HomeworkDetailsRepository(
    private val homeworkApiServices: HomeworkApiServices
) : Repository {

    suspend fun getHomeworkDetails(
        homeworkId: Int
    ) : ApiResponse.Success<HomeworkDetails>? {
        return try {
            homeworkApiServices.getHomeworkDetails(homeworkId)
        } catch (e: Exception) {
            // Callers must treat null as failure, because the cause is discarded.
            null
        }
    }

}
