/*
 * Supplies the social media strip entries as a successful response without a network request.
 * getMediaStrip builds four entries in memory, each with a drawable icon and a target link, and
 * wraps them in ApiResponse.Success with status 200. Every call returns the same content.
 */
package com.raltarel.parent.socialmediastrip.repository

import com.raltarel.parent.R
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse
import com.raltarel.parent.socialmediastrip.model.SocialMediaStripModel
import com.raltarel.parent.socialmediastrip.service.SocialMediaStripApiService
import kotlin.coroutines.cancellation.CancellationException

class SocialMediaStripRepository constructor(private val socialMediaStripApiService: SocialMediaStripApiService) :
    Repository {
    // The strip entries are built locally instead of being fetched from the API.
    suspend fun getMediaStrip(): ApiResponse.Success<Array<SocialMediaStripModel>> {
        try {

            // Ids run 1 to 4 in array order. Each iconUrl is a resource id, not a web address,
            // despite its name.
            val list = arrayOf(
                SocialMediaStripModel(
                    1,
                    "Facebook",
                    R.drawable.icon_fecbook,
                    "http://facebook.com/exampleschool"
                ),
                SocialMediaStripModel(
                    2,
                    "YouTube",
                    R.drawable.icon_youtube,
                    "https://www.youtube.com/channel/UC0000000000000000000000"
                ),
                SocialMediaStripModel(
                    3,
                    "Google",
                    R.drawable.icon_google,
                    "https://school.example/"
                ),
                SocialMediaStripModel(
                    4,
                    "Instagram",
                    R.drawable.icon_instagram,
                    "https://www.instagram.com/exampleschool/"
                )
            )
            // The status code and message are fixed, because no request is made that could supply
            // real values.
            return ApiResponse.Success(
                200, "get social media strip", list
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown first so coroutine cancellation keeps propagating. Without
            // this, the general catch below would wrap it in an ordinary Exception.
            throw e
        } catch (e: Exception) {
            // Any exception while building the list is replaced by a new Exception with this
            // message and the original as its cause.
            throw Exception("Invalid session id", e)
        }
    }
}
