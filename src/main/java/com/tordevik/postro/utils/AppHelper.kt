package com.tordevik.postro.utils

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.tordevik.postro.R
import com.tordevik.postro.settings.FeedbackActivity
import com.tordevik.postro.settings.UpgradeActivity
import com.tordevik.postro.settings.WebContentActivity
import ui.rate.RateBarDialog

/**
 * The app's own actions beside PremiumFacade, as the settings and preview screens call them.
 */
object AppHelper {

    @JvmStatic
    fun isPremium(): Boolean = PremiumFacade.isPremium()

    /** Gets the premium helper's ads ready for a screen that is about to show. */
    @JvmStatic
    fun prepareActivity(activity: Activity) {
        PremiumFacade.loadAds()
    }

    @JvmStatic
    fun openPremium(activity: Activity, source: String) {
        PremiumFacade.openPremium(activity, source)
    }

    /** An image (or the app) left through a share; the premium helper has nothing to do for it. */
    @JvmStatic
    fun onImageShared() {
    }

    @JvmStatic
    fun startChooser(activity: Activity, intent: Intent, titleRes: Int) {
        PremiumFacade.shareIntent(activity, intent, titleRes)
    }

    /** Shares the app's store link as text. */
    @JvmStatic
    fun shareApp(activity: Activity) {
        val link = "https://play.google.com/store/apps/details?id=" + activity.packageName
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text, link))
        startChooser(activity, intent, R.string.share_app_title)
    }

    /** The privacy policy page, as the upgrade screen opens it. */
    @JvmStatic
    fun openPrivacyPolicy(activity: Activity) {
        activity.startActivity(
            Intent(activity, WebContentActivity::class.java)
                .putExtra("param_title", activity.getString(R.string.txt_privacy_policy))
                .putExtra("param_url", activity.getString(R.string.web_privacy))
                .putExtra("param_type", 6)
        )
    }

    /** The feedback screen, which mails the message with a device report. */
    @JvmStatic
    fun contactSupport(activity: Activity) {
        activity.startActivity(Intent(activity, FeedbackActivity::class.java))
    }

    @JvmStatic
    fun showRateDialog(fm: FragmentManager) {
        RateBarDialog.show(fm, -1, "settings", null)
    }

    /** Restoring is the upgrade screen's own: it opens there. */
    @JvmStatic
    fun restorePurchases(activity: Activity) {
        activity.startActivity(Intent(activity, UpgradeActivity::class.java))
    }
}
