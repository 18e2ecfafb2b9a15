package com.raltarel.parent.auth.network

import com.raltarel.parent.auth.fcm.models.FcmToken
import com.raltarel.parent.auth.models.Credentials
import com.raltarel.parent.auth.models.LoginResponse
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

interface AuthApiService {

    @POST("auth/login")
    suspend fun validateCredentials(@Body credentials: Credentials): ApiResponse.Success<LoginResponse>

    @POST("auth/logout")
    suspend fun logoutUser(): ApiResponse.Success<String>

    @POST("fcm/token")
    suspend fun postFcmTokenToServer(@Body fcmToken: FcmToken): ApiResponse.Success<String>

    companion object {
        private var authApiService: AuthApiService? = null
        // Builds the client on first call and returns the same instance afterwards.
        fun getInstance(): AuthApiService {
            if (authApiService == null) {
                val builder = OkHttpClient.Builder()
                if (ApiService.enableHttpLogging) {
                    val loggingInterceptor = HttpLoggingInterceptor()
                    // The login body carries the password, so only the request line and status
                    // are logged.
                    loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
                    builder.addInterceptor(loggingInterceptor)
                }
                val okHttpClient = builder
                    .addInterceptor(object : Interceptor {
                        override fun intercept(chain: Interceptor.Chain): Response {
                            val requestBuilder = chain.request().newBuilder()
                            requestBuilder.header("Content-Type", "application/json")
                            // No token exists before login, so Authorization goes only with the
                            // calls made once one is set (logout, FCM token).
                            ApiService.token?.let { requestBuilder.addHeader("Authorization", it) }
                            requestBuilder.addHeader(
                                "real_class_student_id",
                                ApiService.reaClassStudentId.toString()
                            )
                            return chain.proceed(requestBuilder.build())
                        }
                    }).build()

                authApiService =
                    Retrofit.Builder().baseUrl(ApiService.API_BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(okHttpClient)
                        .build()
                        .create(AuthApiService::class.java)
            }
            return authApiService!!
        }
    }
}
