/*
 * Holds one maintenance notice: a downtime flag, title, image URL and message.
 */
package com.raltarel.parent.maintenance.model

data class Maintenance(
    var isDownTime: Boolean,
    var title: String,
    var imageUrl: String,
    var message: String
)
