package com.raltarel.parent.parentprofile.fragments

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
class ParentProfileFragmentTest : MainScreenTest() {
    @Test
    fun drawerParentProfileShowsTheParent() {
        val activity = signedInMainScreen("parent/profile" to TestServer.envelope(
            """{"parent_id":2,"parent_name":"Omar Malik","parent_address":"7 Model Town","parent_city":"Lahore","parent_pin":"54700",
               "parent_country":"Pakistan","parent_contact_number":"03007654321","parent_email":"omar@example.com","images":[]}"""))

        activity.tapDrawer(R.id.txtParentProfile)
        val profile = activity.screen<ParentProfileFragment> { it.findViewById<View>(R.id.progressBar).visibility == View.GONE }

        val shown = listOf(R.id.txtParentName, R.id.txtEmailAddress, R.id.txtContactNumber, R.id.txtParentAddress)
            .map { profile.findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("Omar Malik", "omar@example.com", "03007654321", "7 Model Town - Lahore, Pakistan, 54700"), shown)
        val request = requestTo("/profile")
        assertEquals("GET /apis/parent/parent/profile t-1", "${request.method} ${request.path} ${request.getHeader("Authorization")}")
    }
}
