/*
 * Picks preview bitmaps, MIME types and icons for files, opens a file in another app, and builds
 * multipart upload bodies. Every choice rests on a case-sensitive endsWith test, so the first
 * matching suffix in each when wins and no dot is needed: a path ending in "mydoc" counts as a
 * doc. The Uri helpers read fileUri.path!!, which throws a NullPointerException for a Uri with no
 * path. viewFile consults getMIMEType only for types outside its own short list, and the multipart
 * builder works from plain path strings.
 */
package com.raltarel.parent.commons.files

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import com.raltarel.parent.R
import com.raltarel.parent.commons.FileViewerActivity

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class FileUtil {
    companion object {
        /**
         * function is used to generate bitmap from given URI
         * @param context:Context for resources
         * @param fileUri:Uri of given file
         * @param width:Integer width
         * @param height:Integer height
         * @return bitmap:Bitmap
         * */
        fun getBitmapForFileUrl(context: Context, fileUri: Uri, width: Int, height: Int): Bitmap {
            // Non-images and images that cannot be decoded both get the PDF icon, returned at its
            // resource size rather than at width by height.
            if (isImage(fileUri)) {
                // decodeFile treats the Uri's path as a filesystem path and returns null when it
                // cannot decode it; the elvis fallback below handles that case.
                val bitmap: Bitmap = BitmapFactory.decodeFile(fileUri.path)
                    ?: return BitmapFactory.decodeResource(context.resources, R.drawable.icon_pdf_file)
                // Scales to exactly width by height without keeping the aspect ratio, so a 4000 by
                // 3000 photo requested at 100 by 100 is squashed into a square.
                return Bitmap.createScaledBitmap(bitmap, width, height, true)
            } else {
                return BitmapFactory.decodeResource(context.resources, R.drawable.icon_pdf_file)
            }
        }

        /**
         * function is used to check whether the file is image or not from given URI
         * @param fileUri:Uri of given file
         * @return true if image else false
         * */
        fun isImage(fileUri: Uri): Boolean {
            // Only all-lowercase or all-uppercase suffixes match, so "photo.Jpg" returns false.
            return (fileUri.path!!.endsWith("jpeg") || fileUri.path!!.endsWith("jpg") || fileUri.path!!.endsWith("JPEG") || fileUri.path!!.endsWith("JPG") || fileUri.path!!.endsWith("png") || fileUri.path!!.endsWith("PNG"))
        }

        /**
         * This is used to view the file from given URI
         * @param context:Context for resource
         * @param fileUrl:Uri of the file
         * */
        fun viewFile(context: Context, fileUrl: Uri) {
            // Builds an implicit view intent, so which app opens the file depends on what is
            // installed on the device.
            val intent = Intent(Intent.ACTION_VIEW)
            when {
                // These six suffixes get data with no explicit type, which leaves the type for the
                // receiver to work out; every other path, unknown ones included, gets its type
                // from getMIMEType, which falls back to image/png.
                fileUrl.path!!.endsWith("ppt") -> intent.data = fileUrl
                fileUrl.path!!.endsWith("pptx") -> intent.data = fileUrl
                fileUrl.path!!.endsWith("doc") -> intent.data = fileUrl
                fileUrl.path!!.endsWith("docx") -> intent.data = fileUrl
                fileUrl.path!!.endsWith("xlsx") -> intent.data = fileUrl
                fileUrl.path!!.endsWith("zip") -> intent.data = fileUrl
                else -> intent.setDataAndType(fileUrl, getMIMEType(fileUrl))
            }
            // Grants the receiving app read access to the data Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            // Only ActivityNotFoundException, meaning nothing handles this data or type, is
            // caught; any other exception reaches the caller.
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // The fallback viewer gets the Uri as a string under the "file_url" extra, not as
                // intent data, and without the read-permission flag.
                val fileViewIntent = Intent(context, FileViewerActivity::class.java)
                fileViewIntent.putExtra("file_url", fileUrl.toString())
                context.startActivity(fileViewIntent)
            }
        }

        /**
         * @param fileUri:file Uri
         * @return mime_type
         * */
        fun getMIMEType(fileUri: Uri): String {
            // The first matching suffix wins: "report.pdf" gives application/pdf, while
            // "report.PDF" or any unknown suffix falls through to image/png.
            return when {
                fileUri.path!!.endsWith("pdf") -> "application/pdf"
                fileUri.path!!.endsWith("png") -> "image/png"
                fileUri.path!!.endsWith("jpeg") -> "image/jpeg"
                fileUri.path!!.endsWith("jpg") -> "image/jpg"
                fileUri.path!!.endsWith("mp3") -> "audio/mp3"
                fileUri.path!!.endsWith("mp4") -> "video/mp4"
                fileUri.path!!.endsWith("ppt") -> "application/mspowerpoint"
                fileUri.path!!.endsWith("ppt") -> "application/powerpoint"
                fileUri.path!!.endsWith("ppt") -> "application/vnd.ms-powerpoint"
                fileUri.path!!.endsWith("ppt") -> "application/x-mspowerpoint"
                fileUri.path!!.endsWith("pptx") -> "application/vnd.openxmlformats-officedocument.presentationml.presentation"
                fileUri.path!!.endsWith("zip") -> "application/zip"
                fileUri.path!!.endsWith("rar") -> "application/x-rar-compressed"
                fileUri.path!!.endsWith("doc") -> "application/msword"
                fileUri.path!!.endsWith("docx") -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                fileUri.path!!.endsWith("xml") -> "application/xml"
                fileUri.path!!.endsWith("txt") -> "text/plain"
                fileUri.path!!.endsWith("xlsx") -> "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                else -> "image/png"
            }
        }

        fun getIconResourceIdForFile(fileUri: Uri): Int {
            return when {
                fileUri.path!!.endsWith("pdf") -> R.drawable.icon_pdf_file
                fileUri.path!!.endsWith("zip") -> R.drawable.icon_zip_file
                fileUri.path!!.endsWith("mp3") -> R.drawable.icon_mp3_file
                fileUri.path!!.endsWith("mp4") -> R.drawable.icon_mp4_file
                fileUri.path!!.endsWith("doc") -> R.drawable.icon_doc_file
                fileUri.path!!.endsWith("docx") -> R.drawable.icon_doc_file
                fileUri.path!!.endsWith("ppt") -> R.drawable.icon_ppt_file
                fileUri.path!!.endsWith("pptx") -> R.drawable.icon_ppt_file
                fileUri.path!!.endsWith("txt") -> R.drawable.icon_txt_file
                fileUri.path!!.endsWith("xml") -> R.drawable.icon_xml_file
                fileUri.path!!.endsWith("rar") -> R.drawable.icon_zip_file
                fileUri.path!!.endsWith("xlsx") -> R.drawable.icon_excel_file
                else -> R.drawable.icon_file
            }
        }

        fun getIconResourceIdForFile(fileUri: String): Int {
            return when {
                fileUri.endsWith("pdf") -> R.drawable.icon_pdf_file
                fileUri.endsWith("zip") -> R.drawable.icon_zip_file
                fileUri.endsWith("mp3") -> R.drawable.icon_mp3_file
                fileUri.endsWith("mp4") -> R.drawable.icon_mp4_file
                fileUri.endsWith("doc") -> R.drawable.icon_doc_file
                fileUri.endsWith("docx") -> R.drawable.icon_doc_file
                fileUri.endsWith("ppt") -> R.drawable.icon_ppt_file
                fileUri.endsWith("pptx") -> R.drawable.icon_ppt_file
                fileUri.endsWith("txt") -> R.drawable.icon_txt_file
                fileUri.endsWith("xml") -> R.drawable.icon_xml_file
                fileUri.endsWith("rar") -> R.drawable.icon_zip_file
                fileUri.endsWith("xlsx") -> R.drawable.icon_excel_file
                else -> R.drawable.icon_file
            }
        }

        /**
         * Builds a form body with one part per path, all under the same filesKey, followed by a
         * single text field; an empty list yields a body holding only that field.
         */
        fun getMultipartBodyForFiles(
            context: Context, filePaths: ArrayList<String>, filesKey: String,
            dataKey: String, dataValue: String
        ): MultipartBody {
            // get our files from their paths
            val files = ArrayList<File>()
            for (str in filePaths) {
                files.add(File(str))
            }

            // create our multipart builder
            val multipartBuilder = MultipartBody.Builder()
            // FORM sets the body's content type to multipart/form-data, so each part is sent as a
            // named form field.
            multipartBuilder.setType(MultipartBody.FORM)

            // add our files to the multipart builder
            for (file in files) {
                multipartBuilder.addFormDataPart(
                    filesKey, file.name,
                    RequestBody.create("image/*".toMediaTypeOrNull(), file)
                )
            }

            // add our data to the multipart builder
            multipartBuilder.addFormDataPart(dataKey, dataValue)

            // finally build it
            return multipartBuilder.build()
        }
    }
}
