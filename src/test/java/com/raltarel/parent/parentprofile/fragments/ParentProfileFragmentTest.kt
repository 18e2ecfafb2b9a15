/*
 * Robolectric tests of the parent profile screen, opened from the drawer of the signed-in main
 * screen. One test checks that the fetched profile fields are shown and that the profile request
 * was sent with its method, path and token. The other simulates picking a picture and checks the
 * upload request. Both wait for the progress bar to hide before reading the views.
 */
package com.raltarel.parent.parentprofile.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.databinding.DataBindingUtil
import android.widget.TextView
import com.raltarel.parent.MainScreenTest
import com.raltarel.parent.R
import com.raltarel.parent.TestServer
import com.raltarel.parent.commons.storage.Preferences
import com.raltarel.parent.databinding.ParentProfileFragmentBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ParentProfileFragmentTest : MainScreenTest() {
    /**
     * The profile answer; its images list is empty.
     */
    private val parent = TestServer.envelope(
        """{"parent_id":2,"parent_name":"Omar Malik","parent_address":"7 Model Town","parent_city":"Lahore","parent_pin":"54700",
           "parent_country":"Pakistan","parent_contact_number":"03007654321","parent_email":"omar@example.com","images":[]}""")

    @Test
    fun drawerParentProfileShowsTheParent() {
        val activity = signedInMainScreen("parent/profile" to parent)

        activity.tapDrawer(R.id.txtParentProfile)
        val profile = activity.screen<ParentProfileFragment> { it.findViewById<View>(R.id.progressBar).visibility == View.GONE }

        val shown = listOf(R.id.txtParentName, R.id.txtEmailAddress, R.id.txtContactNumber, R.id.txtParentAddress)
            .map { profile.findViewById<TextView>(it).text.toString() }
        // The address line is built as address, " - ", city, ", ", country, ", ", pin.
        assertEquals(listOf("Omar Malik", "omar@example.com", "03007654321", "7 Model Town - Lahore, Pakistan, 54700"), shown)
        val request = requestTo("/profile")
        // The Authorization header carries the signed-in token, "t-1", as it stands.
        assertEquals("GET /apis/parent/parent/profile t-1", "${request.method} ${request.path} ${request.getHeader("Authorization")}")
    }

    @Test
    fun tappingThePictureSendsTheOnePicked() {
        // The parent id is stored before the screen opens, so the upload should carry 7.
        Preferences.putParentId(context, 7)
        val activity = signedInMainScreen("parent/profile" to parent)
        activity.tapDrawer(R.id.txtParentProfile)
        val profile = activity.screen<ParentProfileFragment> { it.findViewById<View>(R.id.progressBar).visibility == View.GONE }

        // The picture view is reached through the fragment's data binding.
        DataBindingUtil.findBinding<ParentProfileFragmentBinding>(profile)!!.parentImageView.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val picked = Uri.parse("android.resource://${activity.packageName}/${R.drawable.ic_profile}")
        // The picker's result is delivered with a drawable resource URI as the picked image.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        val sent = requestTo("profile/image", "PUT").requestUrl!!
        // The upload sends the picked URI itself as image_url, along with the stored parent id.
        assertEquals("$picked", sent.queryParameter("image_url"))
        assertEquals("7", sent.queryParameter("parent_id"))
    }
}
