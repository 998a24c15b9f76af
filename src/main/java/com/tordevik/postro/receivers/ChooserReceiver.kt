/*
 * On any broadcast, runs AppHelper.onImageShared and then sends a happy_moment_action intent for
 * other receivers to pick up.
 */
package com.tordevik.postro.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.tordevik.postro.utils.AppHelper

class ChooserReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        AppHelper.onImageShared()

        // Skipped when context is null, though onImageShared has already run by then.
        context?.sendBroadcast(Intent("happy_moment_action"))
    }


}
