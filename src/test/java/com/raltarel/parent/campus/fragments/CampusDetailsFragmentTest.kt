/*
 * Opens My School from the drawer with campus 2's details, then checks the title, the request
 * path, and the intent started by each of the four action icons.
 */
package com.raltarel.parent.campus.fragments

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.raltarel.parent.MainScreenTest
import com.raltarel.parent.R
import com.raltarel.parent.TestServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CampusDetailsFragmentTest : MainScreenTest() {
    @Test
    fun drawerMySchoolShowsTheCampusAndItsActionsSendTheirIntents() {
        // The 2 in the path comes from ApiService.campusId, which signIn takes from the first
        // student's campus.
        val activity = signedInMainScreen("campuses/2" to TestServer.envelope(
            """{"campus_id":2,"campus_title":"North Campus","campus_address":"45 Ring Road","campus_city":"Lahore","campus_pin":54810,
               "campus_country":"Pakistan","contact_number1":"042-2223334","contact_number2":null,"email1":"north@school.example",
               "email2":null,"website":"school.example/north","images":[]}"""))
        activity.tapDrawer(R.id.txtMySchool)

        val school = activity.screen<CampusDetailsFragment> { it.findViewById<View>(R.id.containerCampus).visibility == View.VISIBLE }
        assertEquals("North Campus", school.findViewById<TextView>(R.id.txtCampusTitle).text.toString())
        assertEquals("/apis/parent/campuses/2", requestTo("campuses").path)
        // Each tap is followed at once by popping its intent, so the list holds the four intents
        // in tap order.
        val sent = listOf(R.id.imgPhone, R.id.imgEmail, R.id.imgWebsite, R.id.imgLocation).map {
            school.findViewById<View>(it).performClick()
            shadowOf(activity).nextStartedActivity.let { intent -> "${intent.action} ${intent.data}" }
        }
        // In the expected intents, the @ of the email and the spaces of the map query are
        // percent-encoded, and the website gains an http scheme that the answer lacks. The geo
        // query joins the campus title and address.
        assertEquals(listOf("${Intent.ACTION_DIAL} tel:042-2223334", "${Intent.ACTION_SENDTO} mailto:north%40school.example",
            "${Intent.ACTION_VIEW} http://school.example/north", "${Intent.ACTION_VIEW} geo:0,0?q=North%20Campus%2045%20Ring%20Road"), sent)
    }
}
