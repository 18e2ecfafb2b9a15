/*
 * Drives LoginActivity against TestServer using a parent answer that holds one student and session
 * 5. The tests check which screen opens next, what is posted, and what is stored in Preferences,
 * ApiService and Room. Each signIn builds a new activity, clears ApiService.token, fills the
 * number and password, and taps sign-in. It keeps the ActivityController so that a test can
 * recreate the screen. Firebase is started before each test and Room is closed after it.
 */
package com.raltarel.parent.auth.activities

import android.app.Activity
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.provider.FirebaseInitProvider
import com.raltarel.parent.MainActivity
import com.raltarel.parent.R
import com.raltarel.parent.TestServer
import com.raltarel.parent.auth.forgotpassword.fragment.ForgotPasswordFragment
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.commons.storage.Preferences
import com.raltarel.parent.commons.storage.db.AppDatabase
import com.raltarel.parent.commons.storage.db.DBUtil
import com.raltarel.parent.studentnotallocate.NoStudentAllocatedActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Student 3, with real-class student 30 and campus 2; the three name parts are expected to be
     * joined with spaces when stored.
     */
    private val student = """{"student_id":3,"first_name":"Ana","middle_name":"B","last_name":"Khan","images":["http://img/3.png"],
        "real_class_student_id":30,"real_class_title":"Grade 2","campus_id":2,"campus_name":"North","session_id":5}"""
    /**
     * [students] is placed inside the array as written, so an empty string gives a parent with no
     * students.
     */
    private fun parent(students: String = student) = """{"parent_id":7,"token":"t-7","students":[$students],
        "current_session":{"session_id":5,"session_title":"2026","session_details":"Year 2026"}}"""

    /** As a device does at process start (Robolectric creates no manifest provider on its own). */
    @Before
    fun startFirebase() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${context.packageName}.firebaseinitprovider")
    }

    @After
    fun close() = AppDatabase.closeDb()

    private lateinit var controller: ActivityController<LoginActivity>

    private fun signIn(contactNumber: String, password: String): LoginActivity {
        // Cleared so that a token left by an earlier test or signIn does not hide whether login
        // stores the one it receives.
        ApiService.token = null
        controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val login = controller.get()
        login.findViewById<TextView>(R.id.edtContactNumber).text = contactNumber
        login.findViewById<TextView>(R.id.edtPassword).text = password
        login.findViewById<TextView>(R.id.btnSignIn).performClick()
        return login
    }

    /**
     * The next screen starts only after the network answer, so the looper is run until a start is
     * recorded; that start is then popped and its class name returned.
     */
    private fun nextScreen(activity: Activity): String {
        TestServer.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity.component!!.className
    }

    @Test
    fun firstLoginStoresTheParentAndOpensMain() {
        TestServer.answer("auth/login" to TestServer.envelope(parent()))

        val login = signIn("03001234567", "parent123")

        assertEquals(MainActivity::class.java.name, nextScreen(login))
        // The contact number is sent under the email key, together with os_type 1.
        assertEquals("""{"email":"03001234567","password":"parent123","os_type":1}""", TestServer.takeRequest().body.readUtf8())
        assertEquals("t-7", Preferences.getToken(context))
        assertEquals(3, Preferences.getCurrentStudent(context))
        assertEquals(2, Preferences.getCampusId(context))
        // ApiService holds the student's real-class id, 30, and not the student id 3.
        assertEquals(30, ApiService.reaClassStudentId)
        // The rows are written beside the FCM step, which does not wait for them.
        TestServer.waitUntil { runBlocking { DBUtil.getSession(context).isNotEmpty() } }
        assertEquals("Ana B Khan", runBlocking { DBUtil.getStudentDetails(context, 3)?.studentName })
        assertEquals("Year 2026", runBlocking { DBUtil.getSession(context).single().sessionDetails })
    }

    @Test
    fun storedFcmTokenIsPostedBeforeMainOpens() {
        // The FCM token is stored before signIn so that the login flow has one to post.
        TestServer.answer("auth/login" to TestServer.envelope(parent()), "fcm/token" to TestServer.envelope("\"saved\""))
        Preferences.putFCMToken(context, "fcm-1")

        val login = signIn("03001234567", "parent123")

        assertEquals(MainActivity::class.java.name, nextScreen(login))
        // The login request arrives first, then the FCM post, which is authorized with the token
        // from the login answer.
        assertEquals("auth/login", TestServer.takeRequest().path!!.substringAfter("/apis/parent/"))
        val fcm = TestServer.takeRequest()
        assertEquals("t-7", fcm.getHeader("Authorization"))
        assertEquals("""{"fcm_token":"fcm-1","os_type":1}""", fcm.body.readUtf8())
    }

    @Test
    fun badPasswordAndWrongCredentialsShowTheirMessages() {
        TestServer.answer("auth/login" to TestServer.json("""{"response_code":0,"message":"invalid","data":null}""", code = 401))

        // An empty password is stopped by field validation and sends no request, so the
        // takeRequest below gets the wrong-password attempt.
        val empty = signIn("03001234567", "")
        assertEquals(context.getString(R.string.error_invalid_password), empty.findViewById<TextView>(R.id.edtPassword).error)

        val wrong = signIn("03001234567", "wrong")
        TestServer.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(context.getString(R.string.message_invalid_credentials), ShadowToast.getTextOfLatestToast())
        assertEquals("""{"email":"03001234567","password":"wrong","os_type":1}""", TestServer.takeRequest().body.readUtf8())
        assertNull(shadowOf(wrong).peekNextStartedActivity())

        // Turned after the failure, the screen tells it again instead of crashing.
        ShadowToast.reset()
        // The controller is the one from the last signIn, so the screen that received the 401 is
        // the one recreated.
        controller.recreate()
        assertEquals(context.getString(R.string.message_invalid_credentials), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun accountWithoutStudentsIsTold() {
        // Response code -2 with null data sends the parent to NoStudentAllocatedActivity.
        TestServer.answer("auth/login" to TestServer.envelope("null", responseCode = -2))
        assertEquals(NoStudentAllocatedActivity::class.java.name, nextScreen(signIn("03110000000", "parent789")))

        // A successful login with an empty students array instead shows a toast and logs out with
        // the token from that answer.
        TestServer.answer("auth/login" to TestServer.envelope(parent(students = "")),
            "auth/logout" to TestServer.envelope("\"Logged out\""))
        signIn("03110000000", "parent789")
        TestServer.waitUntil { ShadowToast.getTextOfLatestToast() == context.getString(R.string.message_no_students_attached_to_account) }
        // Skips the login request so that the next request taken is the logout.
        TestServer.takeRequest()
        val logout = TestServer.takeRequest()
        assertEquals("/apis/parent/auth/logout", logout.path)
        assertEquals("t-7", logout.getHeader("Authorization"))
        assertNull(Preferences.getToken(context))
    }

    @Test
    fun forgotPasswordPostsTheEmailAndShowsTheResult() {
        TestServer.answer("auth/forgotpassword" to TestServer.envelope("true"))
        // No signIn here, so the screen opens without clearing any token.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

        login.findViewById<TextView>(R.id.txtForgetPassword).performClick()
        TestServer.waitUntil { login.supportFragmentManager.findFragmentById(R.id.containerLogin) is ForgotPasswordFragment }
        login.findViewById<TextView>(R.id.edtEmail).text = "parent@example.com"
        login.findViewById<TextView>(R.id.btnSendEmail).performClick()

        TestServer.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(context.getString(R.string.message_forgot_password_email), ShadowToast.getTextOfLatestToast())
        assertEquals("""{"email":"parent@example.com"}""", TestServer.takeRequest().body.readUtf8())
        // After success the fragment leaves the container, which shows the login form again.
        TestServer.waitUntil { login.supportFragmentManager.findFragmentById(R.id.containerLogin) == null }
    }
}
