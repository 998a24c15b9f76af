package com.lanrator.lib.constant.app

import android.content.Context
import android.graphics.Typeface

/** Typefaces from the app's assets or from font files, each loaded once. */
class Typefaces {
    fun getFromAssets(context: Context, path: String): Typeface =
        cache.getOrPut("asset:$path") { Typeface.createFromAsset(context.assets, path) }!!

    fun getFromPath(path: String): Typeface? = cache.getOrPut(path) {
        try {
            Typeface.createFromFile(path)
        } catch (e: RuntimeException) {
            null
        }
    }

    companion object {
        private val cache = HashMap<String, Typeface?>()
    }
}
