/*
 * Declares the Retrofit endpoints for listing, fetching, searching and updating classworks, and
 * builds the single service instance that the repositories share. Each endpoint is a suspend call
 * whose parsed body comes back wrapped in ApiResponse.Success. getInstance builds an OkHttp client
 * that can log full bodies and whose interceptor adds JSON, authorization, student id and session
 * id headers to every request. It then hands that client to Retrofit with Gson conversion and
 * caches the result in a companion field. Settings read while building the client, such as the
 * logging flag, take effect only on the first call.
 */
package com.raltarel.parent.classworks.network

import com.raltarel.parent.classworks.models.Classwork
import com.raltarel.parent.classworks.models.ClassworkDetails
import com.raltarel.parent.classworks.models.UpdateClassworkFavouriteModel
import com.raltarel.parent.classworks.models.UpdateClassworkViewStatusModel
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.response.ApiResponse
import java.io.IOException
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

interface ClassWorksApiServices {

    /**
     * Both paging values go into the URL path, so page 2 with size 10 requests classworks/2/10.
     */
    @GET("classworks/{pageNo}/{pageSize}")
    suspend fun getClassWorks(@Path(value = "pageNo") pageNo: Int, @Path(value = "pageSize") pageSize: Int): ApiResponse.Success<ArrayList<Classwork>>

    /**
     * Retrofit refuses a null path value, so a null classworkId fails before any request is sent.
     */
    @GET("classworks/{classworkId}")
    suspend fun getClassworkDetailsById(@Path("classworkId") classworkId: Int?): ApiResponse.Success<ClassworkDetails>

    /**
     * Retrofit leaves out query parameters whose value is null, so any of the three filters can be
     * omitted.
     */
    @GET("classworks/search/{pageNo}/{pageSize}")
    suspend fun searchClassworks(
        @Path("pageNo") pageNo: Int,
        @Path("pageSize") pageSize: Int,
        @Query("search_text") searchText: String?,
        @Query("from_date") fromDate: String?,
        @Query("to_date") toDate: String?
    ): ApiResponse.Success<ArrayList<Classwork>>

    /**
     * Gson serializes the body model to JSON, and the reply body is parsed as a String.
     */
    @PUT("classworks/viewedstatus")
    suspend fun updateClassworkViewedStatus(@Body updateClassworkViewStatusModel: UpdateClassworkViewStatusModel): ApiResponse.Success<String>

    @PUT("classworks/favourite")
    suspend fun updateClassworkFavouriteStatus(@Body updateClassworkFavouriteModel: UpdateClassworkFavouriteModel): ApiResponse.Success<String>

    companion object {
        // Null until the first getInstance call, then reused for every later call.
        private var classWorksApiServices: ClassWorksApiServices? = null

        fun getInstance(): ClassWorksApiServices {
            val okHttpClient = OkHttpClient.Builder()
            // Body-level logging records request and response bodies, including the header values
            // added below.
            if (ApiService.enableHttpLogging)
                okHttpClient.addInterceptor(
                    HttpLoggingInterceptor().apply {
                        level = HttpLoggingInterceptor.Level.BODY
                    }
                )
            val client = okHttpClient
                .addInterceptor(object : Interceptor {
                    @Throws(IOException::class)
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val builder: Request.Builder = chain.request().newBuilder()
                        // header replaces any Content-Type already on the request, while the
                        // addHeader calls below append values.
                        builder.header("Content-Type", "application/json")
                        // Fails the request with an IOException while the token or
                        // student id is null.
                        builder.addHeader("Authorization", ApiService.requireToken())
                        builder.addHeader("real_class_student_id", ApiService.requireRealClassStudentId().toString())
                        // A null sessionId is sent as the text "null" because Kotlin's toString on
                        // a null value returns that string.
                        builder.addHeader("session_id", ApiService.sessionId.toString())
                        return chain.proceed(builder.build())
                    }
                })
                .build()

            // Only the first call attaches its client; on later calls the client built above goes
            // unused.
            if (classWorksApiServices == null)
                classWorksApiServices = Retrofit.Builder()
                    .baseUrl(ApiService.API_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
                    .create(ClassWorksApiServices::class.java)

            // The non-null assertion holds because the field was assigned just above whenever it
            // was null.
            return classWorksApiServices!!
        }
    }
}
