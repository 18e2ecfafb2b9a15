/*
 * Wraps the shared classworks service for the paged list and the two status updates. A failed list
 * load is rethrown as a generic Exception. A failed update returns null instead.
 */
package com.raltarel.parent.classworks.repository

import com.raltarel.parent.classworks.models.Classwork
import com.raltarel.parent.classworks.models.UpdateClassworkFavouriteModel
import com.raltarel.parent.classworks.models.UpdateClassworkViewStatusModel
import com.raltarel.parent.classworks.network.ClassWorksApiServices
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse

class ClassWorksRepository(
    private val classWorksApiServices: ClassWorksApiServices
) : Repository {

    /**
     * Any failure, including network errors, HTTP errors and the interceptor's missing-token
     * IOException, surfaces with the same "Invalid student id" message, and the original exception
     * is not attached.
     */
    suspend fun getClassWorks(pageNo: Int, pageSize: Int) : ApiResponse.Success<ArrayList<Classwork>>{
        return try {
            classWorksApiServices.getClassWorks(pageNo, pageSize)
        } catch (e : Exception) {
            throw Exception("Invalid student id")
        }
    }

    /**
     * Callers must treat a null result as a failed update, because every exception is swallowed
     * here.
     */
    suspend fun updateClassworkViewStatus(updateClassworkViewStatusModel: UpdateClassworkViewStatusModel) : ApiResponse.Success<String>?{
        return try {
            classWorksApiServices.updateClassworkViewedStatus(updateClassworkViewStatusModel)
        } catch (e : Exception){
            null
        }
    }

    /**
     * Same contract as the viewed-status update: null on any exception, otherwise the server's
     * String reply.
     */
    suspend fun updateClassworkFavoriteStatus(updateClassworkFavouriteModel: UpdateClassworkFavouriteModel) : ApiResponse.Success<String>?{
        return try {
            classWorksApiServices.updateClassworkFavouriteStatus(updateClassworkFavouriteModel)
        } catch (e : Exception){
            null
        }
    }
}
