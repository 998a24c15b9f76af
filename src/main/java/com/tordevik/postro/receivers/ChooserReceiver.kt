package com.tordevik.postro.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.tordevik.postro.utils.Utils

class ChooserReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Utils.onChooserTargetSelected()

        // The broadcast is sent only when context is non-null; the callback above always runs.
        context?.sendBroadcast(Intent("happy_moment_action"))
    }


}
