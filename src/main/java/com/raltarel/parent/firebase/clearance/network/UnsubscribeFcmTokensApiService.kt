/*
 * Declares a Retrofit PUT call that unsubscribes all FCM tokens for a parent, and builds one
 * shared client for it. getInstance creates the service on its first call and returns that same
 * instance afterwards. Each request passes through a body-level logger and then an interceptor
 * that sets the JSON content type and adds authorization and student id headers read from
 * ApiService. Gson decodes the response body into a success wrapper.
 */
package com.raltarel.parent.firebase.clearance.network

import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.firebase.clearance.models.UnsubscribePostModel
import com.raltarel.parent.response.ApiResponse
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.PUT

interface UnsubscribeFcmTokensApiService {

    @PUT("fcm/unsubscribe/all")
    suspend fun unsubscribeAllFcmTokens(@Body unsubscribePostModel: UnsubscribePostModel): ApiResponse.Success<String>

    companion object {
        private var unsubscribeFcmTokensApiService: UnsubscribeFcmTokensApiService? = null
        fun getInstance(): UnsubscribeFcmTokensApiService {
            if (unsubscribeFcmTokensApiService == null) {
                val loggingInterceptor = HttpLoggingInterceptor()
                loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

                val okHttpClient = OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(object : Interceptor {
                        // The logger is added first, so it records the request before these
                        // headers are attached.
                        override fun intercept(chain: Interceptor.Chain): Response {
                            val requestBuilder = chain.request().newBuilder()
                            requestBuilder.header("Content-Type", "application/json")
                            // The token and id are read on every request, so later changes in
                            // ApiService apply without rebuilding the client.
                            requestBuilder.addHeader("Authorization", ApiService.token.toString())
                            requestBuilder.addHeader(
                                "real_class_student_id",
                                ApiService.reaClassStudentId.toString()
                            )
                            return chain.proceed(requestBuilder.build())
                        }
                    }).build()

                unsubscribeFcmTokensApiService =
                    Retrofit.Builder().baseUrl(ApiService.API_BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(okHttpClient)
                        .build()
                        .create(UnsubscribeFcmTokensApiService::class.java)
            }
            return unsubscribeFcmTokensApiService!!
        }
    }
}
