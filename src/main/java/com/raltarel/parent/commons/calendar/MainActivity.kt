/*
 * Activity that only performs the base creation step and sets no content view or state.
 */
package com.raltarel.parent.commons.calendar

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
