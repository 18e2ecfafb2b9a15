/*
 * Provides one lazily built Retrofit proxy for MaintenanceServices. It is made on the first
 * getInstance call with the shared base URL and a Gson converter, then reused.
 */
package com.raltarel.parent.maintenance.network

import com.raltarel.parent.commons.network.ApiService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Declares no endpoint: MaintenanceRepository answers from fixed data and queries nothing.
 */
interface MaintenanceServices {

    companion object {
        private var maintenanceServices: MaintenanceServices? = null

        /**
         * Unlike ParentApiService, this client adds no Authorization header or student header.
         */
        fun getInstance(): MaintenanceServices {
            if (maintenanceServices == null) {
                maintenanceServices = Retrofit.Builder()
                    .baseUrl(ApiService.API_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(MaintenanceServices::class.java)
            }
            return maintenanceServices!!
        }
    }
}
