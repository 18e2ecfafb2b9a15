/*
 * Sends homework list, details, view-status and favourite calls through the shared API service,
 * and each call has its own failure rule. List and view-status failures are rethrown as new
 * exceptions with fixed messages. Details and favourite failures come back as null.
 */
package com.raltarel.parent.homeworks.repository

import com.raltarel.parent.homeworks.models.Homework
import com.raltarel.parent.homeworks.models.HomeworkDetails
import com.raltarel.parent.homeworks.models.UpdateHomeworkFavouriteStatusModel
import com.raltarel.parent.homeworks.models.UpdateHomeworkViewStatusModel
import com.raltarel.parent.homeworks.network.HomeworkApiServices
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse

class HomeworksRepository(
    private val homeworkApiServices: HomeworkApiServices
) : Repository {

    suspend fun getHomeworks(pageNo: Int, pageSize: Int) : ApiResponse.Success<ArrayList<Homework>> {
        return try {
            homeworkApiServices.getHomeworks(pageNo, pageSize)
        } catch (e: Exception) {
            // Any caught exception, whatever its cause, is reported with this one message, and the
            // original exception is not attached.
            throw Exception("Invalid Student Id")
        }
    }

    suspend fun getHomeworkDetails(homeworkId: Int) : ApiResponse.Success<HomeworkDetails>? {
        return try {
            homeworkApiServices.getHomeworkDetails(homeworkId)
        } catch (e: Exception) {
            null
        }
    }

    suspend fun updateViewStatus(updateHomeworkViewStatusModel: UpdateHomeworkViewStatusModel) : ApiResponse.Success<Boolean> {
        return try {
            homeworkApiServices.updateViewStatus(
                updateHomeworkViewStatusModel
            )
        } catch (e: Exception) {
            // As with the list call, the original error is replaced, not wrapped.
            throw Exception("Invalid homework id")
        }
    }

    suspend fun updateFavouriteStatus(updateHomeworkFavouriteStatusModel: UpdateHomeworkFavouriteStatusModel) : ApiResponse.Success<String>? {
        return try {
            homeworkApiServices.updateFavouriteStatus(
                updateHomeworkFavouriteStatusModel
            )
        } catch (e: Exception) {
            // Null here means the favourite update failed for any reason.
            null
        }
    }
}
