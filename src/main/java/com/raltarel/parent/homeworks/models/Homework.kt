/*
 * Holds one homework entry parsed by Gson, with @SerializedName mapping the server's snake_case
 * keys onto camelCase properties and nested lists of subjects, files, real classes and groups. It
 * implements Serializable so a whole instance can be passed on through Java serialization.
 */
package com.raltarel.parent.homeworks.models

import com.google.gson.annotations.SerializedName
import com.raltarel.parent.commons.models.FileModel
import java.io.Serializable
import java.util.ArrayList

data class Homework(@SerializedName("homework_id")
                    var homeworkId: Int,
                    @SerializedName("homework_title")
                    var homeworkTitle: String? = null,
                    @SerializedName("approved_on")
                    var approvedOn:String? = null,
                    @SerializedName("subjects")
                    var subjects:ArrayList<Subject>?,
                    @SerializedName("files")
                    var files:ArrayList<FileModel>,
                    @SerializedName("is_viewed")
                    var isViewed:Boolean,
                    @SerializedName("is_favourite")
                    var isFavourite:Boolean = true,
                    @SerializedName("due_date")
                    var dueDate:String? = null,
                    var realClassTitle:String,
                    @SerializedName("real_classes")
                    var realClasses: ArrayList<RealClasses>,
                    @SerializedName("groups")
                    var groups: ArrayList<Groups>) : Serializable
