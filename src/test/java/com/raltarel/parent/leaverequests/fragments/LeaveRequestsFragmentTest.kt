/*
 * Drives the leave-request tab of a signed-in MainActivity: the list, the details of one request,
 * coming back to the list, and the post form with its date check and its success and refusal
 * paths. The list answer is registered under "leaverequests", and the same path answers the POST,
 * so the posting tests re-register it before submitting. Dates are picked relative to today
 * through pick, so the checks hold on any day.
 */
package com.raltarel.parent.leaverequests.fragments

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.parent.MainActivity
import com.raltarel.parent.MainScreenTest
import com.raltarel.parent.R
import com.raltarel.parent.TestServer
import com.raltarel.parent.leaverequests.viewmodel.LeaveRequestViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class LeaveRequestsFragmentTest : MainScreenTest() {
    /**
     * The first request is approved and has a leave type and a description. The second is pending,
     * with a null leave type and no description field, and it must still produce a row.
     */
    private val list = """[{"leave_request_id":1,"leave_request_title":"Family wedding","leave_type_title":"Casual leave",
        "leave_request_date":"2026-10-02","approval_status":1,"leave_request_from_date":"2026-10-12",
        "leave_request_to_date":"2026-10-13","leave_request_description":"Out of town."},
        {"leave_request_id":2,"leave_request_title":"Fever","leave_type_title":null,"leave_request_date":"2026-09-04",
        "approval_status":0,"leave_request_from_date":"2026-09-04","leave_request_to_date":"2026-09-05"}]"""

    /** MainActivity signed in as a student's parent, with the dashboard's leave-request tab tapped. */
    private fun openLeaveRequests(requests: String) = signedInMainScreen("leaverequests" to TestServer.envelope(requests), tab = R.id.leaveRequestTab)
        .also { main -> TestServer.waitUntil { main.findViewById<View>(R.id.btnAddLeaveRequest) != null } }

    private fun rows(main: MainActivity): RecyclerView? = main.findViewById(R.id.recycler_leave_request_view)

    /**
     * Collects the text of every TextView under view, depth first in child order, so each text's
     * index follows the layout order.
     */
    private fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString())
        else if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()

    /**
     * daysAhead counts from today, so 2 picks the day after tomorrow.
     */
    private fun pick(view: View, daysAhead: Long) = pickDate(view, LocalDate.now().plusDays(daysAhead))

    private fun openPostForm(main: MainActivity): PostLeaveRequestFragment {
        main.findViewById<View>(R.id.btnAddLeaveRequest).performClick()
        TestServer.waitUntil { main.findViewById<View>(R.id.btnApplyLeave) != null }
        // The form fragment is found by its class-name tag once its apply button exists.
        return main.supportFragmentManager.findFragmentByTag(PostLeaveRequestFragment::class.java.name) as PostLeaveRequestFragment
    }

    @Test
    fun listShowsRequestsAndATapOpensItsDetails() {
        val main = openLeaveRequests(list)
        TestServer.waitUntil { rows(main)?.childCount == 2 }
        assertEquals("/apis/parent/leaverequests", requestTo("leaverequests", "GET").path)
        // The first row's first four texts are the request date, the status, the title and the
        // leave type; approval_status 1 shows as Approved.
        assertEquals(listOf("02 Oct 2026", "Approved", "Family wedding", "Casual leave"), texts(rows(main)!!.getChildAt(0)).take(4))

        rows(main)!!.getChildAt(0).performClick()
        val details = main.screen<LeaveRequestDetailsFragment>()
        assertEquals("Family wedding", details.findViewById<TextView>(R.id.txtLeaveRequestTitle).text)
        assertEquals("Approved", details.findViewById<TextView>(R.id.txtApprovalStatus).text)

        // The provider is keyed to the list fragment as owner, so it returns that fragment's
        // LeaveRequestViewModel.
        val loaded = ViewModelProvider(main.shown<LeaveRequestsFragment>()!!)[LeaveRequestViewModel::class.java].leaveRequestLiveData
        val firstLoad = loaded.value
        main.tapDrawer(R.id.txtFAQ); idle()
        main.supportFragmentManager.popBackStack()
        // Leaving for the FAQ screen and popping back must load the list again, which shows up as
        // a new value object in the live data.
        TestServer.waitUntil { loaded.value !== firstLoad }
        assertEquals("coming back loads the list again without repeating it", 2, rows(main)!!.adapter!!.itemCount)
    }

    @Test
    fun postedRequestIsSentAndShowsAtTheTopOfTheList() {
        val main = openLeaveRequests(list)
        TestServer.waitUntil { rows(main)?.childCount == 2 }
        val form = openPostForm(main).requireView()
        // The POST uses the same path, so its answer is registered only after the list has loaded.
        TestServer.answer("leaverequests" to TestServer.envelope("true"))
        form.findViewById<TextView>(R.id.edtLeaveSubject).text = "Dentist"
        form.findViewById<TextView>(R.id.edtReasonDetails).text = "Check-up"
        pick(form.findViewById(R.id.txtFromDate), 2)
        // From is two days ahead and To one day ahead, so To falls before From.
        pick(form.findViewById(R.id.txtToDate), 1)
        assertEquals("a To date before the From date is refused", "", form.findViewById<TextView>(R.id.txtToDate).text.toString())
        pick(form.findViewById(R.id.txtToDate), 3)
        form.findViewById<View>(R.id.btnApplyLeave).performClick()

        // One posted request plus the two already listed gives 3 adapter items.
        TestServer.waitUntil { rows(main)!!.adapter!!.itemCount == 3 }
        val request = requestTo("leaverequests", "POST")
        val from = form.findViewById<TextView>(R.id.txtFromDate).text
        val to = form.findViewById<TextView>(R.id.txtToDate).text
        // The body carries the dates exactly as the form's date fields show them.
        assertEquals("""{"leave_request_title":"Dentist","leave_request_description":"Check-up","leave_request_from_date":"$from","leave_request_to_date":"$to"}""",
            request.body.readUtf8())
        assertEquals(context.getString(R.string.leave_request_post_successfull), ShadowToast.getTextOfLatestToast())
        TestServer.waitUntil { rows(main)!!.getChildAt(0) != null && texts(rows(main)!!.getChildAt(0)).contains("Dentist") }
        // The new request sits at the top and shows as Pending, the second text of its row.
        assertEquals("Pending", texts(rows(main)!!.getChildAt(0))[1])
    }

    @Test
    fun aRefusedPostIsReportedAsMissingDates() {
        val main = openLeaveRequests("[]")
        val form = openPostForm(main).requireView()
        TestServer.answer("leaverequests" to TestServer.json("""{"response_code":0,"message":"bad","data":null}""", 400))
        form.findViewById<TextView>(R.id.edtLeaveSubject).text = "Dentist"
        // Only the From date is picked, so the To date stays empty.
        pick(form.findViewById(R.id.txtFromDate), 1)

        form.findViewById<View>(R.id.btnApplyLeave).performClick()

        // The 400 answer is reported with the missing-dates message, and the POST body holds the
        // To date as an empty string.
        TestServer.waitUntil { ShadowToast.getTextOfLatestToast() == context.getString(R.string.leave_request_dates_missing) }
        assertTrue(requestTo("leaverequests", "POST").body.readUtf8().contains("\"leave_request_to_date\":\"\""))
    }
}
