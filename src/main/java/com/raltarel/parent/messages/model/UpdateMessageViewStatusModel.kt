/*
 * Pairs a message id with an is_viewed flag under Gson JSON keys.
 */
package com.raltarel.parent.messages.model

import com.google.gson.annotations.SerializedName

data class UpdateMessageViewStatusModel(@SerializedName("message_id") val messageId: Int, @SerializedName("is_viewed") val isViewed: Boolean)
