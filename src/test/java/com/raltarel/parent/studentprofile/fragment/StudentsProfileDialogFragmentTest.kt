package com.raltarel.parent.studentprofile.fragment

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.raltarel.parent.MainActivity
import com.raltarel.parent.R
import com.raltarel.parent.TestServer
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.commons.storage.Preferences
import com.raltarel.parent.commons.storage.db.AppDatabase
import com.raltarel.parent.commons.storage.db.DBUtil
import com.raltarel.parent.commons.storage.db.StudentEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The main screen as login leaves it for the first stub parent: students 11 (campus 2, current) and 12 (campus 1)
 * in Room, 11 in ApiService. Callers close the database after the test.
 */
internal fun signedInMainScreen(): MainActivity {
    val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    runBlocking {
        DBUtil.addStudent(context, StudentEntity(11, "Ali Khan", "http://img/ali.png", 110, "Grade 3 Blue", 2, "North Campus", 2))
        DBUtil.addStudent(context, StudentEntity(12, "Hina Khan", "http://img/hina.png", 120, "Grade 6 Green", 1, "Main Campus", 2))
    }
    ApiService.token = "t-1"; ApiService.studentId = 11; ApiService.reaClassStudentId = 110; ApiService.campusId = 2
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/** Taps the toolbar avatar and returns the student dialog once it lists the other students. */
internal fun openStudentDialog(activity: MainActivity): StudentsProfileDialogFragment {
    activity.activityMainBinding.imgStudentProfile.performClick()
    activity.supportFragmentManager.executePendingTransactions()
    val dialog = activity.supportFragmentManager.findFragmentByTag(StudentsProfileDialogFragment::class.java.name)
            as StudentsProfileDialogFragment
    TestServer.waitUntil { dialog.requireView().findViewById<RecyclerView>(R.id.recyclerStudents).childCount == 1 }
    return dialog
}

@RunWith(RobolectricTestRunner::class)
class StudentsProfileDialogFragmentTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @After
    fun close() = AppDatabase.closeDb()

    private fun avatarModel(activity: MainActivity) =
        activity.activityMainBinding.imgStudentProfile.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag).toString()

    @Test
    fun choosingAnotherStudentStoresItChangesTheAvatarAndReloadsTheDashboard() {
        TestServer.answer()
        val activity = signedInMainScreen()
        TestServer.waitUntil { avatarModel(activity).contains("ali.png") }

        val dialog = openStudentDialog(activity)
        assertEquals("/apis/parent/student/11", generateSequence { TestServer.takeRequest() }.first { "student" in it.path!! }.path)
        dialog.requireView().findViewById<RecyclerView>(R.id.recyclerStudents).getChildAt(0).performClick()

        TestServer.waitUntil { avatarModel(activity).contains("hina.png") && ApiService.reaClassStudentId == 120 }
        assertEquals(listOf(12, 1), listOf(ApiService.studentId, ApiService.campusId))
        assertEquals(listOf(12, 120, 1), listOf(Preferences.getCurrentStudent(context),
            Preferences.getRealClassStudentId(context), Preferences.getCampusId(context)))
        val reload = generateSequence { TestServer.takeRequest() }.first { it.path!!.endsWith("/dashboard") }
        assertEquals("120", reload.getHeader("real_class_student_id"))
    }
}
