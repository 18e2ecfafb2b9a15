/*
 * Wraps the shared service for filtered, paged classwork search and for the same viewed and
 * favourite updates used on the list screen. Search failures are rethrown with a fixed message,
 * while update failures come back as null.
 */
package com.raltarel.parent.classworks.repository

import com.raltarel.parent.classworks.models.Classwork
import com.raltarel.parent.classworks.models.UpdateClassworkFavouriteModel
import com.raltarel.parent.classworks.models.UpdateClassworkViewStatusModel
import com.raltarel.parent.classworks.network.ClassWorksApiServices
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse

class SearchClassworksRepository(
    private val classworksApiServices: ClassWorksApiServices
) : Repository {

    /**
     * Null searchText, fromDate or toDate are left out of the query string, so passing only dates
     * filters by range alone.
     */
    suspend fun searchClassworks(
        pageNo: Int,
        pageSize: Int,
        searchText: String?,
        fromDate: String?,
        toDate: String?,
    ) : ApiResponse.Success<ArrayList<Classwork>> {
        // A network or server error also ends up as "No data found!", so the message does not
        // separate an empty result from a failed request.
        return try {
            classworksApiServices.searchClassworks(pageNo, pageSize, searchText, fromDate, toDate)
        } catch (e : Exception) {
            throw Exception("No data found!")
        }
    }

    /**
     * Returns null on any exception, so callers must check for null before reading the reply.
     */
    suspend fun updateClassworkViewStatus(
        updateClassworkViewStatusModel: UpdateClassworkViewStatusModel
    ) : ApiResponse.Success<String>? {
        return try {
            classworksApiServices.updateClassworkViewedStatus(updateClassworkViewStatusModel)
        } catch (e : Exception) {
            null
        }
    }

    /**
     * Mirrors the viewed-status update: a null result means the favourite change failed for any
     * reason.
     */
    suspend fun updateClassworkFavouriteStatus(
        updateClassworkFavouriteModel: UpdateClassworkFavouriteModel
    ) : ApiResponse.Success<String>? {
        return try {
            classworksApiServices.updateClassworkFavouriteStatus(updateClassworkFavouriteModel)
        } catch (e : Exception) {
            null
        }
    }
}
