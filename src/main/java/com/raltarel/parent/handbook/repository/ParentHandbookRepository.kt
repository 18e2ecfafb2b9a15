/*
 * Wraps the handbook API call so that any exception it throws becomes a null result instead of
 * reaching the caller.
 */
package com.raltarel.parent.handbook.repository

import com.raltarel.parent.handbook.models.ParentHandbook
import com.raltarel.parent.handbook.network.ParentHandbookApiService
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse

class ParentHandbookRepository( private val parentHandbookApiService: ParentHandbookApiService):
    Repository {
    suspend fun getParentHandbook(sessionId: Int): ApiResponse.Success<ArrayList<ParentHandbook>>? {
        // Null stands for every failure, whether network, HTTP or parsing, so callers cannot tell
        // the causes apart.
        return try {
            parentHandbookApiService.getParentHandbook(sessionId)
        }catch (e:Exception){
            null
        }
    }
}
