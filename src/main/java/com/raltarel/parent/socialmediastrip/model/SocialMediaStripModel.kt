/*
 * Describes one strip entry, whose iconUrl is a drawable resource id.
 */
package com.raltarel.parent.socialmediastrip.model

data class SocialMediaStripModel(
    val id: Int,
    val socialMediaText: String,
    val iconUrl: Int,
    val targetUrl: String
)
