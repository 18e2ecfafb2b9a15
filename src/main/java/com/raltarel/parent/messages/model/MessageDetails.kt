/*
 * Full form of one message as Gson maps it from JSON, using the same id, title, approval and
 * sender keys as Message plus message_body.
 */
package com.raltarel.parent.messages.model

import com.google.gson.annotations.SerializedName
import com.raltarel.parent.commons.models.FileModel

data class MessageDetails(
  @SerializedName("message_id") val messageId: Int,
  @SerializedName("message_title") val messageTitle: String,
  @SerializedName("approved_on") val approvedOn: String,
  @SerializedName("message_body") val messageBody: String,
  @SerializedName("files") val files: ArrayList<FileModel>?,
  @SerializedName("message_by_person") val messageByPerson: String? = null,
  @SerializedName("message_by_person_designation") val messageByPersonDesignation: String? = null,
  @SerializedName("real_classes") var realClasses: ArrayList<RealClasses>?,
  @SerializedName("groups") var groups: ArrayList<Groups>?)
