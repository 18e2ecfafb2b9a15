/*
 * Data binding adapters that fill a FilesRecyclerView from a layout attribute, given either as URI
 * strings or as FileModel objects. Each adapter clears the current URIs first, so a rebind
 * replaces the list instead of appending to it.
 */
@file:JvmName("FilesRecyclerViewKt")

package com.raltarel.parent.commons.files

import android.net.Uri
import android.view.View
import androidx.databinding.BindingAdapter
import com.raltarel.parent.commons.models.FileModel

/**
 * A rebind replaces the URIs; a null list (no item bound yet) hides the view.
 */
@BindingAdapter("files_uris_as_string_array")
fun setUriStringArrayToFilesRecyclerView(
    filesRecyclerView: FilesRecyclerView,
    values: ArrayList<String>?
) {
    filesRecyclerView.clearFileUris()
    filesRecyclerView.addFileUris1(values.orEmpty())
}

@BindingAdapter("files")
fun setFilesToFilesRecyclerView(
    filesRecyclerView: FilesRecyclerView,
    values: ArrayList<FileModel>?
) {
    filesRecyclerView.clearFileUris()
    // A null or empty list hides the view and leaves its list cleared.
    if(values == null || values.size == 0) {
        filesRecyclerView.visibility = View.GONE
        return
    }
    val uris = values.map {
        // A null fileUrl becomes a fixed https .png URL, which the adapter treats as a web image
        // and loads through Glide.
        Uri.parse(it.fileUrl ?: "https://files.example/images/logo.png")
    }
    filesRecyclerView.visibility = View.VISIBLE
    filesRecyclerView.addFileUris(uris)
}
