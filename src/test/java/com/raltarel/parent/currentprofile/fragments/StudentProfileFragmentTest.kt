/*
 * Opens the profile from the student dialog of a signed-in MainActivity and checks the fields
 * shown from a canned answer for that student's path. It also checks how many requests that path
 * receives.
 */
package com.raltarel.parent.currentprofile.fragments

import android.view.View
import android.widget.TextView
import com.raltarel.parent.MainScreenTest
import com.raltarel.parent.R
import com.raltarel.parent.TestServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StudentProfileFragmentTest : MainScreenTest() {
    @Test
    fun theDialogsProfileRowShowsTheCurrentStudentsProfile() {
        val activity = signedInMainScreen("student/11" to TestServer.envelope(
            """{"student_id":11,"first_name":"Ali","middle_name":"","last_name":"Khan","gender":"Male","dob":"2018-03-14",
               "real_class_id":31,"real_class_title":"Grade 3 Blue","real_class_student_id":110,"images":[]}"""), students = aliAndHina)

        // The dialog's profile row is the way in; tapping it shows StudentProfileFragment, and
        // screen then waits until its progress bar is GONE.
        openStudentDialog(activity).requireView().findViewById<View>(R.id.profileLayout).performClick()
        val profile = activity.screen<StudentProfileFragment> { it.findViewById<View>(R.id.progressBar).visibility == View.GONE }

        // The empty middle_name still takes its place between the other two names, which leaves
        // two spaces.
        assertEquals("Ali  Khan", profile.findViewById<TextView>(R.id.studentName).text.toString())
        assertEquals("Grade 3 Blue", profile.findViewById<TextView>(R.id.txtRealClassTitle).text.toString())
        assertEquals("14 Mar 2018", profile.findViewById<TextView>(R.id.txtDOB).text.toString())
        // List(2) calls requestTo twice, so the test expects two requests to the same student path
        // from one opening.
        val paths = List(2) { requestTo("student").path }
        assertEquals(listOf("/apis/parent/student/11", "/apis/parent/student/11"), paths)
    }
}
