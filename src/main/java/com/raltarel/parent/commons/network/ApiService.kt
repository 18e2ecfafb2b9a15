package com.raltarel.parent.commons.network

class ApiService {

    /**
     * Process-wide mutable state read and written by every caller; the ids start at 0, while token
     * starts null.
     */
    companion object {
        public const val API_BASE_URL = "https://api.example:6002/apis/parent/"
        public var token: String? = null

        public var studentId: Int? = 0
        public var parentId: Int? = 0
        public var sessionId: Int? = 0
        public var reaClassStudentId: Int? = 0
        public var campusId: Int? = 0

        public var isAppInBackground = true
        public var enableHttpLogging = true
    }
}
