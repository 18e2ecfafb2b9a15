package com.raltarel.parent.news.repository

import com.raltarel.parent.news.models.News
import com.raltarel.parent.news.models.NewsDetails
import com.raltarel.parent.news.network.NewsApiService
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse

class NewsRepository(private val newsApiService: NewsApiService) : Repository {

    /**
     * getNews() calls the api service for fetching the news
     * list.
     */
    suspend fun getNews(pageNo : Int, pageSize: Int): ApiResponse.Success<Array<News>> {
        // Failures from the service reach the caller unchanged.
        return newsApiService.getNews(pageNo, pageSize)
    }

    /**
     * getNewsDetails() calls the api service for fetching the details of the
     * news story through the news id.
     */
    suspend fun getNewsDetails(newsId: Int): ApiResponse.Success<NewsDetails> {
        try {
            return newsApiService.getNewsDetailById(newsId)
        } catch (e: Exception) {
            // Any failure from the service, network errors included, is rethrown with this one
            // message, and the original exception is not attached as the cause.
            throw Exception("Invalid news id")
        }
    }
}
