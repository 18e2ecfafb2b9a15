/*
 * Searches homeworks and updates a homework's view and favourite status by delegating to
 * HomeworkApiServices, returning each service result unchanged. The search and view-status calls
 * catch any exception from the service and throw a new plain Exception with a fixed message,
 * without attaching the original exception as its cause. The favourite-status call has no try
 * block, so its exceptions reach the caller as thrown.
 */
package com.raltarel.parent.homeworks.repository

import com.raltarel.parent.homeworks.models.Homework
import com.raltarel.parent.homeworks.models.UpdateHomeworkFavouriteStatusModel
import com.raltarel.parent.homeworks.models.UpdateHomeworkViewStatusModel
import com.raltarel.parent.homeworks.network.HomeworkApiServices
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse

class SearchHomeworkRepository (private val homeworkApiServices: HomeworkApiServices): Repository {

    /**
     * The nullable searchText, fromDate and toDate are passed through as given; any failure,
     * whatever its cause, reaches the caller only as the message Invalid Homework title.
     */
    suspend fun searchHomeworks (pageNo: Int, pageSize: Int, searchText: String?,
                                         fromDate: String?,toDate: String?): ApiResponse.Success<ArrayList<Homework>>
    {
        try {
            return homeworkApiServices.searchHomeworks(pageNo,pageSize,searchText,fromDate,toDate)
        }catch (e: Exception) {
            throw Exception("Invalid Homework title")
        }
    }

    suspend fun updateViewStatus(updateHomeworkViewStatusModel: UpdateHomeworkViewStatusModel): ApiResponse.Success<Boolean>{
        try {
            return homeworkApiServices.updateViewStatus(updateHomeworkViewStatusModel)
        } catch (e: Exception){
            throw Exception("Invalid homework id")
        }
    }

    suspend fun updateFavouriteStatus(updateHomeworkFavouriteStatusModel: UpdateHomeworkFavouriteStatusModel): ApiResponse.Success<String>{
        return homeworkApiServices.updateFavouriteStatus(updateHomeworkFavouriteStatusModel)
    }

}
