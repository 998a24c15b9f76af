package com.tordevik.postro

import android.app.Activity
import android.os.Looper
import android.view.View
import app.res.ViewIds
import com.tordevik.postro.crop.UcropSizeActivity
import com.yalantis.ucrop.view.UCropView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

/** Runs the main looper until the condition holds, while background work (downloads, decoding) goes on. */
fun waitUntil(tries: Int = 500, condition: () -> Boolean) {
    repeat(tries) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}

/** Runs the crop screen that the given screen started, crops with its done button and hands the result back. */
fun cropAndReturn(screen: Activity, cropRequest: ShadowActivity.IntentForResult) {
    val crop = Robolectric.buildActivity(UcropSizeActivity::class.java, cropRequest.intent).setup().get()
    waitUntil { crop.findViewById<UCropView>(ViewIds.cropView).cropImageView.drawable != null }
    crop.findViewById<View>(ViewIds.iconRotateRight).performClick()
    waitUntil { crop.isFinishing }
    shadowOf(screen).receiveResult(cropRequest.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
}
