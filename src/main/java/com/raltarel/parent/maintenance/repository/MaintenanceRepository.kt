/*
 * Supplies the maintenance notice as an ApiResponse.Success wrapping a Maintenance; getMaintenance
 * is suspend, so it must be called from a coroutine, as the view model does.
 */
package com.raltarel.parent.maintenance.repository

import com.raltarel.parent.maintenance.model.Maintenance
import com.raltarel.parent.maintenance.network.MaintenanceServices
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse

class MaintenanceRepository(private val maintenanceServices: MaintenanceServices) : Repository {

    // Returns a fixed response; the service is not queried.
    suspend fun getMaintenance(): ApiResponse.Success<Maintenance> {
        // Status code 200 and isDownTime false, with a fixed title, banner URL and message.
        return ApiResponse.Success(
            200,
            "Under maintenance",
            Maintenance(
                false,
                "We will be back soon!",
                "https://cdn.example/images/maintenance_banner.jpg",
                "We are upgrading system."
            )
        )
    }
}
