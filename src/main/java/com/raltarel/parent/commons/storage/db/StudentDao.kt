/*
 * Declares the Room queries over the students table. Room generates the implementation, and
 * AppDatabase hands it out through getStudentDao.
 */
package com.raltarel.parent.commons.storage.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class StudentDao {
    /**
     * REPLACE deletes any row with the same _id before inserting, so adding a student again
     * updates it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(studentEntity: StudentEntity): Long

    @Query("select * from students")
    abstract fun getStudents(): Array<StudentEntity>

    @Query("select * from students where _id = :studentId")
    abstract fun getStudentById(studentId : Int?): StudentEntity?

    @Query("select * from students where real_class_student_id = :realClassStudentId")
    abstract fun getStudentByRealClassId(realClassStudentId: Int): StudentEntity

    /**
     * Matches studentId against real_class_student_id, not against _id, and only within the given
     * session.
     */
    @Query("select * from students where session_id = :sessionId and real_class_student_id = :studentId")
    abstract fun getStudentBySessionIdAndStudentId(sessionId: Int, studentId: Int): StudentEntity

    @Query("DELETE FROM students where _id = :studentId")
    abstract fun deleteStudent(studentId: Int): Unit

    @Query("DELETE FROM students")
    abstract fun deleteAllStudents(): Unit
}
