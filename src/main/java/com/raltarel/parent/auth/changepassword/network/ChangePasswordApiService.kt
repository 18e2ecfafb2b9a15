/*
 * Declares the PUT password endpoint and builds a single, lazily created Retrofit client for it.
 * On every request the client logs at BASIC level, then rewrites the request to set a JSON content
 * type and add the Authorization and real_class_student_id headers. Those header values are read
 * from ApiService each time a request is sent, not when the client is built. Responses are parsed
 * with Gson into ApiResponse.Success<Boolean>.
 */
package com.raltarel.parent.auth.changepassword.network

import com.raltarel.parent.auth.changepassword.model.UpdatePassword
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.response.ApiResponse
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.PUT

interface ChangePasswordApiService {

    @PUT("password")
    suspend fun updatePassword(@Body updatePassword: UpdatePassword): ApiResponse.Success<Boolean>

    companion object {

        private var changePasswordApiService: ChangePasswordApiService? = null

        fun getInstance(): ChangePasswordApiService {
            // The client is built on the first call and cached, so later calls share one OkHttp
            // client and its interceptors.
            if (changePasswordApiService == null) {
                val loggingInterceptor = HttpLoggingInterceptor()
                // Request bodies carry passwords, so only the request line and status are logged
                loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
                val okHttpClient = OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor { chain ->
                        val requestBuilder: Request.Builder = chain.request().newBuilder()
                        // header replaces any Content-Type already set, while the addHeader calls
                        // below append values instead of replacing them.
                        requestBuilder.header("Content-Type", "application/json")
                        requestBuilder.addHeader(
                            "Authorization",
                            ApiService.token.toString()
                        )
                        requestBuilder.addHeader(
                            "real_class_student_id",
                            ApiService.reaClassStudentId.toString()
                        )
                        return@addInterceptor chain.proceed(requestBuilder.build())
                    }.build()
                val retrofit = Retrofit.Builder()
                    .baseUrl(ApiService.API_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build()
                changePasswordApiService = retrofit.create(ChangePasswordApiService::class.java)
            }
            // The branch above assigns the field whenever it was null, so it is non-null here.
            return changePasswordApiService!!
        }
    }
}
