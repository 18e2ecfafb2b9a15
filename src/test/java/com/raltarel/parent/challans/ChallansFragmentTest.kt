/*
 * Checks the challan tab of a signed-in MainActivity against canned answers for the challans path,
 * reading the first list row and then tapping its file icon. One test follows a challan that has a
 * file out to a viewer intent. The other checks that a challan whose file_url is null shows a
 * toast and starts no viewer.
 */
package com.raltarel.parent.challans

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.parent.MainScreenTest
import com.raltarel.parent.R
import com.raltarel.parent.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChallansFragmentTest : MainScreenTest() {
    @Test
    fun challanTabListsTheStudentsChallansAndOpensTheFile() {
        val activity = signedInMainScreen("challans/2/110" to TestServer.envelope("""[{"quarter_title":"Quarter 1 (Aug-Oct)",
            "quarter_start_date":"2026-08-01","quarter_to_date":"2026-10-31","last_payment_date":"2026-08-10",
            "amount_payable":15000.0,"file_url":"http://files.example/challan-110-q1.pdf","paymentStatus":true}]"""), tab = R.id.challanTab)

        val row = activity.findViewById<RecyclerView>(R.id.recyclerChallanView).firstRow()
        assertEquals("Quarter 1 (Aug-Oct)", row.findViewById<TextView>(R.id.txtQuarterTitle).text.toString())
        // amount_payable arrives as a JSON double, so the label keeps its trailing ".0".
        assertEquals("Amount payable: 15000.0", row.findViewById<TextView>(R.id.txtAmountPayable).text.toString())
        // last_payment_date arrives in ISO form and is shown as a two-digit day, a short month
        // name and the year.
        assertEquals("10 Aug 2026", row.findViewById<TextView>(R.id.txtLastPaymentDate).text.toString())
        // The student id in the path is also sent as the real_class_student_id header.
        assertEquals("110", requestTo("challans/2/110").getHeader("real_class_student_id"))

        row.findViewById<View>(R.id.imgViewChallanFile).performClick()
        // Tapping the icon starts an ACTION_VIEW intent whose data is the challan's file_url, read
        // back from the shadow's queue of started activities.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("http://files.example/challan-110-q1.pdf", opened.dataString)
    }

    @Test
    fun aChallanWithoutAFileSaysSoInsteadOfCrashing() {
        val activity = signedInMainScreen("challans/2/110" to TestServer.envelope("""[{"quarter_title":"Quarter 2 (Nov-Jan)",
            "quarter_start_date":"2026-11-01","quarter_to_date":"2027-01-31","last_payment_date":"2026-11-10",
            "amount_payable":15000.0,"file_url":null,"paymentStatus":false}]"""), tab = R.id.challanTab)

        activity.findViewById<RecyclerView>(R.id.recyclerChallanView).firstRow()
            .findViewById<View>(R.id.imgViewChallanFile).performClick()
        // generateSequence drains every started activity until the shadow returns null, so the
        // check covers all of them and not only the first.
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.none { it.action == Intent.ACTION_VIEW })
        assertEquals(activity.getString(R.string.no_record_found), ShadowToast.getTextOfLatestToast())
    }
}
