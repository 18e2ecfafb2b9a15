/*
 * Keeps app-wide values in five private SharedPreferences files: the auth token, the current and
 * real-class student ids, campus, session, announcement and parent ids, and the FCM token. Each
 * value has static put, get and delete functions that open its file through a Context. Some
 * setters also copy the value into fields on Constants, so code that reads those fields sees it
 * without going to disk. loadStudentData links a database lookup to these setters and to fields on
 * ApiService. Some writes use commit, which blocks until stored, and others use apply, which
 * returns at once.
 */
package com.raltarel.parent.commons.storage

import android.content.Context
import com.raltarel.parent.commons.Constants
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.commons.storage.db.DBUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class Preferences {

    companion object {

        /**
         * Each NAME constant names a separate preferences file and each KEY names an entry inside
         * it, so renaming either makes values already stored unreadable.
         */
        private const val USER_PREFERENCES_NAME = "user_preference"
        private const val KEY_USER_TOKEN = "token"

        /*
        * Session apis
        * */

        private const val SESSION_PREFERENCES_NAME = "current_session_preference"
        private const val KEY_CURRENT_SESSION_ID = "session_id"

        /*
        *   Announcement apis
        * */

        private const val ANNOUNCEMENT_PREFERENCES_NAME = "announcement_preferences"
        private const val ANNOUNCEMENT_VIEW_STATUS = "announcement_view_status"
        private const val KEY_ANNOUNCEMENT_ID = "announcement_id"

        /*
          *  Parent apis
          * */

        private const val PARENT_PREFERENCES_NAME = "parent_preference"
        private const val KEY_PARENT_ID = "parent_id"

        /*
        *  student apis
        * */
        private const val STUDENT_PREFERENCES_NAME = "student_preference"
        private const val KEY_CURRENT_STUDENT_ID = "student_id"
        /**
         * The ids are kept as a set of strings because SharedPreferences has no set type for
         * integers.
         */
        private const val KEY_ALL_STUDENT_IDS = "all_student_ids"
        private const val KEY_CURRENT_REAL_CLASS_STUDENT_ID = "real_class_student_id"
        private const val KEY_CURRENT_CAMPUS_ID = "campus_id"
        /**
         * The FCM token is kept in the student file, not the user file that holds the auth token.
         */
        private const val KEY_FCM_TOKEN = "fcm_token"

        /* User apis
        * */

        fun putToken(context: Context, token: String) {
            context.getSharedPreferences(USER_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putString(KEY_USER_TOKEN, token).commit()
        }

        /**
         * Returns null when no token has been saved or after deleteToken.
         */
        fun getToken(context: Context): String? {
            return context.getSharedPreferences(USER_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString(KEY_USER_TOKEN, null)
        }

        fun deleteToken(context: Context) {
            context.getSharedPreferences(USER_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().remove(KEY_USER_TOKEN).commit()
        }

        /*
         * Student apis
        */

        fun putCurrentStudentId(context: Context, studentId: Int) {
            // The value is committed first and then copied to Constants.studentId, so both hold
            // the same id when this returns.
            context.getSharedPreferences(STUDENT_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putInt(KEY_CURRENT_STUDENT_ID, studentId).commit()
            Constants.studentId = studentId
        }

        fun putCurrentRealClassStudentId(context: Context, studentId: Int) {
            context.getSharedPreferences(STUDENT_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putInt(KEY_CURRENT_REAL_CLASS_STUDENT_ID, studentId).commit()
        }

        /**
         * Returns 0 when no student id is stored, including after deleteCurrentStudent.
         */
        fun getCurrentStudent(context: Context): Int {
            return context.getSharedPreferences(STUDENT_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getInt(KEY_CURRENT_STUDENT_ID, 0)
        }

        fun getRealClassStudentId(context: Context): Int {
            return context.getSharedPreferences(STUDENT_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getInt(KEY_CURRENT_REAL_CLASS_STUDENT_ID, 0)
        }

        fun putCurrentCampusId(context: Context, campusId: Int) {
            context.getSharedPreferences(STUDENT_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putInt(KEY_CURRENT_CAMPUS_ID, campusId).commit()
        }

        fun deleteCurrentCampusId(context: Context) {
            context.getSharedPreferences(STUDENT_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().remove(KEY_CURRENT_CAMPUS_ID).apply()
        }

        /**
         * The default here is -1, unlike the student, session and parent getters, which return 0
         * when nothing is stored.
         */
        fun getCampusId(context: Context): Int {
            return context.getSharedPreferences(STUDENT_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getInt(KEY_CURRENT_CAMPUS_ID, -1)
        }

        fun deleteCurrentStudent(context: Context) {
            // apply updates the in-memory copy at once, so a following getCurrentStudent in the
            // same process already returns 0.
            context.getSharedPreferences(STUDENT_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().remove(KEY_CURRENT_STUDENT_ID).apply()
        }

        fun deleteRealClassStudentId(context: Context) {
            context.getSharedPreferences(STUDENT_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().remove(KEY_CURRENT_REAL_CLASS_STUDENT_ID).apply()
        }

        /*
        * Session apis
        * */

        fun putSessionId(context: Context, sessionId: Int) {
            // The session id is written with apply and then copied to
            // Constants.CURRENT_SESSION_ID.
            context.getSharedPreferences(SESSION_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putInt(KEY_CURRENT_SESSION_ID, sessionId).apply()
            Constants.CURRENT_SESSION_ID = sessionId
        }

        fun getSessionId(context: Context): Int {
            return context.getSharedPreferences(SESSION_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getInt(KEY_CURRENT_SESSION_ID, 0)
        }

        fun deleteSessionId(context: Context) {
            // Only the stored entry is removed here; no Constants field is changed.
            context.getSharedPreferences(SESSION_PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .remove(KEY_CURRENT_SESSION_ID).apply()
        }

        /*
         *   Announcement apis
         * */

        fun putAnnouncementId(context: Context, announcementId: Int) {
            context.getSharedPreferences(ANNOUNCEMENT_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putInt(KEY_ANNOUNCEMENT_ID, announcementId).commit()
            // After the committed write, Constants.ANNOUNCEMENT_ID holds the same id.
            Constants.ANNOUNCEMENT_ID = announcementId
        }

        fun getAnnouncementId(context: Context): Int {
            return context.getSharedPreferences(ANNOUNCEMENT_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getInt(KEY_ANNOUNCEMENT_ID, 0)
        }

        fun deleteAnnouncementId(context: Context) {
            context.getSharedPreferences(ANNOUNCEMENT_PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .remove(KEY_ANNOUNCEMENT_ID).apply()
        }

        fun putAnnouncementViewStatus(context: Context, status: Boolean) {
            context.getSharedPreferences(ANNOUNCEMENT_PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(ANNOUNCEMENT_VIEW_STATUS, status).apply()
        }

        /**
         * Returns false until putAnnouncementViewStatus has stored a value.
         */
        fun getAnnouncementViewStatus(context: Context): Boolean {
            return context.getSharedPreferences(ANNOUNCEMENT_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getBoolean(ANNOUNCEMENT_VIEW_STATUS, false)
        }

        /* Parent apis
        * */

        fun putParentId(context: Context, parentId: Int) {
            context.getSharedPreferences(PARENT_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putInt(KEY_PARENT_ID, parentId).commit()
            // Like the other put functions that use commit, this blocks until the id is stored and
            // then copies it to Constants.parentId.
            Constants.parentId = parentId
        }

        fun getParentId(context: Context): Int {
            return context.getSharedPreferences(PARENT_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getInt(KEY_PARENT_ID, 0)
        }

        fun deleteParentId(context: Context) = context.getSharedPreferences(
            PARENT_PREFERENCES_NAME,
            Context.MODE_PRIVATE
        ).edit().remove(KEY_PARENT_ID).apply()

        fun putAllStudentsId(context: Context, studentIds: ArrayList<Int>) {
            // Converting to a set drops duplicates and order; for example, [3, 1, 3] is stored as
            // {"3", "1"}.
            val newSet = studentIds.map { it.toString() }.toSet()
            context.getSharedPreferences(STUDENT_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putStringSet(KEY_ALL_STUDENT_IDS, newSet).commit()
        }


        fun loadStudentData(context: Context, studentId: Int) {
            // The work runs on the IO dispatcher in a new scope, so this returns before anything
            // is written and callers have no handle to wait on.
            CoroutineScope(Dispatchers.IO).launch {
                val studentDetails = DBUtil.getStudentDetails(context, studentId)
                // When the database has no details for the id, nothing is stored and the
                // ApiService fields keep their old values.
                studentDetails?.let {
                    // The student id and its realClassStudentId are saved through the setters
                    // above, which also updates Constants.studentId, and are then copied to
                    // ApiService.
                    putCurrentStudentId(context = context, studentId = studentId)
                    putCurrentRealClassStudentId(context = context, it.realClassStudentId)
                    ApiService.studentId = studentId
                    ApiService.reaClassStudentId = it.realClassStudentId
                }
            }
        }


        fun putFCMToken(context: Context, fcmToken: String) {
            context.getSharedPreferences(STUDENT_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putString(KEY_FCM_TOKEN, fcmToken).commit()
        }

        fun getFCMToken(context: Context): String? {
            return context.getSharedPreferences(STUDENT_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString(KEY_FCM_TOKEN, null)
        }

        fun removeFCMToken(context: Context): Boolean {
            // Returns the result of commit, which is true when the removal was written to storage.
            return context.getSharedPreferences(STUDENT_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().remove(KEY_FCM_TOKEN).commit()
        }

    }
}
