/*
 * Declares the Retrofit endpoints for notices: fetching a page or a single notice, searching by
 * text and date range, and updating a notice's viewed or favourite flag. The first call to
 * getInstance builds a single cached client. Every call through that client passes an interceptor
 * that sets the JSON content type and the Authorization token from ApiService. The interceptor
 * adds session_id and real_class_student_id from ApiService only when the call carries a
 * shallAddHeaders header equal to "true". Overloads that take the session values as explicit
 * headers default that flag to false, so the interceptor adds no second copy.
 */
package com.raltarel.parent.notices.network

import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.notices.model.Notice
import com.raltarel.parent.notices.model.NoticeDetails
import com.raltarel.parent.notices.model.UpdateFavouriteStatusModel
import com.raltarel.parent.notices.model.UpdateNoticeViewStatusModel
import com.raltarel.parent.response.ApiResponse

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface NoticesApiService {

    @GET("notices/{noticeId}")
    suspend fun getNoticeDetailsById(@Path("noticeId") noticeId: Int): ApiResponse.Success<NoticeDetails>

    /**
     * The default true makes the interceptor add the session headers from ApiService.
     */
    @GET("notices/{pageNo}/{pageSize}")
    suspend fun getNotices(
        @Path("pageNo") pageNo: Int,
        @Path("pageSize") pageSize: Int,
        @Header("shallAddHeaders") shallAddHeaders: Boolean = true
    ): ApiResponse.Success<Array<Notice>>

    /**
     * The caller supplies session_id and real_class_student_id directly, and the default false
     * stops the interceptor from adding them again.
     */
    @GET("notices/{pageNo}/{pageSize}")
    suspend fun getNotices(
        @Path("pageNo") pageNo: Int,
        @Path("pageSize") pageSize: Int,
        @Header("session_id") sessionId: Int,
        @Header("real_class_student_id") realClassStudentId: Int,
        @Header("shallAddHeaders") shallAddHeaders: Boolean = false
    ): ApiResponse.Success<Array<Notice>>

    /**
     * Retrofit leaves null query values out of the URL, so any of text, fromDate and toDate may be
     * omitted.
     */
    @GET("notices/search/{pageNo}/{pageSize}")
    suspend fun searchNotices(
        @Path("pageNo") pageNo: Int,
        @Path("pageSize") pageSize: Int,
        @Query("search_text") text: String?,
        @Query("from_date") fromDate: String?,
        @Query("to_date") toDate: String?,
        @Header("session_id") sessionId: Int,
        @Header("real_class_student_id") realClassStudentId: Int,
        @Header("shallAddHeaders") shallAddHeaders: Boolean = false
    ): ApiResponse.Success<ArrayList<Notice>>

    /**
     * This overload has no shallAddHeaders header, so no session headers are sent with this
     * search.
     */
    @GET("notices/search/{pageNo}/{pageSize}")
    suspend fun searchNotices(
        @Path("pageNo") pageNo: Int,
        @Path("pageSize") pageSize: Int,
        @Query("search_text") text: String?,
        @Query("from_date") fromDate: String?,
        @Query("to_date") toDate: String?
    ): ApiResponse.Success<ArrayList<Notice>>

    @PUT("notices/viewedstatus")
    suspend fun updateNoticeViewStatus(
        @Body updateNoticeViewStatusModel: UpdateNoticeViewStatusModel,
        @Header("shallAddHeaders") shallAddHeaders: Boolean = true
    ): ApiResponse.Success<Boolean>

    /**
     * There is no shallAddHeaders header here, so the interceptor adds only Content-Type and
     * Authorization.
     */
    @PUT("notices/favourite")
    suspend fun updateNoticeFavouriteStatus(
        @Body updateFavouriteStatusModel: UpdateFavouriteStatusModel
    ): ApiResponse.Success<Boolean>

    companion object {
        private var noticesApiService: NoticesApiService? = null

        // The first call builds and caches the client, and later calls return that same instance,
        // so the logging choice and the base URL are fixed at that first call.
        fun getInstance(): NoticesApiService {
            if (noticesApiService == null) {
                val httpClient = OkHttpClient.Builder()
                if (ApiService.enableHttpLogging) {
                    val loggingInterceptor = HttpLoggingInterceptor().apply {
                        level = HttpLoggingInterceptor.Level.BODY
                    }
                    httpClient.addInterceptor(loggingInterceptor)
                }
                val okHttpClient = httpClient.addInterceptor(object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val request = chain.request().newBuilder().apply {
                            header("Content-Type", "application/json")
                            // The token and session values are read from ApiService on each
                            // request, so changing them takes effect without rebuilding the
                            // client.
                            addHeader("Authorization", ApiService.token.toString())
                            // Session headers are only added when the request asks for them
                            if (chain.request().header("shallAddHeaders") == "true") {
                                addHeader("session_id", ApiService.sessionId.toString())
                                addHeader(
                                    "real_class_student_id",
                                    ApiService.reaClassStudentId.toString()
                                )
                            }
                        }
                        return chain.proceed(request.build())
                    }
                }).build()

                val retrofit = Retrofit.Builder()
                    .baseUrl(ApiService.API_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build()
                NoticesApiService.noticesApiService = retrofit.create(NoticesApiService::class.java)
            }
            return noticesApiService!!
        }
    }
}
