/*
 * Describes the parent profile endpoints as suspend Retrofit calls and builds one shared client
 * for them. getInstance assembles an OkHttp client with body logging when
 * ApiService.enableHttpLogging is set. It adds an interceptor that stamps each request with a JSON
 * content type, the token and the student id. It then caches the Retrofit proxy in the companion.
 */
package com.raltarel.parent.parentprofile.network

import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.parentprofile.models.Parent
import com.raltarel.parent.response.ApiResponse
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

interface ParentApiService {

    /**
     * A suspend function that returns the body type directly throws HttpException on a non-2xx
     * answer instead of returning a value.
     */
    @GET("parent/profile")
    suspend fun getParentProfile(): ApiResponse.Success<Parent>

    @PUT("parent/profile/image")
    suspend fun updateParentProfileImage(
        @Query("parent_id") parentId: Int,
        @Query("image_url") imageUrl: String
    ): ApiResponse.Success<Parent>

    companion object {
        private var parentApiService: ParentApiService? = null
        // Builds the client on first call and returns the same instance afterwards.
        fun getInstance(): ParentApiService {
            if (parentApiService == null) {
                val builder = OkHttpClient.Builder()
                if (ApiService.enableHttpLogging) {
                    val loggingInterceptor = HttpLoggingInterceptor()
                    loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                    builder.addInterceptor(loggingInterceptor)
                }
                // Interceptors run in the order they were added, so the logger sees each request
                // before this interceptor adds its headers.
                val okHttpClient = builder
                    .addInterceptor(object : Interceptor {
                        override fun intercept(chain: Interceptor.Chain): Response {
                            val requestBuilder = chain.request().newBuilder()
                            // header replaces any existing Content-Type, while the addHeader calls
                            // below append.
                            requestBuilder.header("Content-Type", "application/json")
                            // Read on every request, so a later login or student switch applies.
                            requestBuilder.addHeader("Authorization", ApiService.token.toString())
                            requestBuilder.addHeader(
                                "real_class_student_id",
                                ApiService.reaClassStudentId.toString()
                            )
                            return chain.proceed(requestBuilder.build())
                        }
                    }).build()

                parentApiService =
                    Retrofit.Builder().baseUrl(ApiService.API_BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(okHttpClient)
                        .build()
                        .create(ParentApiService::class.java)
            }
            return parentApiService!!
        }
    }
}
