package com.tordevik.postro

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import app.res.ViewIds
import com.tordevik.postro.crop.UcropSizeActivity
import com.yalantis.ucrop.view.UCropView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowNetworkCapabilities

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

/** The active network reports Wi-Fi, which the screens' network checks ask for before a request. */
fun onWifi(context: Context) {
    val connectivity = context.getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}
