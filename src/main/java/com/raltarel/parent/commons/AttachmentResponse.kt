/*
 * Models an attachment as an image, video or PDF, each holding one URL string.
 */
package com.raltarel.parent.commons

sealed class AttachmentResponse {

    data class Image(val imageUrl: String) : AttachmentResponse()
    data class Video(val videoUrl: String) : AttachmentResponse()
    data class Pdf(val pdfUrl: String) : AttachmentResponse()
}
