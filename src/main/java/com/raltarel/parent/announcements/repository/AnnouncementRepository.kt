/*
 * Passes announcement requests through to the API service, rewrapping any failure in a generic
 * Exception whose cause is the original error.
 */
package com.raltarel.parent.announcements.repository

import com.raltarel.parent.announcements.model.Announcement
import com.raltarel.parent.announcements.network.AnnouncementApiService
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse

class AnnouncementRepository(private var announcementApiService: AnnouncementApiService) :
    Repository {
    suspend fun getAnnouncement(announcementId: Int = 2): ApiResponse.Success<Announcement> {
        try {
            return announcementApiService.getAnnouncements(announcementId)
        } catch (e: Exception) {
            // Callers see the real error only through the cause, not by catching its specific
            // type.
            throw Exception(e)
        }
    }
}
