/*
 * Declares the Retrofit endpoint for the strip and builds one shared client on first use.
 * getInstance creates an OkHttp client and adds body-level logging when enabled. It then adds an
 * interceptor that sets the JSON content type and the session headers from ApiService on each
 * request. The client is bound to ApiService.API_BASE_URL with a Gson converter, and later calls
 * return the cached instance.
 */
package com.raltarel.parent.socialmediastrip.service

import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.response.ApiResponse
import com.raltarel.parent.socialmediastrip.model.SocialMediaStripModel

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

interface SocialMediaStripApiService {

    @GET("password")
    suspend fun getSocialMediaStrip(): ApiResponse.Success<SocialMediaStripModel>

    companion object {

        private var socialMediaStripApiService: SocialMediaStripApiService? = null

        // The logging flag is read only on the first call. The headers are read from ApiService
        // inside each intercept call, so a changed token is picked up without rebuilding the
        // client.
        fun getInstance(): SocialMediaStripApiService {
            if (socialMediaStripApiService == null) {
                val okHttpClient = OkHttpClient.Builder()
                // Logging is added before the header interceptor, so it records each request as it
                // was before these headers were added.
                if (ApiService.enableHttpLogging) {
                    okHttpClient.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                }
                val updatedOkClient = okHttpClient.addInterceptor(object : Interceptor{
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val request = chain.request().newBuilder()
                        // header replaces any existing Content-Type value, while addHeader appends
                        // alongside any existing value.
                        request.header("Content-Type", "application/json")
                        request.addHeader("Authorization", ApiService.token.toString())
                        request.addHeader("real_class_student_id", ApiService.reaClassStudentId.toString())
                        return chain.proceed(request.build())
                    }
                }).build()
                socialMediaStripApiService = Retrofit.Builder()
                    .baseUrl(ApiService.API_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(updatedOkClient)
                    .build()
                    .create(SocialMediaStripApiService::class.java)
            }
            return socialMediaStripApiService!!
        }
    }
}
