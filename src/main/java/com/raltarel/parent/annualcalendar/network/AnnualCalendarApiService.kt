/*
 * Declares the Retrofit endpoint that fetches a session's annual calendars and builds the client
 * that calls it. getInstance assembles an OkHttp client that can log full bodies and adds the
 * token, session and student headers from ApiService to each request. It then creates the Retrofit
 * service once and caches it in the companion.
 */
package com.raltarel.parent.annualcalendar.network

import com.raltarel.parent.annualcalendar.models.AnnualCalendar
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.response.ApiResponse

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path

interface AnnualCalendarApiService {
    /**
     * The sessionId argument fills the {sessionId} path segment, and Gson converts the body
     * straight into ApiResponse.Success, whose data holds the list.
     */
    @GET("annualcalendar/{sessionId}")
    suspend fun getAnnualCalendars(
        @Path("sessionId") sessionId: Int
    ): ApiResponse.Success<ArrayList<AnnualCalendar>>

    companion object {
        // Null until the first getInstance call builds the service.
        private var annualCalendarApiService: AnnualCalendarApiService? = null
        fun getInstance(): AnnualCalendarApiService {
            val okHttpClientBuilder = OkHttpClient.Builder()
            if (ApiService.enableHttpLogging) {
                val httpLoggingInterceptor = HttpLoggingInterceptor()
                httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                okHttpClientBuilder.addInterceptor(httpLoggingInterceptor)
            }
            // The lambda reads ApiService at request time, so a token or session changed after the
            // service is built still reaches the headers.
            val okHttpClient = okHttpClientBuilder.addInterceptor {
                val request = it.request().newBuilder()
                request.header("Content-Type", "application/json")
                // toString() on a null value sends the text null instead of leaving the header
                // out.
                request.addHeader("Authorization", ApiService.token.toString())
                request.addHeader("session_id", ApiService.sessionId.toString())
                request.addHeader("real_class_student_id", ApiService.reaClassStudentId.toString())
                val newRequest = request.build()
                it.proceed(newRequest)
            }.build()
            // Only the first call creates the service, so its client and logging setting come from
            // that call; clients built on later calls go unused.
            if (annualCalendarApiService == null) {
                annualCalendarApiService = Retrofit.Builder()
                    .baseUrl(ApiService.API_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build()
                    .create(AnnualCalendarApiService::class.java)
            }
            return annualCalendarApiService!!
        }
    }
}
