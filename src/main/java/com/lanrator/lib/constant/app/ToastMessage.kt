/*
 * Wraps Toast.makeText with the short duration; getInstance stores the application context, not
 * the caller's context.
 */
package com.lanrator.lib.constant.app

import android.content.Context
import android.widget.Toast

/** Short toasts of literal text. */
class ToastMessage private constructor(private val context: Context) {

    fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Each call creates a new instance; nothing is cached.
         */
        fun getInstance(context: Context) = ToastMessage(context.applicationContext)
    }
}
