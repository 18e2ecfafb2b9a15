package com.raltarel.parent.currentprofile.fragments

import android.view.View
import android.widget.TextView
import com.raltarel.parent.R
import com.raltarel.parent.TestServer
import com.raltarel.parent.commons.storage.db.AppDatabase
import com.raltarel.parent.studentprofile.fragment.openStudentDialog
import com.raltarel.parent.studentprofile.fragment.signedInMainScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StudentProfileFragmentTest {
    @After
    fun close() = AppDatabase.closeDb()

    @Test
    fun theDialogsProfileRowShowsTheCurrentStudentsProfile() {
        TestServer.answer("student/11" to TestServer.envelope(
            """{"student_id":11,"first_name":"Ali","middle_name":"","last_name":"Khan","gender":"Male","dob":"2018-03-14",
               "real_class_id":31,"real_class_title":"Grade 3 Blue","real_class_student_id":110,"images":[]}"""))
        val activity = signedInMainScreen()

        openStudentDialog(activity).requireView().findViewById<View>(R.id.profileLayout).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        val profile = activity.supportFragmentManager.findFragmentByTag(StudentProfileFragment::class.java.name)!!.requireView()

        TestServer.waitUntil { profile.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        assertEquals("Ali  Khan", profile.findViewById<TextView>(R.id.studentName).text.toString())
        assertEquals("Grade 3 Blue", profile.findViewById<TextView>(R.id.txtRealClassTitle).text.toString())
        assertEquals("14 Mar 2018", profile.findViewById<TextView>(R.id.txtDOB).text.toString())
        val paths = generateSequence { TestServer.takeRequest() }.map { it.path }.filter { "student" in it!! }.take(2).toList()
        assertEquals(listOf("/apis/parent/student/11", "/apis/parent/student/11"), paths)
    }
}
