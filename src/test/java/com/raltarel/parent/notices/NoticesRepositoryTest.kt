package com.raltarel.parent.notices

import com.raltarel.parent.TestServer
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.notices.network.NoticesApiService
import com.raltarel.parent.notices.repository.NoticesRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NoticesRepositoryTest {
    private val repository by lazy { NoticesRepository(NoticesApiService.getInstance()) }

    @Test
    fun noticesCarryTheSessionHeadersOfTheSignedInStudent() = runBlocking {
        ApiService.token = "t-1"
        ApiService.sessionId = 5
        ApiService.reaClassStudentId = 30
        TestServer.answer("notices/1/37" to TestServer.envelope("[]"))

        val notices = repository.getNotices(1, 37)!!

        assertEquals(0, notices.data.size)
        val request = TestServer.takeRequest()
        assertEquals("t-1", request.getHeader("Authorization"))
        assertEquals("5", request.getHeader("session_id"))
        assertEquals("30", request.getHeader("real_class_student_id"))
    }

    @Test
    fun aFailedCallBecomesNull() = runBlocking {
        ApiService.token = "t-1"
        TestServer.answer("notices/1/37" to TestServer.json("oops", code = 500))

        assertNull(repository.getNotices(1, 37))
    }
}
