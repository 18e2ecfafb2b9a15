/*
 * Declares the Retrofit endpoints for listing and submitting leave requests, plus a companion
 * factory that returns one cached implementation. getInstance builds an OkHttp client with
 * optional body logging and an interceptor that adds the JSON content type, the token, the campus
 * id and the student id from ApiService to every request. Those values are read when each request
 * is sent. Gson converts the bodies, so responses must deserialize into ApiResponse.Success.
 */
package com.raltarel.parent.leaverequests.services

import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.leaverequests.models.LeaveRequestModel
import com.raltarel.parent.leaverequests.models.LeaveRequestPostModel
import com.raltarel.parent.response.ApiResponse
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface LeaveRequestApiServices {

    @GET("leaverequests")
    suspend fun getLeaveRequestList(): ApiResponse.Success<ArrayList<LeaveRequestModel>>

    @POST("leaverequests")
    suspend fun postLeaveRequest(@Body leaveRequestPostModel: LeaveRequestPostModel): ApiResponse.Success<Boolean>

    companion object {
        private var leaveRequestListService: LeaveRequestApiServices? = null

        // The service is created only while the cache is empty, so a client built on a later call
        // is never used. Header values still stay current, because the interceptor reads
        // ApiService per request.
        fun getInstance(): LeaveRequestApiServices {

            val builder = OkHttpClient.Builder()
            if (ApiService.enableHttpLogging) {
                val interceptor = HttpLoggingInterceptor()
                // BODY logs headers and full request and response bodies.
                interceptor.level = HttpLoggingInterceptor.Level.BODY
                // Keep the auth token out of the HTTP log
                interceptor.redactHeader("Authorization")
                builder.addInterceptor(interceptor)
            }


            val client =
                builder.addInterceptor(object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response {

                        val newRequest = chain.request().newBuilder()
                        // header replaces any existing value of that name, while addHeader appends
                        // another one. Authorization and real_class_student_id can therefore
                        // repeat if a request already carries them.
                        newRequest.header("Content-Type", "application/json")
                        newRequest.addHeader("Authorization", ApiService.token.toString())
                        newRequest.header("campus_id", ApiService.campusId.toString())
                        newRequest.addHeader(
                            "real_class_student_id",
                            ApiService.reaClassStudentId.toString()
                        )

                        return chain.proceed(newRequest.build())
                    }
                })
                    .build()

            if (leaveRequestListService == null) {
                leaveRequestListService = Retrofit.Builder().baseUrl(ApiService.API_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
                    .create(LeaveRequestApiServices::class.java)
            }

            return leaveRequestListService!!
        }
    }
}
