/*
 * Retrofit interface with two GET calls that return the real classes and groups for one
 * real-class-student id. getInstance builds an OkHttp client that logs traffic and adds JSON and
 * session headers from ApiService to each request. It builds the Retrofit proxy on the first call
 * and keeps it in a companion field. Later calls return that same proxy.
 */
package com.raltarel.parent.commons.student.network

import com.raltarel.parent.commons.student.models.StudentGroup
import com.raltarel.parent.commons.student.models.StudentRealClass
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.response.ApiResponse

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path

interface StudentUtilApiService {
    /**
     * The id fills the path placeholder. Because the return type is the success body rather than a
     * Response, a non-2xx reply or a network failure is thrown from the call instead of being
     * returned.
     */
    @GET("student/realclasses/{realClassStudentId}")
    suspend fun fetchStudentRealClassesUsingRealClassStudentId(
        @Path("realClassStudentId") realClassStudentId: Int
    ): ApiResponse.Success<ArrayList<StudentRealClass>>

    @GET("student/groups/{realClassStudentId}")
    suspend fun fetchStudentGroupsUsingRealClassStudentId(
        @Path("realClassStudentId") realClassStudentId: Int
    ): ApiResponse.Success<ArrayList<StudentGroup>>

    companion object{
        fun getInstance(): StudentUtilApiService{
            val loggingInterceptor = HttpLoggingInterceptor()
            // BODY level logs the headers and the full request and response bodies of every call.
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

            val okHttpClient: OkHttpClient = OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .addInterceptor { chain ->
                    val originalRequest = chain.request()
                    // The header values are read when each request runs, not when the client is
                    // built. A later change to the ApiService fields therefore reaches the cached
                    // proxy.
                    val requestBuilder = originalRequest.newBuilder()
                    requestBuilder.header("Content-Type", "application/json")
                    // A string template turns a null field into the literal text null, so the
                    // header is still sent.
                    requestBuilder.addHeader("Authorization","${ApiService.token}")
                    requestBuilder.addHeader("real_class_student_id","${ApiService.reaClassStudentId}")
                    requestBuilder.addHeader("session_id","${ApiService.sessionId}")
                    return@addInterceptor chain.proceed(requestBuilder.build())
                }
                .build()

            // Only the first call's client is attached. A client built on any later call is
            // discarded.
            if (studentUtilApiService==null){
                studentUtilApiService = Retrofit.Builder()
                    .baseUrl(ApiService.API_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build()
                    .create(StudentUtilApiService::class.java)
            }

            return studentUtilApiService!!
        }
        private var studentUtilApiService: StudentUtilApiService? = null
    }
}
