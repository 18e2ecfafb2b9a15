/*
 * Gson-mapped full view of one homework, adding the description to the listing's fields and
 * tracking a local read flag. It is not marked Serializable.
 */
package com.raltarel.parent.homeworks.models

import com.google.gson.annotations.SerializedName
import com.raltarel.parent.commons.models.FileModel
import java.util.ArrayList

data class HomeworkDetails(@SerializedName("homework_id")
                           var homeworkId: Int? = null,
                           @SerializedName("homework_title")
                           var homeworkTitle:String? = null,
                           @SerializedName("homework_description")
                           var description:String,
                           @SerializedName("approved_on")
                           var approvedOn:String? = null,
                           var subjects:ArrayList<Subject>,
                           var files:ArrayList<FileModel>,
                           var isRead:Boolean = false,
                           @SerializedName("due_date")
                           var dueDate:String? = null,
                           @SerializedName("real_classes")
                           var realClasses: ArrayList<RealClasses>,
                           @SerializedName("groups")
                           var groups: ArrayList<Groups>)
