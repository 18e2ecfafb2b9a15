/*
 * Displays a remote file in a full-screen WebView by loading it through Google's online document
 * viewer. A progress dialog appears when loading starts and is dismissed once the page reports
 * full progress or the activity is destroyed.
 */
package com.raltarel.parent.commons

import android.app.ProgressDialog
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

class FileViewerActivity : AppCompatActivity() {

    private lateinit var webView: WebView
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        webView = WebView(this)
        webView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        webView.settings.javaScriptEnabled = true
        webView.settings.setSupportZoom(true)
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // This callback fires repeatedly as loading advances; only reaching 100 closes the
                // dialog.
                if (newProgress == 100) {
                    // Page has finished loading, hide the progress dialog
                    progressDialog?.dismiss()
                }
            }
        }

        setContentView(webView)


        // Without a file_url extra the WebView stays blank and no dialog is shown.
        if (intent.hasExtra("file_url")) {
            val fileUrl = intent.getStringExtra("file_url")!!
            // Encoding keeps the file URL's own query characters inside the viewer's url parameter
            // instead of splitting it.
            webView.loadUrl("https://docs.google.com/viewer?url=${Uri.encode(fileUrl)}")
            // Cancelable, so back closes the dialog while the page keeps loading.
            progressDialog = Dialogs.getBasicProgressDialog(this,"Loading...",true).also { it.show() }
        }
    }

    override fun onDestroy() {
        // Dismissing here avoids leaking the dialog's window if the activity closes before loading
        // finishes.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroy()
    }
}
