/*
 * Passes parent-profile requests to ParentApiService, as suspend calls that must run inside a
 * coroutine, and returns the service's results unchanged.
 */
package com.raltarel.parent.parentprofile.repository

import com.raltarel.parent.parentprofile.models.Parent
import com.raltarel.parent.parentprofile.network.ParentApiService
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse

class ParentProfileRepository(
    private val parentApiService: ParentApiService
) : Repository {

    suspend fun getParentProfile() = parentApiService.getParentProfile()

    // Updates the parent's profile image
    suspend fun updateParentProfile(parentId: Int, imageUrl: String): ApiResponse<Parent> {
        // Forwards parentId and imageUrl in the same order to the service's image update call.
        return parentApiService.updateParentProfileImage(parentId, imageUrl)
    }

}
