/*
 * Declares the Retrofit calls for listing, searching, opening and flagging messages, and builds
 * the single shared client they all go through. Every request passes a custom OkHttp interceptor
 * that sets the JSON content type and the Authorization token from ApiService. When a request
 * carries shallAddHeaders set to true, the interceptor also adds the session and student ids, read
 * from ApiService at send time. Callers get the instance from getInstance and call the suspend
 * methods from a coroutine.
 */
package com.raltarel.parent.messages.network

import android.util.Log
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.messages.model.Message
import com.raltarel.parent.messages.model.MessageDetails
import com.raltarel.parent.messages.model.UpdateMessageFavouriteStatusModel
import com.raltarel.parent.messages.model.UpdateMessageViewStatusModel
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

/**
 * Retrofit endpoints for messages, relative to the base URL in getInstance. Each list call has two
 * overloads: one takes explicit ids and sends shallAddHeaders=false, the other defaults it to true
 * so the interceptor fills in the ids.
 */
interface MessageApiServices {
    /**
     * Sends the given ids as headers itself; shallAddHeaders goes out as the string false, so the
     * interceptor does not add the id headers again.
     */
    @GET("messages/{pageNo}/{pageSize}")
    suspend fun getMessages(
        @Path("pageNo") pageNo: Int,
        @Path("pageSize") pageSize: Int,
        @Header("session_id") sessionId: Int,
        @Header("real_class_student_id") realClassStudentId: Int,
        @Header("shallAddHeaders") shallAddHeaders: Boolean = false
        ): ApiResponse.Success<Array<Message>>

    /**
     * Without ids of its own, this call relies on the interceptor reading ApiService.sessionId and
     * ApiService.reaClassStudentId when the request is sent, so those must be set first.
     */
    @GET("messages/{pageNo}/{pageSize}")
    suspend fun getMessages(
        @Path("pageNo") pageNo: Int,
        @Path("pageSize") pageSize: Int,
        @Header("shallAddHeaders") shallAddHeaders: Boolean = true
        ): ApiResponse.Success<Array<Message>>

    /**
     * Retrofit leaves null search_text, from_date or to_date values out of the query string, so
     * any of these filters may be omitted.
     */
    @GET("messages/search/{pageNo}/{pageSize}")
    suspend fun searchMessages(
        @Path("pageNo") pageNo: Int,
        @Path("pageSize") pageSize: Int,
        @Query("search_text") searchText: String?,
        @Query("from_date") fromDate: String?,
        @Query("to_date") toDate: String?,
        @Header("session_id") sessionId: Int,
        @Header("real_class_student_id") realClassStudentId: Int,
        @Header("shallAddHeaders") shallAddHeaders: Boolean = false
    ): ApiResponse.Success<ArrayList<Message>>

    @GET("messages/search/{pageNo}/{pageSize}")
    suspend fun searchMessages(
        @Path("pageNo") pageNo: Int,
        @Path("pageSize") pageSize: Int,
        @Query("search_text") searchText: String?,
        @Query("from_date") fromDate: String?,
        @Query("to_date") toDate: String?,
        @Header("shallAddHeaders") shallAddHeaders: Boolean = true
    ): ApiResponse.Success<ArrayList<Message>>

    /**
     * Defaults to true, so the view-status update also carries the interceptor's session and
     * student ids.
     */
    @PUT("messages/viewedstatus")
    suspend fun updateMessageViewStatus(
        @Body updateMessageViewStatusModel: UpdateMessageViewStatusModel,
        @Header("shallAddHeaders") shallAddHeaders: Boolean = true
        ): ApiResponse.Success<Boolean>

    /**
     * Has no shallAddHeaders header, so the interceptor adds only Content-Type and Authorization
     * to this request.
     */
    @GET("messages/{messageId}")
    suspend fun getMessageDetails(@Path("messageId") messageId: Int): ApiResponse.Success<MessageDetails>

    /**
     * Like getMessageDetails, this request gets no session or student id headers from the
     * interceptor.
     */
    @PUT("messages/favourite")
    suspend fun updateMessageFavouriteStatus(@Body updateMessageFavouriteStatusModel: UpdateMessageFavouriteStatusModel): ApiResponse.Success<Boolean>

    companion object {
        private var messageApiServices: MessageApiServices? = null

        // Built on first call and reused after that.
        fun getInstance(): MessageApiServices {
                if (messageApiServices == null) {
                    val clientBuilder = OkHttpClient.Builder()
                    // Both loggers are added before the custom interceptor, so as application
                    // interceptors they run first and log the request before Authorization and the
                    // id headers are attached.
                    if (ApiService.enableHttpLogging) {
                        val loggingInterceptor =
                            HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
                        val loggingHttpHeader =
                            HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.HEADERS }
                        clientBuilder.addInterceptor(loggingInterceptor)
                        clientBuilder.addInterceptor(loggingHttpHeader)
                    }
                    val client = clientBuilder.addInterceptor(object : Interceptor {
                        override fun intercept(chain: Interceptor.Chain): Response {
                            val builder = chain.request().newBuilder()
                            // header replaces any existing Content-Type, while the addHeader calls
                            // below append to any value already present.
                            builder.header("Content-Type", "application/json")
                            // ApiService.token must be set before the first request; a null token
                            // fails the request with an IOException.
                            builder.addHeader("Authorization", ApiService.requireToken())
                            // Logs every outgoing request line at error level under the tag "tag".
                            Log.e("tag", "******** " + chain.request())
                            // Requests flagged with shallAddHeaders get the current session and student ids
                            if (chain.request().header("shallAddHeaders") == "true") {
                                builder.addHeader("session_id", ApiService.sessionId.toString())
                                builder.addHeader("real_class_student_id", ApiService.reaClassStudentId.toString())
                            }
                            return chain.proceed(builder.build())
                        }
                    }).build()
                    // Gson converts request bodies and JSON responses to the model types, and
                    // every relative path above resolves against API_BASE_URL.
                    messageApiServices = Retrofit.Builder().baseUrl(ApiService.API_BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client).build().create(MessageApiServices::class.java)
                }
                return messageApiServices!!
            }
    }
}
