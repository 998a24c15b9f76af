package com.tordevik.postro

import android.app.Application
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration

/** Starts the image loader once, before any screen or the canvas loads an image. */
class PostroApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this))
    }
}
