package com.raltarel.parent

import android.os.Looper
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * One MockWebServer for the whole test run: the services cache their Retrofit instances, so the base URL
 * setting (api.base.url) points at this server before any of them is built: tests call [answer] before
 * they touch a service. [answer] also forgets the requests of earlier tests.
 */
object TestServer {
    private val server = MockWebServer().apply {
        start()
        System.setProperty("api.base.url", url("/apis/parent/").toString())
    }

    /** Answers each request whose path (after /apis/parent/, without the query) is a key; others get 404. */
    fun answer(vararg answers: Pair<String, MockResponse>) {
        while (server.takeRequest(0, TimeUnit.SECONDS) != null) Unit
        val byPath = answers.toMap()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                byPath[request.requestUrl!!.encodedPath.removePrefix("/apis/parent/")] ?: MockResponse().setResponseCode(404)
        }
    }

    fun json(body: String, code: Int = 200): MockResponse = MockResponse().setResponseCode(code).setBody(body)

    fun envelope(data: String, responseCode: Int = 1): MockResponse =
        json("""{"response_code":$responseCode,"message":"ok","data":$data}""")

    fun takeRequest(): RecordedRequest = server.takeRequest(20, TimeUnit.SECONDS) ?: error("no request reached the server")

    /** Runs the main looper until [done] holds, so posted LiveData values and coroutines on Main arrive. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
