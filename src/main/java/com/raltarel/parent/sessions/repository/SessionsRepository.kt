/*
 * Wraps the session API call so that any thrown exception becomes a null result instead of
 * reaching the caller.
 */
package com.raltarel.parent.sessions.repository

import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse
import com.raltarel.parent.sessions.models.StudentSession
import com.raltarel.parent.sessions.network.SessionApiService

class SessionsRepository(private val sessionApiService: SessionApiService) : Repository {

    /**
     * The value passed as studentId becomes the sessionId path segment; a null return covers every
     * failure, whether network, HTTP or decoding.
     */
    suspend fun getActiveSession(studentId: Int): ApiResponse.Success<ArrayList<StudentSession>>? {
        return try {
             sessionApiService.getSessions(studentId)
        } catch (e: Exception) {
            null
        }
    }

}
