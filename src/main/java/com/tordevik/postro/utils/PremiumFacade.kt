/*
 * Most methods forward one call to the helper returned by f_2.P.a(), and @JvmStatic lets Java call
 * them statically. The helper is fetched once when the object initializes and is shared by every
 * method, so f_2.P.a() must be callable before PremiumFacade is first touched. The two share
 * methods build a system chooser whose IntentSender is a broadcast to ChooserReceiver. One
 * launches it through a ResultLauncher, the other with startActivity.
 */
package com.tordevik.postro.utils

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.tordevik.postro.receivers.ChooserReceiver
import com.telriro.premiumhelper.f_2
import permission.PermissionUtils
import app.res.StringIds
import result.ResultLauncher

object PremiumFacade {

    private val premiumHelper = f_2.P.a()
    @JvmField
    val premiumLayoutId = f_2.R

    /** The object itself, for callers that reach it as an instance. */
    val instance: PremiumFacade
        get() = this

    @JvmStatic
    fun isPremium(): Boolean = premiumHelper.q0()

    @JvmStatic
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean {
        // all stops at the first missing permission and returns true for an empty array.
        return permissions.all { PermissionUtils.hasPermission(context, it) }
    }

    fun shareWithChooser(context: Context, activityResultLauncher: ResultLauncher<Intent>, intent: Intent, titleId: Int) {
        // Request code 0 and the same target intent mean both share methods reuse one
        // PendingIntent, which FLAG_UPDATE_CURRENT refreshes. From Android 12 a mutability flag is
        // required, and MUTABLE lets the chooser add the chosen target to the broadcast.
        val builder = PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, ChooserReceiver::class.java),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )
        val builder2 = Intent.createChooser(intent, context.getString(titleId), builder.intentSender)
        // Launching through the caller's launcher delivers the chooser's result to that launcher's
        // callback. shareIntent gets no result back.
        activityResultLauncher.launch(builder2)
    }

    fun shareIntent(context: Context, intent: Intent, titleId: Int) {
        val builder = PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, ChooserReceiver::class.java),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )
        context.startActivity(Intent.createChooser(intent, context.getString(titleId), builder.intentSender))
    }

    @JvmStatic
    fun refreshPremium() {
        premiumHelper.s0()
    }

    fun setPremiumEnabled() {
        premiumHelper.I0(true)
    }

    fun canShowAds(): Boolean {
        return premiumHelper.W().a()
    }

    @JvmStatic
    fun loadAds() {
        premiumHelper.p0().l()
    }

    fun requestReview(activity: AppCompatActivity) {
        premiumHelper.m0().a(activity)
    }

    @JvmStatic
    fun showPremiumOffer(activity: AppCompatActivity, theme: Int = -1, delay: Int = 0) {
        premiumHelper.F0(activity, theme, delay)
    }

    @JvmStatic
    fun showInterstitial(activity: Activity) {
        premiumHelper.Q().b().f(activity, com.telriro.ads.d_2())
    }

    @JvmStatic
    fun showRateDialog(activity: Activity): Activity {
        premiumHelper.Y().b(
            activity,
            activity.getString(StringIds.rateDialogTitle),
            activity.getString(StringIds.rateDialogMessage)
        )
        // Returns the same activity so callers can chain on it.
        return activity
    }

    @JvmStatic
    fun showPaywall(activity: Activity, source: String) {
        premiumHelper.g0().b(activity, source)
    }

    /** The premium screen a locked item or the premium menu opens. */
    @JvmStatic
    fun openPremium(activity: Activity, source: String) {
        showPaywall(activity, source)
    }

    /** A move between the home screen's lists, where the helper may show an interstitial. */
    @JvmStatic
    fun onUserNavigation(activity: Activity) {
        showInterstitial(activity)
    }

    @JvmStatic
    fun showOnboarding(activity: AppCompatActivity) {
        premiumHelper.N0(activity)
    }

    @JvmStatic
    fun showPremiumFragment(fm: FragmentManager) {
        premiumHelper.P0(fm)
    }

    @JvmStatic
    fun showOffer(activity: AppCompatActivity) {
        premiumHelper.Q0(activity)
    }
}
