/*
 * Declares Retrofit calls for a paged news list, one item by id, and a paged search with optional
 * text and date filters. It also builds the client that serves them. getInstance adds optional
 * body logging and a per-request header interceptor, then creates the service once and caches it
 * in the companion field.
 */
package com.raltarel.parent.news.network

import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.news.models.News
import com.raltarel.parent.news.models.NewsDetails
import com.raltarel.parent.response.ApiResponse
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface NewsApiService {

    /**
     * Page number and page size go into the path, and the response is parsed as a Success wrapper
     * around an array of News.
     */
    @GET("news/{pageNo}/{pageSize}")
    suspend fun getNews(
        @Path("pageNo") pageNo: Int,
        @Path("pageSize") pageSize: Int
    ): ApiResponse.Success<Array<News>>


    @GET("news/{newsId}")
    suspend fun getNewsDetailById(
        @Path("newsId") newsId: Int
    ): ApiResponse.Success<NewsDetails>


    /**
     * Retrofit leaves null query arguments out of the URL, so any of the three filters can be
     * omitted.
     */
    @GET("news/search/{pageNo}/{pageSize}")
    suspend fun getSearchNews(
        @Path("pageNo") pageNo: Int,
        @Path("pageSize") pageSize: Int,
        @Query("search_text") searchText: String?,
        @Query("from_date") fromDate: String?,
        @Query("to_date") toDate: String?
    ): ApiResponse.Success<ArrayList<News>>


    companion object {
        // Stays null until the first getInstance call, which sets it; every later call returns the
        // same instance.
        private var newsApiService: NewsApiService? = null

        fun getInstance(): NewsApiService {
            val httpClient = OkHttpClient.Builder().apply {
                // Each getInstance call builds a new client, but only the first call's client is
                // put into the cached service. Changing this flag after that call has no effect on
                // the service.
                if (ApiService.enableHttpLogging) {
                    addInterceptor(HttpLoggingInterceptor().apply {
                        setLevel(HttpLoggingInterceptor.Level.BODY)
                    })
                }
            }
            // Runs per request, so the current token, campus and student ids are read each time; a
            // null token fails the request with an IOException.
            val client = httpClient.addInterceptor { chain ->
                val request = chain.request().newBuilder()
                    .header("Content-Type", "application/json")
                    .addHeader("Authorization", ApiService.requireToken())
                    .addHeader("campus_id", ApiService.campusId.toString())
                    .addHeader(
                        "real_class_student_id",
                        ApiService.reaClassStudentId.toString()
                    )
                    .build()
                return@addInterceptor chain.proceed(request)
            }.build()
            if (newsApiService == null) {
                newsApiService = Retrofit.Builder()
                    .baseUrl(ApiService.API_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
                    .create(NewsApiService::class.java)
            }
            return newsApiService!!
        }
    }
}
