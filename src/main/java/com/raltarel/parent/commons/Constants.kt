/*
 * Holds mutable process-wide ids, each zero until set, plus a request code.
 */
package com.raltarel.parent.commons

object Constants {
    var studentId : Int = 0
    var parentId : Int = 0
    var CURRENT_SESSION_ID : Int=0
    var PICK_IMAGE_REQUEST : Int=100
    var ANNOUNCEMENT_ID : Int=0
}
