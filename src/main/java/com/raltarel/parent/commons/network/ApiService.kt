package com.raltarel.parent.commons.network

import java.io.IOException

class ApiService {

    /**
     * Process-wide mutable state read and written by every caller; the ids start at 0, while token
     * starts null.
     */
    companion object {
        // The one server setting: the JVM system property api.base.url when set, else this URL.
        public val API_BASE_URL: String
            get() = System.getProperty("api.base.url") ?: "https://api.example:6002/apis/parent/"
        public var token: String? = null

        public var studentId: Int? = 0
        public var parentId: Int? = 0
        public var sessionId: Int? = 0
        public var reaClassStudentId: Int? = 0
        public var campusId: Int? = 0

        public var isAppInBackground = true
        public var enableHttpLogging = true

        // For request headers: a value not set yet fails the request with an IOException rather
        // than crashing OkHttp's thread.
        fun requireToken(): String = token ?: throw IOException("Authorization token is not set")
        fun requireRealClassStudentId(): Int = reaClassStudentId ?: throw IOException("Student id is not set")
    }
}
