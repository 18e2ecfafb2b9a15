package com.raltarel.parent.leaverequests.fragments

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.raltarel.parent.MainActivity
import com.raltarel.parent.R
import com.raltarel.parent.TestServer
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.commons.storage.db.AppDatabase
import com.raltarel.parent.commons.storage.db.DBUtil
import com.raltarel.parent.commons.storage.db.StudentEntity
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class LeaveRequestsFragmentTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val list = """[{"leave_request_id":1,"leave_request_title":"Family wedding","leave_type_title":"Casual leave",
        "leave_request_date":"2026-10-02","approval_status":1,"leave_request_from_date":"2026-10-12",
        "leave_request_to_date":"2026-10-13","leave_request_description":"Out of town."},
        {"leave_request_id":2,"leave_request_title":"Fever","leave_type_title":null,"leave_request_date":"2026-09-04",
        "approval_status":0,"leave_request_from_date":"2026-09-04","leave_request_to_date":"2026-09-05"}]"""

    @After
    fun close() = AppDatabase.closeDb()

    /** MainActivity signed in as a student's parent, with the dashboard's leave-request tab tapped. */
    private fun openLeaveRequests(): MainActivity {
        ApiService.token = "t1"; ApiService.studentId = 3; ApiService.reaClassStudentId = 30; ApiService.campusId = 2
        runBlocking { DBUtil.addStudent(context, StudentEntity(3, "Ana Khan", null, 30, "Grade 2", 2, "North", 5)) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestServer.waitUntil { main.findViewById<View>(R.id.leaveRequestTab) != null }
        main.findViewById<View>(R.id.leaveRequestTab).performClick()
        TestServer.waitUntil { main.findViewById<View>(R.id.btnAddLeaveRequest) != null }
        return main
    }

    private fun rows(main: MainActivity): RecyclerView? = main.findViewById(R.id.recycler_leave_request_view)

    private fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString())
        else if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()

    private fun pick(view: View, daysAhead: Int) {
        view.performClick()
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, daysAhead) }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The next leave-request call with this method, skipping others (the dashboard's). */
    private fun leaveRequestCall(method: String): RecordedRequest {
        while (true) TestServer.takeRequest().let { if (it.method == method && it.path!!.endsWith("leaverequests")) return it }
    }

    private fun openPostForm(main: MainActivity): PostLeaveRequestFragment {
        main.findViewById<View>(R.id.btnAddLeaveRequest).performClick()
        TestServer.waitUntil { main.findViewById<View>(R.id.btnApplyLeave) != null }
        return main.supportFragmentManager.findFragmentByTag(PostLeaveRequestFragment::class.java.name) as PostLeaveRequestFragment
    }

    @Test
    fun listShowsRequestsAndATapOpensItsDetails() {
        TestServer.answer("leaverequests" to TestServer.envelope(list))
        val main = openLeaveRequests()
        TestServer.waitUntil { rows(main)?.childCount == 2 }
        assertEquals("/apis/parent/leaverequests", leaveRequestCall("GET").path)
        assertEquals(listOf("02 Oct 2026", "Approved", "Family wedding", "Casual leave"), texts(rows(main)!!.getChildAt(0)).take(4))

        rows(main)!!.getChildAt(0).performClick()
        TestServer.waitUntil { main.supportFragmentManager.findFragmentByTag(LeaveRequestDetailsFragment::class.java.name)?.view != null }
        val details = main.supportFragmentManager.findFragmentByTag(LeaveRequestDetailsFragment::class.java.name)!!.requireView()
        assertEquals("Family wedding", details.findViewById<TextView>(R.id.txtLeaveRequestTitle).text)
        assertEquals("Approved", details.findViewById<TextView>(R.id.txtApprovalStatus).text)
    }

    @Test
    fun postedRequestIsSentAndShowsAtTheTopOfTheList() {
        TestServer.answer("leaverequests" to TestServer.envelope(list))
        val main = openLeaveRequests()
        TestServer.waitUntil { rows(main)?.childCount == 2 }
        val form = openPostForm(main).requireView()
        TestServer.answer("leaverequests" to TestServer.envelope("true"))
        form.findViewById<TextView>(R.id.edtLeaveSubject).text = "Dentist"
        form.findViewById<TextView>(R.id.edtReasonDetails).text = "Check-up"
        pick(form.findViewById(R.id.txtFromDate), 1)
        pick(form.findViewById(R.id.txtToDate), 2)
        form.findViewById<View>(R.id.btnApplyLeave).performClick()

        TestServer.waitUntil { rows(main)!!.adapter!!.itemCount == 3 }
        val request = leaveRequestCall("POST")
        val from = form.findViewById<TextView>(R.id.txtFromDate).text
        val to = form.findViewById<TextView>(R.id.txtToDate).text
        assertEquals("""{"leave_request_title":"Dentist","leave_request_description":"Check-up","leave_request_from_date":"$from","leave_request_to_date":"$to"}""",
            request.body.readUtf8())
        assertEquals(context.getString(R.string.leave_request_post_successfull), ShadowToast.getTextOfLatestToast())
        TestServer.waitUntil { rows(main)!!.getChildAt(0) != null && texts(rows(main)!!.getChildAt(0)).contains("Dentist") }
        assertEquals("Pending", texts(rows(main)!!.getChildAt(0))[1])
    }

    @Test
    fun missingDatesAreRefusedAndAFailedPostSaysSo() {
        TestServer.answer("leaverequests" to TestServer.envelope("[]"))
        val main = openLeaveRequests()
        val form = openPostForm(main).requireView()
        TestServer.answer("leaverequests" to TestServer.json("""{"response_code":0,"message":"bad","data":null}""", 400))
        form.findViewById<TextView>(R.id.edtLeaveSubject).text = "Dentist"
        pick(form.findViewById(R.id.txtFromDate), 1)
        form.findViewById<View>(R.id.btnApplyLeave).performClick()
        assertEquals(context.getString(R.string.leave_request_dates_missing), ShadowToast.getTextOfLatestToast())

        pick(form.findViewById(R.id.txtToDate), 2)
        form.findViewById<View>(R.id.btnApplyLeave).performClick()
        TestServer.waitUntil { ShadowToast.getTextOfLatestToast() == context.getString(R.string.leave_request_post_fail) }
        // The first post is this one: nothing was sent without dates.
        assertFalse(leaveRequestCall("POST").body.readUtf8().contains("\"leave_request_to_date\":\"\""))
    }
}
