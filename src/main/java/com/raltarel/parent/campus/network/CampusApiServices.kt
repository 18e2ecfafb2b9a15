/*
 * Declares the Retrofit call that fetches one campus by id, and a companion that builds the
 * service for it. getInstance configures an OkHttp client with optional body logging and a header
 * interceptor, then creates the Retrofit service once and caches it. getCampusDetails suspends and
 * returns the decoded success wrapper directly.
 */
package com.raltarel.parent.campus.network

import com.raltarel.parent.campus.models.CampusDetails
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.response.ApiResponse
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path

interface CampusApiServices {
    /**
     * The argument fills the path segment, so id 7 requests campuses/7 relative to the base URL.
     */
    @GET("campuses/{campusId}")
    suspend fun getCampusDetails(@Path("campusId") campusId: Int): ApiResponse.Success<CampusDetails>

    companion object {
        private var campusApiServices: CampusApiServices? = null

        fun getInstance(): CampusApiServices {
            val client = OkHttpClient.Builder().apply {
                if (ApiService.enableHttpLogging) {
                    val logging = HttpLoggingInterceptor()
                    logging.level = HttpLoggingInterceptor.Level.BODY
                    addInterceptor(logging)
                }
            }

            // Token and student id are read inside intercept, so each request carries the values
            // current when it is sent, not when the client was built.
            client.addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val request = chain.request().newBuilder()
                        .header("Content-Type", "application/json")
                        .addHeader("Authorization", ApiService.requireToken())
                        .addHeader(
                            "real_class_student_id",
                            ApiService.requireRealClassStudentId().toString()
                        )
                        .build()
                    return chain.proceed(request)
                }
            })

            // Only the first call builds Retrofit; later calls still assemble a client builder,
            // but they return the cached service, which keeps the first client.
            if (campusApiServices == null) {
                campusApiServices = Retrofit.Builder()
                    .baseUrl(ApiService.API_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client.build())
                    .build()
                    .create(CampusApiServices::class.java)
            }
            return campusApiServices!!
        }
    }
}
