package com.raltarel.parent

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.raltarel.parent.commons.Toasts
import com.raltarel.parent.commons.storage.NetworkUtil
import com.raltarel.parent.databinding.NoInternetAvailableActivityBinding
import com.raltarel.parent.splashscreen.SplashScreenActivity

class NoInternetAvailableActivity : AppCompatActivity() {

    private lateinit var noInternetAvailableActivityBinding: NoInternetAvailableActivityBinding
    private val networkUtil: NetworkUtil by lazy { NetworkUtil(this) }
    /**
     * Matched in onActivityResult to recognise the return from data settings.
     */
    private val ENABLE_DATA_REQUEST_CODE = 101


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        noInternetAvailableActivityBinding=NoInternetAvailableActivityBinding.inflate(layoutInflater)
        setContentView(noInternetAvailableActivityBinding.root)
        initViews()
    }
    private fun initViews(){
        noInternetAvailableActivityBinding.btnEnableData.setOnClickListener {
            val intent = Intent(Intent.ACTION_MAIN)

            // Specify the package name and activity for the data usage settings
            intent.setClassName(
                "com.android.settings",
                "com.android.settings.Settings\$DataUsageSummaryActivity"
            )

            // Check if the intent can be resolved
            val resolveInfo = intent.resolveActivity(packageManager)

            // If the intent can be resolved, start the activity
            if (resolveInfo != null) {
                // The result code is ignored. Returning from settings only triggers a fresh
                // connectivity check.
                startActivityForResult(intent, ENABLE_DATA_REQUEST_CODE)
            } else {
                // If the intent cannot be resolved, show a toast
                Toasts.showToast(this, getString(R.string.message_unable_to_open_network_settings))
            }
        }




    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If the device is still offline, nothing happens and the user stays here to retry.
        if (requestCode == ENABLE_DATA_REQUEST_CODE) {
            // Check if the network is now connected
            checkNetworkAndNavigate()
        }
    }

    private fun checkNetworkAndNavigate() {
        if (networkUtil.isNetworkConnected()) {
            // Network is connected, navigate to the splash screen
            navigateToMainActivity()
        }
    }

    private fun navigateToMainActivity() {
        // Navigate to the splash screen
        val intent = Intent(this, SplashScreenActivity::class.java)
        startActivity(intent)
        // Finishing removes this screen from the back stack, so Back from the splash screen won't
        // return here.
        finish() // Close this activity
    }

}
