/*
 * Searches news through the api service, either by free text or by a date range, passing null for
 * whichever filters a search does not use. When the service call throws, the error is replaced by
 * a plain Exception carrying a fixed message, so callers see either a success result or that
 * message.
 */
package com.raltarel.parent.news.repository

import com.raltarel.parent.news.models.News
import com.raltarel.parent.news.network.NewsApiService
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse

class SearchNewsRepository(private val newsApiService: NewsApiService) : Repository {
    val news: ArrayList<News> = ArrayList()
    val files: ArrayList<String> = ArrayList()

    /*
    To get news list using text
   */
    suspend fun searchNewsByText(pageNo: Int,
                                 pageSize: Int,
                                 searchText: String?): ApiResponse.Success<ArrayList<News>> {
        try {
            // The two date arguments are null, so only the search text filters the results.
            return newsApiService.getSearchNews(pageNo, pageSize, searchText, null, null)
        }
        catch (e: Exception) {
            throw Exception(" no news available ")
        }
    }

    /*
     To get news list using date
    */
    suspend fun searchNewsByDate(pageNo: Int,
                                 pageSize: Int,
                                 fromDate: String?,
                                 toDate: String?): ApiResponse.Success<ArrayList<News>> {
        try {
            // The search text is null here, so only the from and to dates narrow the results.
            return newsApiService.getSearchNews(pageNo, pageSize, null, fromDate, toDate)
        }
        catch (e: Exception) {
            throw Exception("no news available")
        }
    }
}
