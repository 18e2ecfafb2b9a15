/*
 * Fetches one student's profile over HTTP through a Retrofit interface, backed by a client built
 * once and shared. The first getInstance call builds an OkHttpClient with optional body logging
 * and a header-adding interceptor, then creates the Retrofit proxy and caches it. Later calls
 * return the cached proxy. So the logging flag and base URL are read only once, while the token
 * and student id are read again on each request.
 */
package com.raltarel.parent.currentprofile.network

import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.currentprofile.models.StudentProfile
import com.raltarel.parent.response.ApiResponse

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path

interface StudentApiService {
    /**
     * The id fills the path, so id 42 requests "student/42" against the base URL.
     */
    @GET("student/{id}")
    suspend fun getStudentDetails(@Path("id") studentId: Int) : ApiResponse.Success<StudentProfile>

    companion object {
        // Null until the first getInstance call, then reused for the life of the process.
        private var studentApiService : StudentApiService? = null

        fun getInstance() : StudentApiService {
            if (studentApiService == null) {
                val httpClientBuilder = OkHttpClient.Builder()
                // This is checked only while building, so changing the flag later has no effect on
                // the cached client.
                if (ApiService.enableHttpLogging) {
                    val httpLoggingInterceptor = HttpLoggingInterceptor()
                    // BODY level logs request and response lines, headers and bodies.
                    httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                    httpClientBuilder.addInterceptor(httpLoggingInterceptor)
                }
                val okHttpClient: OkHttpClient =
                    httpClientBuilder.addInterceptor(object : Interceptor {
                        // Runs for every call, which is why the auth and id headers follow the
                        // current ApiService values.
                        override fun intercept(chain: Interceptor.Chain): Response {
                            val request: Request.Builder = chain.request().newBuilder()
                            // header replaces any existing Content-Type, while addHeader below
                            // appends values.
                            request.header("Content-Type", "application/json")
                            request.addHeader("Authorization", ApiService.token.toString())
                            // ApiService.reaClassStudentId must be set before any request, or the
                            // request fails with an IOException.
                            request.addHeader(
                                "real_class_student_id",
                                ApiService.requireRealClassStudentId().toString()
                            )
                            return chain.proceed(request.build())
                        }
                    }).build()
                // The Gson converter decodes the JSON body into ApiResponse.Success of
                // StudentProfile.
                studentApiService = Retrofit.Builder().baseUrl(ApiService.API_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create()).client(okHttpClient).build()
                    .create(StudentApiService::class.java)
            }
            // Non-null here because the branch above assigns it whenever it was null.
            return studentApiService!!
        }
    }
}
