/*
 * Pairs a message id with an is_favourite flag under Gson JSON keys.
 */
package com.raltarel.parent.messages.model

import com.google.gson.annotations.SerializedName

data class UpdateMessageFavouriteStatusModel(@SerializedName("message_id") val messageId: Int, @SerializedName("is_favourite") val isFavourite: Boolean)
