/*
 * Gson-mapped handbook entry: a title plus a list of file strings.
 */
package com.raltarel.parent.handbook.models

import com.google.gson.annotations.SerializedName

data class ParentHandbook(@SerializedName("parent_handbook_title") val parentHandbookTitle: String,
                          @SerializedName("files")val parentHandbookFiles: ArrayList<String>)
