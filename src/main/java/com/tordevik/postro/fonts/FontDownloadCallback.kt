/*
 * Forwards font-folder import results to FontManageActivity: font paths start its ImportFontsTask,
 * and an error closes its progress card.
 */
package com.tordevik.postro.fonts

import fonts.FontsListener

class FontDownloadCallback(private val activity: FontManageActivity) :
    FontsListener {
    override fun onFontsReady(fontPath: ArrayList<String>) {
        activity.ImportFontsTask().execute(fontPath)
    }

    override fun onError(e: Exception) {
        e.printStackTrace()
        activity.hideDownloadDialog()
    }
}
