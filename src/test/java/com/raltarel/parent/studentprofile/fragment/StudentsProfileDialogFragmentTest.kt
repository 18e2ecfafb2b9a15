/*
 * Checks that choosing a different student in the profile dialog updates the avatar, ApiService's
 * static ids and the stored Preferences, and that the dashboard is requested again with the new
 * real_class_student_id header.
 */
package com.raltarel.parent.studentprofile.fragment

import androidx.recyclerview.widget.RecyclerView
import com.raltarel.parent.MainActivity
import com.raltarel.parent.MainScreenTest
import com.raltarel.parent.R
import com.raltarel.parent.TestServer
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.commons.storage.Preferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StudentsProfileDialogFragmentTest : MainScreenTest() {
    /**
     * Reads the tag that Glide keeps on the avatar image view as a string, so tests can wait until
     * it names the image file that was loaded.
     */
    private fun avatarModel(activity: MainActivity) =
        activity.activityMainBinding.imgStudentProfile.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag).toString()

    @Test
    fun choosingAnotherStudentStoresItChangesTheAvatarAndReloadsTheDashboard() {
        val activity = signedInMainScreen(students = aliAndHina)
        TestServer.waitUntil { avatarModel(activity).contains("ali.png") }

        val dialog = openStudentDialog(activity)
        // Opening the dialog fetches the student list with the current student, 11, in the path.
        assertEquals("/apis/parent/student/11", requestTo("student").path)
        // The first row is expected to be the other student, 12, whose avatar is hina.png.
        dialog.requireView().findViewById<RecyclerView>(R.id.recyclerStudents).getChildAt(0).performClick()

        // Waits on both conditions, because the avatar and the ApiService ids may update at
        // different moments.
        TestServer.waitUntil { avatarModel(activity).contains("hina.png") && ApiService.reaClassStudentId == 120 }
        assertEquals(listOf(12, 1), listOf(ApiService.studentId, ApiService.campusId))
        assertEquals(listOf(12, 120, 1), listOf(Preferences.getCurrentStudent(context),
            Preferences.getRealClassStudentId(context), Preferences.getCampusId(context)))
        val reload = requestTo("/dashboard")
        assertEquals("120", reload.getHeader("real_class_student_id"))
    }
}
