/*
 * Fills the parent email on UnsubscribeFcmTokensActivity, taps its button and checks the PUT
 * request and the toast. A success envelope yields "Success", and a later 404 answer with
 * response_code 0 yields "Failed". The activity is reused for both taps, so the second answer must
 * be registered before the second tap.
 */
package com.raltarel.parent.firebase.clearance

import android.widget.TextView
import com.raltarel.parent.R
import com.raltarel.parent.TestServer
import com.raltarel.parent.commons.network.ApiService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UnsubscribeFcmTokensActivityTest {
    @Test
    fun unsubscribesAParentsEmailAndSaysHowItWent() {
        TestServer.answer("fcm/unsubscribe/all" to TestServer.envelope("\"All FCM tokens removed\""))
        ApiService.token = "t1"
        val activity = Robolectric.buildActivity(UnsubscribeFcmTokensActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.edtParentEmail).text = "sara@example.com"
        activity.findViewById<TextView>(R.id.btnUnsubscribeFcmTokens).performClick()
        // Waits for the toast, since it may not be shown yet when performClick returns.
        TestServer.waitUntil { ShadowToast.getTextOfLatestToast() == "Success" }
        val request = TestServer.takeRequest()
        assertEquals("PUT /apis/parent/fcm/unsubscribe/all", "${request.method} ${request.path}")
        // The body carries only the typed email, under parent_email.
        assertEquals("""{"parent_email":"sara@example.com"}""", request.body.readUtf8())

        TestServer.answer("fcm/unsubscribe/all" to TestServer.json("""{"response_code":0,"message":"not registered","data":null}""", 404))
        activity.findViewById<TextView>(R.id.btnUnsubscribeFcmTokens).performClick()
        TestServer.waitUntil { ShadowToast.getTextOfLatestToast() == "Failed" }
    }
}
