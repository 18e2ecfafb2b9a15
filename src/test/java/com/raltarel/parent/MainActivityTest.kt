/*
 * Checks MainActivity end to end against TestServer. It covers the dashboard's unread counts and
 * request headers for both campus variants, a student with no stored row, tab and drawer
 * navigation, and logout. Each test first sets the server's answers, then builds the activity
 * through signedIn or signIn. It waits with TestServer.waitUntil because the screens fill in
 * asynchronously.
 */
package com.raltarel.parent

import android.view.View
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import com.raltarel.parent.auth.activities.LoginActivity
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.commons.storage.Preferences
import com.raltarel.parent.commons.storage.db.DBUtil
import com.raltarel.parent.commons.storage.db.StudentEntity
import com.raltarel.parent.dashboard.fragments.DashBoardFragment
import com.raltarel.parent.dashboard.fragments.DashBoardFragmentBhukum
import com.raltarel.parent.faq.FAQFragment
import com.raltarel.parent.notices.fragments.NoticesFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : MainScreenTest() {
    /**
     * Unread is count minus viewed: notices 5-2=3, messages 4-4=0, homeworks 3-1=2 and classworks
     * 2-0=2, which are the values asserted below.
     */
    private val counts = """{"notices":{"notices_count":5,"notices_viewed_count":2},"messages":{"messages_count":4,"messages_viewed_count":4},
        "homeworks":{"homeworks_count":3,"homeworks_viewed_count":1},"classworks":{"classworks_count":2,"classworks_viewed_count":0}}"""

    /** The state a login leaves behind for the student [studentId] of campus [campusId]. */
    private fun signedIn(studentId: Int, campusId: Int): MainActivity {
        Preferences.putToken(context, "t-7")
        // The fourth argument, studentId times ten, is what the real_class_student_id header
        // carries: 3 gives 30 and 4 gives 40.
        signIn(StudentEntity(studentId, "Ana Khan", null, studentId * 10, "Grade 2", campusId, "North", 5), token = "t-7")
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun text(main: MainActivity, id: Int) = main.findViewById<TextView>(id).text.toString()

    @Test
    fun dashboardShowsTheCountsOfEachCampusVariant() {
        TestServer.answer("dashboard" to TestServer.envelope(counts))

        // Campus 2 yields DashBoardFragment and campus 1 yields DashBoardFragmentBhukum, both
        // under the same tag.
        val main = signedIn(3, campusId = 2)
        assertTrue(main.supportFragmentManager.findFragmentByTag("dashBoardFragment") is DashBoardFragment)
        TestServer.waitUntil { text(main, R.id.txtNoticesUnreadCount).isNotEmpty() }
        assertEquals("3 Unread", text(main, R.id.txtNoticesUnreadCount))
        assertEquals("0 Unread", text(main, R.id.txtMessagesUnreadCount))
        assertEquals("2 Unread", text(main, R.id.txtHomeworksUnreadCount))
        assertEquals("2 Unread", text(main, R.id.txtClassworksUnreadCount))
        val request = TestServer.takeRequest()
        // The Authorization header carries the stored token exactly as saved, with no prefix.
        assertEquals("t-7", request.getHeader("Authorization"))
        assertEquals("30", request.getHeader("real_class_student_id"))

        val bhukum = signedIn(4, campusId = 1)
        assertTrue(bhukum.supportFragmentManager.findFragmentByTag("dashBoardFragment") is DashBoardFragmentBhukum)
        TestServer.waitUntil { text(bhukum, R.id.txtNoticesUnreadCount).isNotEmpty() }
        assertEquals("3 Unread", text(bhukum, R.id.txtNoticesUnreadCount))
        assertEquals("40", TestServer.takeRequest().getHeader("real_class_student_id"))
    }

    @Test
    fun aStudentNotYetStoredShowsTheDefaultPictureInsteadOfCrashing() {
        val crashes = mutableListOf<Throwable>()
        // Collects uncaught exceptions from background threads so the test can assert that none
        // occurred, instead of the run ending.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        TestServer.answer()
        signIn(ali)
        // Selects a student id for which the test stores no row.
        ApiService.studentId = 12
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // Waits for either outcome, so a crash fails the assertion below instead of timing out.
        TestServer.waitUntil { crashes.isNotEmpty() || main.activityMainBinding.imgStudentProfile.drawable != null }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun tabOpensItsScreenAndDrawerShowsFaq() {
        TestServer.answer("dashboard" to TestServer.envelope(counts))
        val main = signedIn(3, campusId = 2)

        main.findViewById<View>(R.id.noticesTab).performClick()
        TestServer.waitUntil { main.supportFragmentManager.findFragmentById(R.id.mainContainer) is NoticesFragment }

        val header = main.findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)
        // The drawer header shows the app's version name and code in this form.
        assertEquals("(1.0, 1)", header.findViewById<TextView>(R.id.txtAndroidVersion).text.toString())
        header.findViewById<View>(R.id.txtFAQ).performClick()
        TestServer.waitUntil { main.supportFragmentManager.findFragmentById(R.id.mainContainer) is FAQFragment }
    }

    @Test
    fun logoutAsksThenClearsTheParentAndReturnsToLogin() {
        // The first logout answer is an HTTP 500, so the app must show the failure toast and keep
        // the token.
        TestServer.answer("dashboard" to TestServer.envelope(counts), "auth/logout" to TestServer.json("{}", code = 500))
        val main = signedIn(3, campusId = 2)
        TestServer.waitUntil { text(main, R.id.txtNoticesUnreadCount).isNotEmpty() }
        // Without POST_NOTIFICATIONS granted, the screen asks for it first.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).nextStartedActivity.action)
        val header = main.findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)

        header.findViewById<View>(R.id.txtLogout).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_logout).performClick()
        TestServer.waitUntil { ShadowToast.getTextOfLatestToast() == context.getString(R.string.message_logout_failed) }
        assertEquals("t-7", Preferences.getToken(context))

        // Replaces the logout answer with a success. Only then does the activity start
        // LoginActivity, clear the token and empty the student table.
        TestServer.answer("auth/logout" to TestServer.envelope("\"Logged out\""))
        header.findViewById<View>(R.id.txtLogout).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_logout).performClick()
        TestServer.waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        val logout = TestServer.takeRequest()
        // The path keeps the /apis/parent/ prefix of the base URL.
        assertEquals("/apis/parent/auth/logout" to "t-7", logout.path to logout.getHeader("Authorization"))
        assertNull(Preferences.getToken(context))
        TestServer.waitUntil { runBlocking { DBUtil.getStudents(context).isEmpty() } }
        // MainActivity is finishing after handing over to LoginActivity.
        assertTrue(main.isFinishing)
    }
}
