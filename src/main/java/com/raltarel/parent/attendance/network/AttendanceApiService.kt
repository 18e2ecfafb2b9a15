/*
 * Declares the Retrofit endpoint that fetches attendance between two dates and builds the single
 * service instance used to call it. Each request passes through an OkHttp client that can log full
 * bodies and that adds the JSON content type, the auth token and the student id, all read from
 * ApiService when the request is sent.
 */
package com.raltarel.parent.attendance.network

import com.raltarel.parent.attendance.models.AttendanceRecord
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

interface AttendanceApiService {

    /**
     * The two dates are put into the URL path as given, and nothing here checks their format.
     */
    @GET("attendance/{fromDate}/{toDate}")
    suspend fun getAttendance(
        @Path("fromDate") fromDate: String,
        @Path("toDate") toDate: String,
    ): ApiResponse.Success<ArrayList<AttendanceRecord>>?

    companion object {

        private var attendanceApiService: AttendanceApiService? = null

        // A new client is built on every call, but only the client built while the cached service
        // is still null is used; later ones are dropped.
        fun getInstance(): AttendanceApiService {

            val okHttpClientBuilder = OkHttpClient.Builder()

            // The logging interceptor is added before the header interceptor, so the logged
            // request does not yet carry the Authorization or student id headers.
            if (ApiService.enableHttpLogging) {

                val loggingInterceptor = HttpLoggingInterceptor()
                loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                okHttpClientBuilder.addInterceptor(loggingInterceptor)
            }

            val okHttpClient = okHttpClientBuilder.addInterceptor(object : Interceptor {

                // The headers are read inside intercept, so a token or student id set after the
                // service is built still applies to later requests.
                override fun intercept(chain: Interceptor.Chain): Response {

                    val original = chain.request()
                    val requestBuilder = original.newBuilder()

                    // header replaces any Content-Type already present, while the two addHeader
                    // calls below append values.
                    requestBuilder.header("Content-Type", "application/json")
                    // The token and student id must be set before any request; if either is null,
                    // the request fails with an IOException.
                    requestBuilder.addHeader("Authorization", ApiService.requireToken())
                    requestBuilder.addHeader("real_class_student_id", ApiService.requireRealClassStudentId().toString())
                    return chain.proceed(requestBuilder.build())
                }
            }).build()

            // The service is created once and cached in the companion, so the base URL and client
            // stay fixed for every later call.
            if (attendanceApiService == null) {

                attendanceApiService = Retrofit.Builder()
                    .baseUrl(ApiService.API_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build()
                    .create(AttendanceApiService::class.java)
            }

            return attendanceApiService!!
        }
    }
}
