/*
 * Declares the Retrofit endpoint that fetches a session's parent handbooks and lazily builds one
 * shared client for it. On the first getInstance call, an OkHttp client is assembled, with
 * optional body logging and a header interceptor, and wrapped by Retrofit with Gson conversion
 * against ApiService.API_BASE_URL. Later calls return the cached instance.
 */
package com.raltarel.parent.handbook.network

import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.handbook.models.ParentHandbook
import com.raltarel.parent.response.ApiResponse
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path

interface ParentHandbookApiService {
    /**
     * The sessionId argument fills the path segment, so a call with 7 requests parenthandbooks/7.
     */
    @GET("parenthandbooks/{sessionId}")
    suspend fun getParentHandbook(@Path("sessionId") sessionId:Int):ApiResponse.Success<ArrayList<ParentHandbook>>

    companion object{
        private var parentHandbookApiService:ParentHandbookApiService? = null
        fun getInstance():ParentHandbookApiService{
            // Runs only on the first call, so ApiService.enableHttpLogging is read once, and later
            // changes to it have no effect on this client.
            if (parentHandbookApiService == null){
                val logging = HttpLoggingInterceptor()
                logging.level = HttpLoggingInterceptor.Level.BODY
                val client = OkHttpClient.Builder()
                if (ApiService.enableHttpLogging){
                    client.addInterceptor(logging)
                }
                // Adds the auth token, student and session headers to every request
                val okClient = client.addInterceptor(object :Interceptor{
                    override fun intercept(chain: Interceptor.Chain):Response {
                        val request = chain.request().newBuilder()
                        // header replaces any existing Content-Type value, while the addHeader
                        // calls below append to what the request already carries.
                        request.header("Content-Type","application/json")
                        // These values are read from ApiService on every request, so updating the
                        // token or ids affects later calls without rebuilding the client.
                        request.addHeader("Authorization",ApiService.token.toString())
                        request.addHeader("real_class_student_id", ApiService.reaClassStudentId.toString())
                        request.addHeader("session_id",ApiService.sessionId.toString())
                        return chain.proceed(request.build())
                    }
                }).build()
               parentHandbookApiService = Retrofit.Builder().baseUrl(ApiService.API_BASE_URL)
                   .addConverterFactory(GsonConverterFactory.create())
                   .client(okClient)
                   .build().create(ParentHandbookApiService::class.java)
            }
            return parentHandbookApiService!!
        }
    }
}
