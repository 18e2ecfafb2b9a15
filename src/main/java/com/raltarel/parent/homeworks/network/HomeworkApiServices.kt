/*
 * Declares the homework REST endpoints for Retrofit and builds one shared implementation of them.
 * getInstance assembles an OkHttp client with optional body logging and a header interceptor. It
 * then creates the Retrofit service against ApiService.API_BASE_URL with Gson conversion and
 * caches it. Each endpoint is a suspend function that returns ApiResponse.Success, so a failed
 * request reaches callers such as the repositories as a thrown exception.
 */
package com.raltarel.parent.homeworks.network

import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.homeworks.models.Homework
import com.raltarel.parent.homeworks.models.HomeworkDetails
import com.raltarel.parent.homeworks.models.UpdateHomeworkFavouriteStatusModel
import com.raltarel.parent.homeworks.models.UpdateHomeworkViewStatusModel
import com.raltarel.parent.response.ApiResponse
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface HomeworkApiServices {
    companion object {
        /**
         * Null until the first getInstance call; after that, every call returns this same service.
         */
        private var homeworkApiServices: HomeworkApiServices? = null

        /**
         * The service is cached, so ApiService.enableHttpLogging only matters on the first call;
         * clients built on later calls are not used.
         */
        fun getInstance(): HomeworkApiServices {
            val okHttpClient = OkHttpClient.Builder().run {
                if (ApiService.enableHttpLogging) {
                    addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
                }
                // Attaches auth and student/session headers to every request.
                addInterceptor(object : Interceptor {
                    // Runs for each request, so the token, student id and session id are read from
                    // ApiService when the request is sent, not when the client is built.
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val builder: Request.Builder = chain.request().newBuilder()
                        // header replaces any Content-Type already set, while the addHeader calls
                        // below add their values next to any existing ones.
                        builder.header("Content-Type", "application/json")
                        builder.addHeader("Authorization", ApiService.token.toString())
                        builder.addHeader("real_class_student_id", ApiService.reaClassStudentId.toString())
                        builder.addHeader("session_id", ApiService.sessionId.toString())
                        return chain.proceed(builder.build())
                    }
                })
                build()
            }

            if (homeworkApiServices == null) {
                homeworkApiServices = Retrofit.Builder()
                    .baseUrl(ApiService.API_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build()
                    .create(HomeworkApiServices::class.java)
            }

            return homeworkApiServices!!
        }
    }

    /**
     * Both page values go into the URL path, so page 2 with size 20 requests homeworks/2/20.
     */
    @GET("homeworks/{pageNo}/{pageSize}")
    suspend fun getHomeworks(
        @Path("pageNo") pageNo: Int,
        @Path("pageSize") pageSize: Int
    ): ApiResponse.Success<ArrayList<Homework>>

    /**
     * Retrofit leaves out a null search text or date, so each filter is optional.
     */
    @GET("homeworks/search/{pageNo}/{pageSize}")
    suspend fun searchHomeworks(
        @Path("pageNo") pageNo: Int,
        @Path("pageSize") pageSize: Int,
        @Query("search_text") searchText: String?,
        @Query("from_date") fromDate: String?,
        @Query("to_date") toDate: String?
    ): ApiResponse.Success<ArrayList<Homework>>

    @PUT("homeworks/viewedstatus")
    suspend fun updateViewStatus(
        @Body updateHomeworkViewStatusModel: UpdateHomeworkViewStatusModel
    ): ApiResponse.Success<Boolean>

    @PUT("homeworks/favourite")
    suspend fun updateFavouriteStatus(
        @Body updateHomeworkFavouriteStatusModel: UpdateHomeworkFavouriteStatusModel
    ): ApiResponse.Success<String>

    /**
     * The id fills the path, so homework 7 is fetched from homeworks/7.
     */
    @GET("homeworks/{homework_id}")
    suspend fun getHomeworkDetails(
        @Path("homework_id") homeworkId: Int
    ): ApiResponse.Success<HomeworkDetails>
}
