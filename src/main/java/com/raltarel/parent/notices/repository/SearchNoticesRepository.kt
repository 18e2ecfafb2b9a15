/*
 * Passes notice search and notice status updates through to NoticesApiService, implementing
 * Repository. The search methods turn any failure into a new Exception with a fixed message, so
 * callers must catch it. The update methods instead return null on failure.
 */
package com.raltarel.parent.notices.repository

import com.raltarel.parent.notices.model.Notice
import com.raltarel.parent.notices.model.UpdateFavouriteStatusModel
import com.raltarel.parent.notices.model.UpdateNoticeViewStatusModel
import com.raltarel.parent.notices.network.NoticesApiService
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse

class SearchNoticesRepository(private val noticesApiService: NoticesApiService): Repository {

    /**
     * A method to search notices page by page
     * */
    suspend fun searchNotices(pageNo : Int, pageSize:Int,text: String?,fromDate: String?,toDate: String?) : ApiResponse.Success<ArrayList<Notice>> {
        try {
            return noticesApiService.searchNotices(pageNo,pageSize,text,fromDate,toDate)
        } catch (e: Exception) {
            // Any error from the service is replaced by this plain Exception, whatever caused it.
            throw Exception("notice  not found")
        }
    }

    /**
     * This overload also sends sessionId and realClassStudentId, and handles failures the same
     * way.
     */
    suspend fun searchNotices(pageNo : Int, pageSize:Int, text: String?,fromDate: String?,toDate: String?,sessionId: Int,realClassStudentId: Int) : ApiResponse.Success<ArrayList<Notice>> {
        try {
            return noticesApiService.searchNotices(pageNo,pageSize,text,fromDate,toDate,sessionId,realClassStudentId)
        } catch (e: Exception) {
            throw Exception("notice  not found")
        }
    }


    /**
     * Update Notice View Status
     * */
    suspend fun updateNoticeViewStatus(updateNoticeViewStatusModel: UpdateNoticeViewStatusModel?) = try{
        // A null model makes !! throw inside the try, so the method returns null without calling
        // the service.
        noticesApiService.updateNoticeViewStatus(updateNoticeViewStatusModel!!)
    }catch (e: java.lang.Exception){
        null
    }

    /**
     * Update Notice Favourite Status
     * */
    suspend fun updateNoticeFavouriteStatus(updateNoticeFavouriteStatusModel: UpdateFavouriteStatusModel?) = try{
        // Null input and service errors both give null, as in updateNoticeViewStatus.
        noticesApiService.updateNoticeFavouriteStatus(updateNoticeFavouriteStatusModel!!)
    }catch (e: java.lang.Exception){
        null
    }


}
