/*
 * Holds the shared string keys and integer codes for reading push-notification data payloads and
 * for building or reading the item-read broadcast. Every member is a mutable var on one object, so
 * all callers read the same current values.
 */
package com.raltarel.parent.firebase

object PushNotifications {
    // Notification data keys
    var KEY_NOTIFICATION_TYPE = "notification_type"
    var KEY_CONTENT_TYPE = "content_type"
    var KEY_ITEM_ID = "item_id"
    var KEY_REAL_CLASS_STUDENT_ID = "real_class_student_id"
    var KEY_NOTIFICATION_TITLE = "notification_title"
    var KEY_NOTIFICATION_MESSAGE = "notification_message"
    var KEY_EXTRA_DATA = "extra_data"
    var KEY_IMAGE_URL = "image_url"

    // Notification data values
    var NOTIFICATION_TYPE_SIMPLE = 1
    /**
     * Notification type codes are 1 and 2; content type codes run from 1 to 8 with no gaps.
     */
    var NOTIFICATION_TYPE_BIG_PICTURE_STYLE = 2

    var CONTENT_TYPE_CLASSWORK = 1
    var CONTENT_TYPE_HOMEWORK = 2
    var CONTENT_TYPE_MESSAGE = 3
    var CONTENT_TYPE_NOTICE = 4
    var CONTENT_TYPE_NEWS = 5
    var CONTENT_TYPE_ANNOUNCEMENT = 6
    var CONTENT_TYPE_FEES_CHALLAN = 7
    var CONTENT_TYPE_FEES_CHALLAN_REMINDER = 8

    // Broadcast
    var ACTION_ITEM_READ = "com.raltarel.parent.action.ITEM_READ"
    var KEY_EXTRA_IS_READ = "is_read"
    /**
     * These broadcast keys hold the same strings as KEY_CONTENT_TYPE and KEY_ITEM_ID.
     */
    var KEY_CONTENT_TYPE_BR = "content_type"
    var KEY_ITEM_ID_BR = "item_id"
    /**
     * Broadcast codes 1 to 4 match CONTENT_TYPE_CLASSWORK through CONTENT_TYPE_NOTICE, so those
     * four payload content types map to the broadcast unchanged.
     */
    var CONTENT_TYPE_CLASSWORK_BR = 1
    var CONTENT_TYPE_HOMEWORK_BR = 2
    var CONTENT_TYPE_MESSAGE_BR = 3
    var CONTENT_TYPE_NOTICE_BR = 4
}
