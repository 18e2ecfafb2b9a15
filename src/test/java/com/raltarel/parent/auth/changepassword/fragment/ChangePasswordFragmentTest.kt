/*
 * Opens change password from the drawer and submits three times: with new entries that differ,
 * with a refusal from the server, and with a success. Each submit fills the three fields, resets
 * the toasts and waits for a new one, because both the local check and the server's answer end in
 * a toast.
 */
package com.raltarel.parent.auth.changepassword.fragment

import android.view.View
import android.widget.EditText
import com.raltarel.parent.MainScreenTest
import com.raltarel.parent.R
import com.raltarel.parent.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChangePasswordFragmentTest : MainScreenTest() {
    @Test
    fun drawerChangePasswordChecksTheEntriesAndReportsTheServersAnswer() {
        val activity = signedInMainScreen("password" to TestServer.json("""{"response_code":0,"message":"The current password is wrong"}""", code = 400))
        activity.tapDrawer(R.id.txtChangePassword)
        val screen = activity.screen<ChangePasswordFragment>()
        fun submit(current: String, new: String, again: String) {
            listOf(R.id.edtCurrentPassword to current, R.id.edtNewPassword to new, R.id.edtReenterNewPassword to again)
                .forEach { (id, text) -> screen.findViewById<EditText>(id).setText(text) }
            ShadowToast.reset()
            screen.findViewById<View>(R.id.btnSubmitPassword).performClick()
            TestServer.waitUntil { ShadowToast.getLatestToast() != null }
        }

        submit("parent123", "secret1", "secret2")
        // New entries that differ are rejected before any request is sent.
        assertEquals(activity.getString(R.string.error_invalid_password_pattern), ShadowToast.getTextOfLatestToast())
        // The trailing space in the third field does not stop the request, and the request sends
        // secret1 as the new password.
        submit("wrong", "secret1", "secret1 ")
        assertEquals(activity.getString(R.string.error_unable_to_set_password), ShadowToast.getTextOfLatestToast())
        val refused = requestTo("/password")
        assertEquals("""PUT {"current_password":"wrong","new_password":"secret1"}""", "${refused.method} ${refused.body.readUtf8()}")

        // Replacing the answers also drops the recorded requests, so no earlier request is left
        // behind.
        TestServer.answer("password" to TestServer.envelope("true"))
        submit("parent123", "secret1", "secret1")
        assertEquals(activity.getString(R.string.message_password_update), ShadowToast.getTextOfLatestToast())
        activity.supportFragmentManager.executePendingTransactions()
        // Pending transactions run first, so that the lookup by class-name tag sees the fragment
        // already removed after the success.
        assertNull(activity.supportFragmentManager.findFragmentByTag(ChangePasswordFragment::class.java.name))
    }
}
