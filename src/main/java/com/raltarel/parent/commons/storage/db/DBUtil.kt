/*
 * Wraps the DAO calls in suspend functions that switch to the IO dispatcher, so a caller on the
 * main thread can await database work without blocking it. Each call gets the shared database
 * through AppDatabase.getDb, which builds it on first use.
 */
package com.raltarel.parent.commons.storage.db

import android.content.Context
import com.raltarel.parent.commons.storage.db.session.SessionEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DBUtil {

    companion object {
        /**
         * Returns the row id SQLite assigns to the inserted row. Because the DAO uses the REPLACE
         * strategy, a student whose _id already exists replaces the old row.
         */
        suspend fun addStudent(context: Context, studentEntity: StudentEntity): Long =
            withContext(Dispatchers.IO) {
                return@withContext AppDatabase.getDb(context).getStudentDao().insert(studentEntity)
            }

        suspend fun addSession(context: Context, sessionEntity: SessionEntity): Long =
            withContext(Dispatchers.IO) {
                return@withContext AppDatabase.getDb(context).getSessionDao().insert(sessionEntity)
            }

        suspend fun getStudents(context: Context): Array<StudentEntity> = withContext(Dispatchers.IO) {
            return@withContext AppDatabase.getDb(context).getStudentDao().getStudents()
        }

        suspend fun getSession(context: Context): Array<SessionEntity> = withContext(Dispatchers.IO) {
            // Throws if the DAO returns null or if any element of the array is null. Otherwise it
            // returns the array typed with non-null elements.
            return@withContext AppDatabase.getDb(context).getSessionDao().session!!.requireNoNulls()
        }

        suspend fun deleteAllStudents(context: Context) = withContext(Dispatchers.IO) {
            return@withContext AppDatabase.getDb(context).getStudentDao().deleteAllStudents()
        }

        suspend fun deleteSession(context: Context, sessionId: Int) = withContext(Dispatchers.IO) {
            return@withContext AppDatabase.getDb(context).getSessionDao().deleteSession(sessionId)
        }

        /**
         * A null studentId matches no row, because `_id = NULL` is never true in SQL; with no row
         * the result is null.
         */
        suspend fun getStudentDetails(context: Context, studentId: Int?): StudentEntity? = withContext(Dispatchers.IO) {
            return@withContext AppDatabase.getDb(context).getStudentDao().getStudentById(studentId)
        }

        /**
         * Looks the student up by real_class_student_id rather than by the _id primary key.
         */
        suspend fun getStudentByRealClassId(context: Context, realClassStudentId : Int): StudentEntity = withContext(Dispatchers.IO){
            return@withContext AppDatabase.getDb(context).getStudentDao().getStudentByRealClassId(realClassStudentId)
        }
    }
}
