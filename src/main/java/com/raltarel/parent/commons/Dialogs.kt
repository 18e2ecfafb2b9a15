/*
 * Builds, without showing, a ProgressDialog with the given message; callers decide when to show
 * and dismiss it.
 */
package com.raltarel.parent.commons

import android.app.ProgressDialog
import android.content.Context

class Dialogs {
    companion object{

        fun getBasicProgressDialog(context: Context, message: String, cancelable: Boolean = true): ProgressDialog {
            val progressDialog = ProgressDialog(context)
            progressDialog.setMessage(message)
            progressDialog.setCancelable(cancelable)
            return progressDialog
        }

    }



}
