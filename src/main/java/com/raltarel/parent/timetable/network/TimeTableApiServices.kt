/*
 * Supplies a lazily created Retrofit implementation of this interface. It is backed by an OkHttp
 * client that can log request bodies and stamps JSON and authorization headers on each request.
 * The first getInstance call fixes the client and base URL, and later calls return that cached
 * instance.
 */
package com.raltarel.parent.timetable.network

import com.raltarel.parent.commons.network.ApiService
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

interface TimeTableApiServices {
    companion object{
        private var timeTableApiServices: TimeTableApiServices? = null

        fun getInstance(): TimeTableApiServices {
            val builder = OkHttpClient.Builder()

            // Added before the header interceptor, so this interceptor logs each request as it was
            // before those headers were set.
            if (ApiService.enableHttpLogging) {
                val httpLoggingInterceptor =
                    HttpLoggingInterceptor().apply { this.level = HttpLoggingInterceptor.Level.BODY }
                builder.addInterceptor(httpLoggingInterceptor)
            }
            // Adds the JSON content type and authorization headers to every request
            val client = builder.addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val original = chain.request()

                    val request = original.newBuilder()
                    request.header("Content-Type", "application/json")
                    // The token is read on each request, not when the client is built; addHeader
                    // appends, whereas header on the line above replaces.
                    request.addHeader("Authorization", ApiService.requireToken())
                    return chain.proceed(request.build())
                }
            }).build()

            if (timeTableApiServices == null) {
                timeTableApiServices = Retrofit.Builder()
                    .baseUrl(ApiService.API_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
                    .create(TimeTableApiServices::class.java)
            }

            return timeTableApiServices!!
        }
    }
}
