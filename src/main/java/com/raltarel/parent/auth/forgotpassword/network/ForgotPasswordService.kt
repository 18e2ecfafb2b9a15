/*
 * Declares a Retrofit endpoint that posts a ForgotPassword body to auth/forgotpassword and returns
 * a Boolean success response. The companion builds the HTTP stack lazily. On the first getInstance
 * call, it creates an OkHttp client that logs full request and response bodies and then stamps
 * each request with JSON and identity headers. It then wraps that client in a Gson-backed Retrofit
 * proxy and caches the proxy for every later call.
 */
package com.raltarel.parent.auth.forgotpassword.network

import com.raltarel.parent.auth.forgotpassword.model.ForgotPassword
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.response.ApiResponse
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

interface ForgotPasswordService {

    @POST("auth/forgotpassword")
    suspend fun forgotPassword(@Body forgotPassword: ForgotPassword):ApiResponse.Success<Boolean>

    companion object {
        private val baseUrl =
            ApiService.API_BASE_URL
        // Holds the cached proxy; it stays null until the first getInstance call builds it.
        private var forgotPasswordService: ForgotPasswordService? = null
        fun getInstance(): ForgotPasswordService {
            if (forgotPasswordService == null) {
                val interceptor = HttpLoggingInterceptor()

                interceptor.level = HttpLoggingInterceptor.Level.BODY
                val  client= OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .addInterceptor(object : Interceptor {
                        // Runs for every request, so the header values are read from ApiService at
                        // send time rather than when the client is built.
                        override fun intercept(chain: Interceptor.Chain): Response {
                            val requestBuilder = chain.request().newBuilder()
                            // header replaces any existing Content-Type, while the addHeader calls
                            // below append, so a request already carrying these names would send
                            // both values.
                            requestBuilder.header("Content-Type", "application/json")
                            requestBuilder.addHeader("campus_id", ApiService.campusId.toString())
                            requestBuilder.addHeader("real_class_student_id",ApiService.reaClassStudentId.toString())
                            return chain.proceed(requestBuilder.build())
                        }
                    })
                    .build()
                forgotPasswordService = Retrofit
                    .Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
                    .create(ForgotPasswordService::class.java)
            }
            // Cannot be null here, because the branch above assigns it whenever it was null.
            return forgotPasswordService!!
        }
    }

}
