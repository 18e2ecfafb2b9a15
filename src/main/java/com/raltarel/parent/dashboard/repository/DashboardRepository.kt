/*
 * Fetches the parent dashboard data through the injected API services and turns any thrown
 * exception into a null result.
 */
package com.raltarel.parent.dashboard.repository

import com.raltarel.parent.dashboard.models.DashboardModel
import com.raltarel.parent.dashboard.network.DashboardApiServices
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse

class DashboardRepository(private val dashboardApiServices: DashboardApiServices): Repository{

    suspend fun getParentDashboardData(): ApiResponse.Success<DashboardModel>?{
        return try{
            dashboardApiServices.getParentDashboardData()
        }
        catch(exception : Exception){
            // Null stands for every kind of failure, so callers cannot tell a network error from
            // any other exception.
            null
        }
    }
}
