/*
 * Wraps the calendar API call so that any exception, whether from the network or from parsing,
 * comes back as null instead of reaching the caller.
 */
package com.raltarel.parent.annualcalendar.repository

import com.raltarel.parent.annualcalendar.models.AnnualCalendar
import com.raltarel.parent.annualcalendar.network.AnnualCalendarApiService
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse

class AnnualCalendarRepository(private val annualCalendarApiService: AnnualCalendarApiService) :
    Repository {
    /**
     * A null result means the call failed; a successful response is returned unchanged.
     */
    suspend fun getAnnualCalendars(sessionId: Int): ApiResponse.Success<ArrayList<AnnualCalendar>>? {
        return try {
            annualCalendarApiService.getAnnualCalendars(sessionId)
        } catch (exception: Exception) {
            null
        }
    }
}
