/*
 * Declares a Retrofit endpoint that fetches a list of sessions by id, and lazily builds one shared
 * instance of it. The first getInstance call assembles an OkHttp client with optional body logging
 * and a header-adding interceptor, then binds it to the base URL with Gson conversion. Later calls
 * return that same instance, so changing the logging flag after the first call has no effect. The
 * header values are read from ApiService on every request, so they can change between calls.
 */
package com.raltarel.parent.sessions.network

import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.response.ApiResponse
import com.raltarel.parent.sessions.models.StudentSession
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import java.io.IOException

interface SessionApiService {

    @GET("sessions/{sessionId}")
    suspend fun getSessions(
        @Path("sessionId") sessionId: Int
    ): ApiResponse.Success<ArrayList<StudentSession>>

    companion object {
        // Null until the first getInstance call, then reused for every later call.
        private var sessionsApiServices: SessionApiService? = null

        fun getInstance(): SessionApiService {
            if (sessionsApiServices == null) {

                val builder = OkHttpClient.Builder()
                if (ApiService.enableHttpLogging) {
                    val interceptor = HttpLoggingInterceptor()
                    // BODY logs the headers and full bodies of each request and response.
                    interceptor.level = HttpLoggingInterceptor.Level.BODY
                    // Keep the auth token out of the logs
                    interceptor.redactHeader("Authorization")
                    builder.addInterceptor(interceptor)
                }
                // Application interceptors run in the order they are added, so the logger
                // registered above sees each request before this one adds its headers.
                val httpClient = builder
                    .addInterceptor(object : Interceptor {

                        @Throws(IOException::class)
                        override fun intercept(chain: Interceptor.Chain): Response {
                            val original = chain.request()

                            // Request customization: add request headers
                            val requestBuilder = original.newBuilder()
                            // header replaces any existing Content-Type value, unlike the
                            // addHeader calls below, which append a value alongside any already
                            // present.
                            requestBuilder.header("Content-Type", "application/json")

                            // ApiService.token must be set before the first request, or the
                            // request fails with an IOException.
                            requestBuilder.addHeader("Authorization", ApiService.requireToken())
                            requestBuilder.addHeader("session_id", "${ApiService.sessionId}")
                            requestBuilder.addHeader("real_class_student_id", "${ApiService.reaClassStudentId}")

                            val request = requestBuilder.build()
                            return chain.proceed(request)
                        }
                    }).build()

                sessionsApiServices = Retrofit
                    .Builder()
                    .baseUrl(ApiService.API_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient)
                    .build()
                    .create(SessionApiService::class.java)
            }
            // The branch above has just assigned the field if it was null, so the non-null
            // assertion holds on this path.
            return sessionsApiServices!!
        }
    }
}
