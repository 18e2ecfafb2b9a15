/*
 * Feeds pushes and token updates to CMFirebaseMessagingService and follows their effects: the
 * posted notification, where its tap leads, and the requests sent to the fake server.
 * ApiService.isAppInBackground, set before each push, decides whether the tap goes straight to
 * MainActivity or first through SplashScreenActivity. ApiService.token decides whether a new FCM
 * token is posted or stored. Canned answers are registered before the screens that fetch them
 * start.
 */
package com.raltarel.parent.firebase

import android.app.NotificationManager
import android.content.Intent
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.raltarel.parent.MainActivity
import com.raltarel.parent.MainScreenTest
import com.raltarel.parent.R
import com.raltarel.parent.TestServer
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.commons.notifications.Notifications
import com.raltarel.parent.commons.storage.Preferences
import com.raltarel.parent.homeworks.fragments.HomeworkDetailsFragment
import com.raltarel.parent.notices.fragments.NoticeDetailsFragment
import com.raltarel.parent.splashscreen.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CMFirebaseMessagingServiceTest : MainScreenTest() {
    /**
     * The platform notification manager, read after each push to find what the service posted.
     */
    private val notifications = context.getSystemService(NotificationManager::class.java)

    /** Hands the service a push as the host does; returns the tap intent of the notification it shows. */
    private fun push(data: String): Intent {
        // The payload travels as a JSON string under the single "data" key of the message data
        // map.
        Robolectric.setupService(CMFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("parent@fcm").setData(mapOf("data" to data)).build())
        // The last active notification is the one just posted, and the saved intent of its content
        // PendingIntent is what a tap would start.
        return shadowOf(notifications.activeNotifications.last().notification.contentIntent).savedIntent
    }

    @Test
    fun pushInFrontShowsANotificationWhoseTapOpensTheNotice() {
        TestServer.answer("notices/7" to TestServer.envelope("""{"notice_id":7,"notice_title":"Sports day",
            "approved_on":"2026-12-01","notice_body":"<p>Wear white.</p>","files":[],"real_classes":[],"groups":[]}"""))
        signIn()
        Notifications.createNotificationChannelsIfNotExisting(context) // as sign-in does
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        ApiService.isAppInBackground = false

        // content_type 4 with item_id 7 is the notice case, and the payload's title and message
        // become the notification texts.
        val tap = push("""{"content_type":4,"item_id":7,"notification_title":"New notice","notification_message":"Sports day"}""")
        // The notification id equals the item id, so single with id 7 finds it.
        val shown = notifications.activeNotifications.single { it.id == 7 }.notification
        assertEquals("New notice", shown.extras.getString("android.title"))
        assertEquals("Sports day", shown.extras.getString("android.text"))
        assertEquals("School Updates", notifications.getNotificationChannel(shown.channelId).name)
        // With the app in front, the tap targets MainActivity directly.
        assertEquals(MainActivity::class.java.name, tap.component!!.className)

        // Handing the tap to the running activity as a new intent opens the notice details, and
        // screen waits until its title is loaded.
        main.newIntent(tap)
        main.get().screen<NoticeDetailsFragment> { it.findViewById<TextView>(R.id.txtNoticeTitle).text == "Sports day" }
    }

    @Test
    fun pushInBackgroundGoesThroughTheSplashWithDefaultTexts() {
        TestServer.answer("homeworks/9" to TestServer.envelope("""{"homework_id":9,"homework_title":"Fractions",
            "approved_on":"2026-12-01","homework_description":"p. 12","files":[],"subjects":[],"real_classes":[],"groups":[]}"""))
        signIn()
        Preferences.putToken(context, "t-1")
        ApiService.isAppInBackground = true
        // This payload has no title or message, so the notification falls back to default texts.
        val tap = push("""{"content_type":2,"item_id":9}""")
        assertEquals("School Update!", notifications.activeNotifications.last().notification.extras.getString("android.title"))
        // With the app in background, the tap starts at the splash screen.
        assertEquals(SplashScreenActivity::class.java.name, tap.component!!.className)

        // The splash is started with the tap intent. The test waits until it starts another
        // activity and builds MainActivity from that intent, which then shows homework 9 fetched
        // with a GET.
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, tap).setup().get()
        TestServer.waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        main.screen<HomeworkDetailsFragment>()
        assertEquals("GET /apis/parent/homeworks/9", requestTo("homeworks/9").let { "${it.method} ${it.path}" })
    }

    @Test
    fun newTokenIsPostedWhenSignedInAndKeptForTheNextLoginWhenSignedOut() {
        TestServer.answer("fcm/token" to TestServer.envelope("\"Token saved\""))
        val service = Robolectric.setupService(CMFirebaseMessagingService::class.java)
        ApiService.token = "t1"
        // While a session token is set, a new FCM token is posted with that token as Authorization
        // and with os_type 1 in the body.
        service.onNewToken("token-1")
        val request = TestServer.takeRequest()
        assertEquals("POST /apis/parent/fcm/token", "${request.method} ${request.path}")
        assertEquals("t1", request.getHeader("Authorization"))
        assertEquals("""{"fcm_token":"token-1","os_type":1}""", request.body.readUtf8())

        ApiService.token = null
        // With no session token, the test expects the new token to be kept in Preferences for the
        // next login.
        service.onNewToken("token-2")
        assertEquals("token-2", Preferences.getFCMToken(context))
    }
}
