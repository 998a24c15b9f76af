/*
 * Splash screen built on PHSplashActivity that, once the parent's onCreate has run, resizes the
 * logo image, replaces its picture and restyles the title text. Both views are found by the
 * ph_splash ids.
 */
package com.tordevik.postro.splash

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tordevik.postro.R
import com.telriro.premiumhelper.ui.splash.PHSplashActivity

class SplashActivity : PHSplashActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val logoImage = this.findViewById<View?>(R.id.ph_splash_logo_image) as ImageView?
        try {
            // Both sides take the logo_size dimension. A missing resource is only logged, so the
            // title styling below still runs.
            logoImage!!.getLayoutParams().width = this.getResources().getDimension(R.dimen.logo_size)
                .toInt()
            logoImage.getLayoutParams().height = this.getResources().getDimension(R.dimen.logo_size)
                .toInt()
            logoImage.setImageResource(R.drawable.splash_icon)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
        val title = this.findViewById<View?>(R.id.ph_splash_title_text) as TextView?
        title!!.setTypeface(title.getTypeface(), 1)
        title.setTextColor(this.getResources().getColor(R.color.white))
    }
}
