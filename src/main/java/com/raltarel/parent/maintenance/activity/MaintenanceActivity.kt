/*
 * Shows a maintenance notice: it inflates its view binding, then copies the "title", "message" and
 * "imageUrl" string extras from the launching intent into the title text, the message text and the
 * image view.
 */
package com.raltarel.parent.maintenance.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.raltarel.parent.commons.bindingadapters.loadImageToImageView
import com.raltarel.parent.databinding.MaintenanceActivityBinding

class MaintenanceActivity : AppCompatActivity() {
    private lateinit var binding: MaintenanceActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MaintenanceActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each missing extra reads as null, so its text view is left blank.
        if (intent != null) {
            val title = intent.getStringExtra("title")
            val message = intent.getStringExtra("message")
            val imageUrl = intent.getStringExtra("imageUrl")

            binding.txtNoticeTitle.text = title
            binding.message.text = message

            loadImageToImageView(binding.imgMaintenance, imageUrl)
        }
    }
}
