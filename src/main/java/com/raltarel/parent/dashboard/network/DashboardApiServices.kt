/*
 * Declares the Retrofit call for the dashboard payload and a factory that creates one proxy and
 * caches it. getInstance builds an OkHttp client with optional body logging and a header-adding
 * interceptor. On the first call it wraps that client in a Gson-backed Retrofit proxy and stores
 * it in the companion field.
 */
package com.raltarel.parent.dashboard.network

import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.dashboard.models.DashboardModel
import com.raltarel.parent.response.ApiResponse

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

interface DashboardApiServices {
    @GET("dashboard")
    suspend fun getParentDashboardData(): ApiResponse.Success<DashboardModel>

    companion object {
        // Stays null until the first getInstance call; later calls return whatever it holds.
        private var dashboardApiServices: DashboardApiServices? = null
        fun getInstance(): DashboardApiServices {
            val client = OkHttpClient.Builder().also { client ->
                if (ApiService.enableHttpLogging) {
                    val logging = HttpLoggingInterceptor()
                    logging.level = (HttpLoggingInterceptor.Level.BODY)
                    // Keep the auth token out of the log output
                    logging.redactHeader("Authorization")
                    client.addInterceptor(logging)
                }
            }.addInterceptor { chain ->
                val newRequest: Request = chain.request().newBuilder()
                    .header("Content-Type", "application/json")
                    .addHeader("Authorization", ApiService.token.toString())
                    .addHeader("real_class_student_id", ApiService.reaClassStudentId.toString())
                    .build()
                // The lambda reads the header values as each request passes through, so requests
                // carry the token and student id current at send time.
                chain.proceed(newRequest)
            }.build()

            // The Elvis operator returns the cached proxy when one exists; otherwise a new proxy
            // is bound to this client and stored.
            return dashboardApiServices ?: Retrofit.Builder().baseUrl(ApiService.API_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client).build().create(DashboardApiServices::class.java).apply {
                    dashboardApiServices = this
                }
        }
    }
}
