/*
 * Stores two students and a session through DBUtil in the Robolectric application context, then
 * reads them back through each lookup. It then deletes them and checks that both lists come back
 * empty. The test body runs inside runBlocking.
 */
package com.raltarel.parent.commons.storage.db

import androidx.test.core.app.ApplicationProvider
import com.raltarel.parent.commons.storage.db.session.SessionEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DBUtilTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    /**
     * Runs after every test here, so a database opened by the DBUtil calls is closed before the
     * next test.
     */
    @After
    fun close() = AppDatabase.closeDb()

    @Test
    fun storesAndReadsStudentsAndTheSession() = runBlocking {
        DBUtil.addStudent(context, StudentEntity(3, "Ana Khan", null, 30, "Grade 2", 2, "North", 5))
        DBUtil.addStudent(context, StudentEntity(4, "Ali Khan", "https://img/4.png", 40, "Grade 4", 1, "South", 5))
        DBUtil.addSession(context, SessionEntity(5, "2026", "Year 2026", "2026-01-01", null))

        // Students come back in the order they were added.
        assertEquals(listOf("Ana Khan", "Ali Khan"), DBUtil.getStudents(context).map { it.studentName })
        // Looking up 40 finds the second student, whose fourth constructor value is 40.
        assertEquals("South", DBUtil.getStudentByRealClassId(context, 40).campusName)
        assertEquals(30, DBUtil.getStudentDetails(context, 3)?.realClassStudentId)
        assertEquals("Year 2026", DBUtil.getSession(context).single().sessionDetails)

        DBUtil.deleteAllStudents(context)
        DBUtil.deleteSession(context, 5)
        assertEquals(0, DBUtil.getStudents(context).size)
        assertEquals(0, DBUtil.getSession(context).size)
    }
}
