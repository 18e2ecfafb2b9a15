/*
 * Wraps the campus API so that a failed request comes back as null instead of throwing.
 */
package com.raltarel.parent.campus.respository

import com.raltarel.parent.campus.models.CampusDetails
import com.raltarel.parent.campus.network.CampusApiServices
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse
import kotlin.coroutines.cancellation.CancellationException

class CampusRepository(private val campusApiServices: CampusApiServices) : Repository {
    suspend fun getCampusDetails(campusId: Int): ApiResponse.Success<CampusDetails>? {
        return try {
            campusApiServices.getCampusDetails(campusId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }
}
