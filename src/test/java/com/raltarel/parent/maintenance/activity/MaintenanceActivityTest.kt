/*
 * Robolectric test that starts MaintenanceActivity with an intent carrying a title, a message and
 * a picture URL. It checks that the two text views show the title and message extras. It then
 * checks that the picture was requested from the test server, which TestServer.answer() must set
 * up before the activity is built.
 */
package com.raltarel.parent.maintenance.activity

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.raltarel.parent.R
import com.raltarel.parent.TestServer
import com.raltarel.parent.commons.network.ApiService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MaintenanceActivityTest {
    @Test
    fun showsTheTitleMessageAndPictureItsIntentCarries() {
        TestServer.answer() // points the base URL at the test server, where the picture is asked for
        val intent = Intent(ApplicationProvider.getApplicationContext(), MaintenanceActivity::class.java)
            .putExtra("title", "We will be back soon!").putExtra("message", "We are upgrading the system.")
            .putExtra("imageUrl", ApiService.API_BASE_URL + "maintenance.png")
        val activity = Robolectric.buildActivity(MaintenanceActivity::class.java, intent).setup().get()
        assertEquals("We will be back soon!", activity.findViewById<TextView>(R.id.txtNoticeTitle).text)
        assertEquals("We are upgrading the system.", activity.findViewById<TextView>(R.id.message).text)
        // The picture URL is ApiService.API_BASE_URL plus "maintenance.png", so this path shows
        // that the base URL's path on the test server ends in /apis/parent/.
        assertEquals("/apis/parent/maintenance.png", TestServer.takeRequest().path)
    }
}
