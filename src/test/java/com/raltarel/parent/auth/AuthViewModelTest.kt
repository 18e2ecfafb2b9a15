package com.raltarel.parent.auth

import com.raltarel.parent.TestServer
import com.raltarel.parent.auth.models.LoginResponse
import com.raltarel.parent.auth.network.AuthApiService
import com.raltarel.parent.auth.repository.AuthRepository
import com.raltarel.parent.auth.viewmodels.AuthViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthViewModelTest {
    private val viewModel by lazy { AuthViewModel(AuthRepository(AuthApiService.getInstance())) }

    @Test
    fun loginSendsTheCredentialsAndPostsTheParent() {
        TestServer.answer("auth/login" to TestServer.envelope(
            """{"parent_id":7,"token":"t-7","students":[{"student_id":3,"first_name":"Ana","middle_name":"","last_name":"Khan",
               "real_class_student_id":30,"real_class_title":"Grade 2","campus_id":2,"campus_name":"North","session_id":5}],
               "current_session":{"session_id":5,"session_title":"2026","session_details":"Year 2026"}}"""))

        viewModel.validateCredentials("03001234567", "secret")

        TestServer.waitUntil { viewModel.loginStatusLiveData.value != null }
        val login = viewModel.loginStatusLiveData.value!!
        assertEquals("t-7", login.token)
        assertEquals(30, login.students[0].realClassStudentId)
        assertEquals(5, login.currentSession.sessionId)
        val request = TestServer.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("""{"email":"03001234567","password":"secret","os_type":1}""", request.body.readUtf8())
    }

    @Test
    fun loginAnsweringMinusTwoPostsNoStudents() {
        TestServer.answer("auth/login" to TestServer.envelope("null", responseCode = -2))

        viewModel.validateCredentials("03001234567", "secret")

        TestServer.waitUntil { viewModel.areStudentsAllocated.value != null }
        assertEquals(false, viewModel.areStudentsAllocated.value)
        assertNull(viewModel.loginStatusLiveData.value)
    }

    @Test
    fun wrongCredentialsPostNull() {
        TestServer.answer("auth/login" to TestServer.json("""{"response_code":0,"message":"invalid"}""", code = 401))

        val posted = mutableListOf<LoginResponse?>()
        viewModel.loginStatusLiveData.observeForever { posted.add(it) }

        viewModel.validateCredentials("03001234567", "wrong")

        TestServer.waitUntil { posted.isNotEmpty() }
        assertEquals(listOf(null), posted)
    }
}
