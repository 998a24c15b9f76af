// Stand-in for the premium-helper vendor SDK's splash screen, which can't be had here: it shows the
// splash layout, then opens the main screen named in the manifest's "ph_main_activity" meta-data and finishes.
package com.telriro.premiumhelper.ui.splash

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.tordevik.postro.R

open class PHSplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ph_activity_splash)
        Handler(Looper.getMainLooper()).postDelayed({ openMain() }, SPLASH_MILLIS)
    }

    private fun openMain() {
        val info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        val main = info.metaData.getString("ph_main_activity") ?: return
        startActivity(Intent().setClassName(this, main).putExtras(intent))
        finish()
    }

    companion object {
        const val SPLASH_MILLIS = 1500L
    }
}
