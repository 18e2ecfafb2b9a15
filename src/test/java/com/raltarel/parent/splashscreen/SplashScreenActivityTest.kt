/*
 * Robolectric tests of the app's launch route, with the host's connectivity set through
 * HostNetwork. Offline, the splash screen opens the no-internet screen. That screen's button opens
 * the data usage settings, and when those settings return with the network back, the splash screen
 * starts again. Online with no stored token, the splash screen goes to login.
 */
package com.raltarel.parent.splashscreen

import android.app.Activity
import android.content.ComponentName
import androidx.test.core.app.ApplicationProvider
import com.raltarel.parent.HostNetwork
import com.raltarel.parent.NoInternetAvailableActivity
import com.raltarel.parent.R
import com.raltarel.parent.TestServer
import com.raltarel.parent.auth.activities.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashScreenActivityTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun offlineStartShowsNoInternetAndItsButtonOpensDataSettings() {
        HostNetwork.set(context, online = false)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(NoInternetAvailableActivity::class.java.name, next.component!!.className)

        val noInternet = Robolectric.buildActivity(NoInternetAvailableActivity::class.java, next).setup().get()
        // The data usage settings activity is registered with the package manager so the button's
        // intent resolves to it.
        val settings = ComponentName("com.android.settings", "com.android.settings.Settings\$DataUsageSummaryActivity")
        shadowOf(context.packageManager).addActivityIfNotPresent(settings)
        noInternet.findViewById<android.view.View>(R.id.btnEnableData).performClick()
        val request = shadowOf(noInternet).nextStartedActivityForResult
        assertEquals(settings, request.intent.component)

        // The network must be back before the settings result arrives, because the restart of the
        // splash screen is checked right after.
        HostNetwork.set(context, online = true)
        shadowOf(noInternet).receiveResult(request.intent, Activity.RESULT_OK, null)
        // Returning from settings starts the splash screen again, which re-runs the connectivity
        // check.
        assertEquals(SplashScreenActivity::class.java.name, shadowOf(noInternet).nextStartedActivity.component!!.className)
    }

    @Test
    fun onlineStartWithoutTokenOpensLogin() {
        HostNetwork.set(context, online = true)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()

        // The online route starts its next screen asynchronously, so the test waits until an
        // activity has been started before reading it.
        TestServer.waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
