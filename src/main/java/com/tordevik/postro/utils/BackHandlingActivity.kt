package com.tordevik.postro.utils

import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity

// Intercepts system Back via the dispatcher and routes it through onActivityBackPressed(),
// which subclasses can override.
open class BackHandlingActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is always enabled, so every Back press reaches onActivityBackPressed()
        // instead of the default handling.
        onBackPressedDispatcher.addCallback { onActivityBackPressed() }
    }

    /**
     * The default closes the activity, and an override that skips finish() keeps it open.
     */
    open fun onActivityBackPressed() {
        finish()
    }

}
