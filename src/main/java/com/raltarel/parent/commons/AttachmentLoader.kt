/*
 * Picks the URL matching the attachment's kind and has Glide load it into the image view, caching
 * on disk.
 */
package com.raltarel.parent.commons

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

object AttachmentLoader {

    fun loadThumbnail(context: Context, attachment: AttachmentResponse, imageView: ImageView) {
        // The when needs no else branch because the sealed class is exhaustive, so adding a
        // subclass breaks compilation here.
        val url = when (attachment) {
            is AttachmentResponse.Image -> attachment.imageUrl
            is AttachmentResponse.Video -> attachment.videoUrl
            is AttachmentResponse.Pdf -> attachment.pdfUrl
        }

        Glide.with(context)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }
}
