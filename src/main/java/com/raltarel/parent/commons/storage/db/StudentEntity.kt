/*
 * Maps one row of the students table, with each field naming its column. The _id field is the
 * primary key that the REPLACE strategy on insert matches on.
 */
package com.raltarel.parent.commons.storage.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * session_id is the column that the version-3 migration adds to the table.
 */
@Entity(tableName = "students")
class StudentEntity(
    @field:PrimaryKey
    @field:ColumnInfo(name = "_id") val id: Int,
    @field:ColumnInfo(name = "student_name") val studentName: String,
    @field:ColumnInfo(name = "student_image") val imageUrl: String?,
    @field:ColumnInfo(name = "real_class_student_id") val realClassStudentId:Int,
    @field:ColumnInfo(name = "real_class_title") val realClassTitle : String,
    @field:ColumnInfo(name = "campus_id") val campusId : Int,
    @field:ColumnInfo(name = "campus_name") val campusName : String,
    @field:ColumnInfo(name = "session_id") val sessionId : Int
)
