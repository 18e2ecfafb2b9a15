/*
 * Shows a horizontal strip of files, one per URI, where each item gets an image preview or a type
 * icon and can be tapped or, when enabled, deleted. The outer view owns the mutable fileUris list.
 * The inner adapter reads that list directly for its item count and for binding. The view holders
 * remove from the same list and report taps back through onFileClickListener. clearFileUris does
 * not refresh the adapter, so callers follow it with an add call or notifyDataSetChanged.
 */
package com.raltarel.parent.commons.files

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.raltarel.parent.R
import com.raltarel.parent.databinding.FileViewBinding
import java.io.File

class FilesRecyclerView(context: Context, attributeSet: AttributeSet? = null) :
    RecyclerView(context, attributeSet) {

    private val filesAdapter: FilesAdapter
    /**
     * The shared backing list: the adapter indexes it by position, and the delete icon removes
     * entries from it in place.
     */
    val fileUris: ArrayList<Uri> = arrayListOf()

    var enableDeleteAction = false
        set(value) {
            // After storing the flag, a full refresh rebinds every row, so rows already on screen
            // show or hide their delete icon to match it.
            field = value
            filesAdapter.notifyDataSetChanged()
        }

    /**
     * Read only when a holder is created, so a change affects new rows only. The layout must
     * contain the iconDelete, imgFileIcon and txtFileName views that FileViewBinding binds.
     */
    var fileViewLayoutResourceId = R.layout.file_view

    /**
     * By default a tap opens the file with FileUtil.viewFile; set this to null to make taps do
     * nothing.
     */
    var onFileClickListener: OnFileClickListener? = object : OnFileClickListener {
        override fun onFileClick(fileUri: Uri, position: Int, filesRecyclerView: RecyclerView) {
            FileUtil.viewFile(context, fileUri)
        }
    }

    init {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        filesAdapter = FilesAdapter()
        adapter = filesAdapter
    }

    fun notifyDataSetChanged() {
        adapter?.notifyDataSetChanged()
    }

    fun addFileUri(fileUri: Uri) {
        fileUris.add(fileUri)
        filesAdapter.notifyDataSetChanged()
    }

    fun addFileUris(fileUris: List<Uri>) {
        this@FilesRecyclerView.fileUris.addAll(fileUris)
        // Hides the whole strip if the list is still empty after adding; for example, adding an
        // empty list to an empty view gives GONE.
        visibility = if(this.fileUris.size > 0) VISIBLE else GONE
        notifyDataSetChanged()
    }

    /**
     * Same as addFileUris, except that each string is first parsed with Uri.parse.
     */
    fun addFileUris1(fileUris: List<String>) {
        this@FilesRecyclerView.fileUris.addAll(fileUris.map { Uri.parse(it) })
        visibility = if(this.fileUris.size > 0) VISIBLE else GONE
        notifyDataSetChanged()
    }

    fun clearFileUris() {
        // Neither notifies the adapter nor changes visibility; the binding adapters follow this
        // with an add call that does both.
        fileUris.clear()
    }

    private inner class FilesAdapter : Adapter<FilesAdapter.FileViewHolder>() {

        override fun getItemCount(): Int = fileUris.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
            return FileViewHolder(
                LayoutInflater.from(parent.context).inflate(fileViewLayoutResourceId, parent, false)
            )
        }

        override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
            // Set on every bind because holders are recycled and must reflect the current flag.
            holder.binding.iconDelete.visibility = if (enableDeleteAction) VISIBLE else GONE
            // Cancels any Glide load still pending for a recycled holder, so it cannot later
            // overwrite this row's image.
            Glide.with(holder.binding.imgFileIcon).clear(holder.binding.imgFileIcon)

            val fileName = File(fileUris[position].path).name
            // Shows two dots and then the last 10 characters of the name. For example,
            // holiday_photo.jpg becomes .._photo.jpg, while a.pdf becomes ..a.pdf.
            holder.binding.txtFileName.text = "..${fileName.takeLast(10)}"

            val fileUri = fileUris[position]

            // The branches are tried in order, and each image case returns early. Anything not
            // recognized as an image falls through to a type icon. A content URI must have a MIME
            // type the resolver reports, because a null type throws here.
            if (isContentUri(fileUri)) {
                val type = context.contentResolver.getType(fileUri)!!
                if (isMimeTypeImage(type)) {
                    holder.binding.imgFileIcon.setImageURI(fileUri)
                    return
                }
            }

            // Local and web images both load through Glide, which shows the PDF icon if the load
            // fails.
            if (isLocalFileUri(fileUri) && isImageUri(fileUri)) {
                Glide.with(holder.binding.imgFileIcon)
                    .load(fileUri)
                    .error(R.drawable.icon_pdf_file)
                    .into(holder.binding.imgFileIcon)
                return
            }

            if (isWebUri(fileUri) && isImageUri(fileUri)) {
                Glide.with(holder.binding.imgFileIcon)
                    .load(fileUri)
                    .error(R.drawable.icon_pdf_file)
                    .into(holder.binding.imgFileIcon)
                return
            }

            holder.binding.imgFileIcon.setImageBitmap(
                getBitmapForFileUri(
                    context,
                    fileUris[position]
                )
            )
        }

        private fun isImageUri(uri: Uri): Boolean {
            // This is a suffix test on the whole URI string, so pic.png?x=1 does not match. Only
            // jpeg, jpg and png count, in all lower or all upper case.
            val url = uri.toString()
            return url.endsWith("jpeg") || url.endsWith("jpg") || url.endsWith("JPEG") ||
                    url.endsWith("JPG") || url.endsWith("png") || url.endsWith("PNG")
        }

        private fun isMimeTypeImage(mimeType: String): Boolean {
            // For example, image/jpeg and image/png match, but image/gif does not.
            return mimeType.endsWith("jpeg") || mimeType.endsWith("jpg") || mimeType.endsWith("JPEG") ||
                    mimeType.endsWith("JPG") || mimeType.endsWith("png") || mimeType.endsWith("PNG")
        }

        private fun isContentUri(uri: Uri): Boolean {
            val url = uri.toString()
            return url.startsWith("content://")
        }

        private fun isWebUri(uri: Uri): Boolean {
            val url = uri.toString()
            return url.startsWith("http://") || url.startsWith("https://")
        }

        private fun isLocalFileUri(uri: Uri): Boolean {
            val url = uri.toString()
            return url.startsWith("file://")
        }

        private fun getBitmapForFileUri(context: Context, fileUri: Uri): Bitmap {
            // Content URIs are classified by the MIME type the resolver reports, and all other
            // URIs by the suffix of their path. In each when, the first matching case wins, and
            // spreadsheet types reuse the doc icon.
            if(isContentUri(fileUri)) {
                val type = context.contentResolver.getType(fileUri)!!
                return when {
                    type.endsWith("pdf") -> BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.icon_pdf_file
                    )
                    type.endsWith("mp3") || type == "audio/mpeg" -> BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.icon_audio_file
                    )
                    // Office MIME types are matched by their endings, for example
                    // application/vnd.openxmlformats-officedocument.wordprocessingml.document.
                    type.endsWith("doc") || type.endsWith("docx") || type.endsWith("msword") ||
                            type.endsWith("wordprocessingml.document") -> BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.icon_doc_file
                    )
                    type.endsWith("xsl") || type.endsWith("xlsx") || type.endsWith("csv") ->
                        BitmapFactory.decodeResource(context.resources, R.drawable.icon_doc_file)
                    type.endsWith("mp4") -> BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.icon_mp4_file
                    )
                    type.endsWith("ppt") || type.endsWith("pptx") || type.endsWith("powerpoint") ||
                            type.endsWith("presentationml.presentation") -> BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.icon_ppt_file
                    )
                    type.endsWith("txt") || type.endsWith("rtf") || type == "text/plain" -> BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.icon_txt_file
                    )
                    type.endsWith("zip") -> BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.icon_zip_file
                    )
                    else -> BitmapFactory.decodeResource(context.resources, R.drawable.icon_file)
                }
            }
            // Matches on the path suffix; for example, /docs/report.docx hits the docx case. A URI
            // with no path throws here.
            val url = fileUri.path!!
            return when {
                url.endsWith("pdf") -> BitmapFactory.decodeResource(context.resources, R.drawable.icon_pdf_file)
                url.endsWith("mp3") -> BitmapFactory.decodeResource(context.resources, R.drawable.icon_audio_file)
                url.endsWith("doc") || url.endsWith("docx") -> BitmapFactory.decodeResource(context.resources, R.drawable.icon_doc_file)
                url.endsWith("xls") || url.endsWith("xlsx") || url.endsWith("csv") -> BitmapFactory.decodeResource(context.resources, R.drawable.icon_doc_file)
                url.endsWith("mp4") -> BitmapFactory.decodeResource(context.resources, R.drawable.icon_mp4_file)
                url.endsWith("ppt") || url.endsWith("pptx") -> BitmapFactory.decodeResource(context.resources, R.drawable.icon_ppt_file)
                url.endsWith("txt") || url.endsWith("rtf") -> BitmapFactory.decodeResource(context.resources, R.drawable.icon_txt_file)
                url.endsWith("zip") -> BitmapFactory.decodeResource(context.resources, R.drawable.icon_zip_file)
                else -> BitmapFactory.decodeResource(context.resources, R.drawable.icon_file)
            }
        }

        inner class FileViewHolder(view: View) : ViewHolder(view) {
            val binding = FileViewBinding.bind(view)

            init {
                binding.iconDelete.setOnClickListener {
                    val position = adapterPosition
                    // NO_POSITION means the item is already removed or not yet laid out, so the
                    // tap is ignored instead of removing the wrong index.
                    if (position != RecyclerView.NO_POSITION) {
                        // Edits the shared list directly, then animates only the removed row
                        // instead of refreshing them all.
                        fileUris.removeAt(position)
                        notifyItemRemoved(position)
                    }
                }
                // Taps on the icon and on the name both pass the current URI, its position and
                // this view to the listener.
                binding.imgFileIcon.setOnClickListener {
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    onFileClickListener?.onFileClick(fileUris[adapterPosition], adapterPosition, this@FilesRecyclerView)
                }
                binding.txtFileName.setOnClickListener {
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    onFileClickListener?.onFileClick(fileUris[adapterPosition], adapterPosition, this@FilesRecyclerView)
                }
            }

        }
    }

    interface OnFileClickListener {
        fun onFileClick(fileUri: Uri, position: Int, filesRecyclerView: RecyclerView)
    }

}
