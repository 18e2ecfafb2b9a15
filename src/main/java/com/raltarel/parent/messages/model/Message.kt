/*
 * Summary of one message as Gson maps it from JSON: id, title, approval text, optional sender name
 * and designation, attached files, and the classes and groups it is tied to.
 */
package com.raltarel.parent.messages.model

import com.google.gson.annotations.SerializedName
import com.raltarel.parent.commons.models.FileModel

data class Message(
  @SerializedName("message_id") val messageId: Int,
  @SerializedName("message_title") val messageTitle: String,
  @SerializedName("approved_on") val approvedOn: String,
  @SerializedName("message_by_person") val messageByPerson: String?,

  @SerializedName("message_by_person_designation") val messageByPersonDesignation: String?,
  @SerializedName("is_viewed") var isViewed: Boolean = false,
  @SerializedName("is_favourite")var isFavourite: Boolean = true,
  @SerializedName("files") var files: ArrayList<FileModel>,
  @SerializedName("real_classes") var realClasses: ArrayList<RealClasses>?,
  @SerializedName("groups") var groups: ArrayList<Groups>?

  )
