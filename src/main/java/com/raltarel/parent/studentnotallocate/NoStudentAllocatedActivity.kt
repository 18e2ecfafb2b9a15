/*
 * Shows a screen from its view-binding layout; its one wired control, the exit button, closes the
 * activity through finish().
 */
package com.raltarel.parent.studentnotallocate

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.raltarel.parent.databinding.NoStudentAllocateActivityBinding

class NoStudentAllocatedActivity : AppCompatActivity() {
    private lateinit var binding: NoStudentAllocateActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NoStudentAllocateActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Nothing is saved or passed back on exit.
        binding.btnExit.setOnClickListener { finish() }
    }
}
