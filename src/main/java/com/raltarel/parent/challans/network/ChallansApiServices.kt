/*
 * Declares the Retrofit endpoint that fetches a student's challans for one session, and a
 * companion factory that supplies the service. Every call to getInstance builds a new OkHttp
 * client, with body logging when ApiService enables it and an interceptor that adds JSON, token,
 * campus and student headers. The Retrofit service is created only on the first call and cached,
 * so clients built on later calls are not used. The interceptor reads ApiService when each request
 * is sent, so header values changed after creation still reach the server.
 */
package com.raltarel.parent.challans.network

import com.raltarel.parent.challans.model.Challan
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.response.ApiResponse

import java.util.ArrayList

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path

interface ChallansApiServices {

    /**
     * The two ids fill the path segments, and Gson parses the body straight into
     * ApiResponse.Success holding the challan list.
     */
    @GET("challans/{sessionId}/{realClassStudentId}")
    suspend fun getChallans(
        @Path("sessionId") sessionId: Int,
        @Path("realClassStudentId") realClassStudentId: Int
    ): ApiResponse.Success<ArrayList<Challan>>


    companion object {

        // Null until the first getInstance call, then reused for the life of the process.
        private var challansApiServices: ChallansApiServices? = null

        fun getInstance(): ChallansApiServices {

            val okHttpClient = OkHttpClient.Builder()

            // Enable HTTP logging if required for debugging purpose.
            if (ApiService.enableHttpLogging) {
                val loggingInterceptor = HttpLoggingInterceptor()
                    .apply {
                        level = HttpLoggingInterceptor.Level.BODY
                    }
                okHttpClient.addInterceptor(loggingInterceptor)
            }

            // Runs on each request rather than once, so the headers reflect ApiService's current
            // values.
            okHttpClient.addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val request = chain.request().newBuilder()
                    // header replaces any Content-Type already set, while addHeader below appends.
                    request.header("Content-Type", "application/json")
                    // The token must be set before any request; if it is null, the request fails
                    // with an IOException.
                    request.addHeader("Authorization", ApiService.requireToken())
                    request.addHeader("campus_id", ApiService.campusId.toString())
                    request.addHeader(
                        "real_class_student_id",
                        ApiService.reaClassStudentId.toString()
                    )
                    return chain.proceed(request.build())
                }
            })

            val client = okHttpClient.build()

            // Creating service object for Retrofit client.
            if (challansApiServices == null) {
                challansApiServices = Retrofit.Builder()
                    .baseUrl(ApiService.API_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
                    .create(ChallansApiServices::class.java)
            }

            // Assigned above if it was null, so it is non-null here.
            return challansApiServices!!
        }
    }

}
