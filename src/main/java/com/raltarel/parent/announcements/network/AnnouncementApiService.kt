/*
 * Builds and caches the Retrofit client that fetches one announcement by id, wrapping each request
 * with JSON, authorization, campus and student headers read from ApiService.
 */
package com.raltarel.parent.announcements.network

import com.raltarel.parent.announcements.model.Announcement
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.response.ApiResponse
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path

interface AnnouncementApiService {
    @GET("announcements/{announcementId}")
    suspend fun getAnnouncements(@Path("announcementId") announcementId: Int): ApiResponse.Success<Announcement>

    companion object {
        private var announcementApiService: AnnouncementApiService? = null
        // Builds a fresh OkHttp client on every call, but only the first call's client is wired
        // into the cached service; later calls return that same instance.
        fun getInstance(): AnnouncementApiService {
            val httpClient = OkHttpClient.Builder()
            // Added before the header interceptor, so logged requests show the request as it was
            // before those headers were set.
            if (ApiService.enableHttpLogging) {
                val loggingInterceptor = HttpLoggingInterceptor()
                loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                httpClient.addInterceptor(loggingInterceptor)
            }
            val client = httpClient.addInterceptor(object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    val builder: Request.Builder =
                        chain.request().newBuilder()
                    // Runs per request, so the token, campus id and student id are read at send
                    // time rather than when the client is built.
                    builder.header("Content-Type", "application/json")
                        .addHeader("Authorization", ApiService.requireToken())
                        .header("campus_id", ApiService.campusId.toString())
                        .addHeader("real_class_student_id", ApiService.reaClassStudentId.toString())
                    return chain.proceed(builder.build())
                }
            }).build()
            // Because of this null check, the base URL and Gson converter are also fixed by the
            // first call.
            return if (announcementApiService == null) Retrofit.Builder().baseUrl(ApiService.API_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).client(client).build()
                .create(
                    AnnouncementApiService::class.java
                ).also {
                    announcementApiService = it
                } else announcementApiService!!
        }

    }
}
