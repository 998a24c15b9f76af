// Stand-in for the premium-helper vendor SDK's main object (f_2, reached by f_2.P.a()), which can't be had here.
// It answers as a free install with no ads: not premium, no ads to load or show, remote config values from the
// Java system property "ph.<key>" (else the caller's default), a plain paywall that sells nothing, no review
// service, a plain rate dialog, and the app's onboarding pages shown over the given activity.
package com.telriro.premiumhelper

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import com.telriro.ads.d_2
import com.tordevik.postro.R as AppR
import onboarding.OnboardingScreen
import onboarding.PosterOnboardingTheme

class f_2 private constructor() {

    /** Set only through I0; a fresh process is never premium. */
    private var premium = false

    /** isPremium */
    fun q0(): Boolean = premium

    /** Refreshes the premium state; the stand-in has no purchases to read. */
    fun s0() {}

    /** Sets the premium state for this process. */
    fun I0(enabled: Boolean) {
        premium = enabled
    }

    fun W() = AdsPolicy()

    fun p0() = Ads()

    fun Q() = AdManager()

    fun m0() = Review()

    fun Y() = Rating()

    fun g0() = Paywall()

    fun V() = RemoteConfig()

    /** Premium offer: the paywall. */
    fun F0(activity: AppCompatActivity, theme: Int, delay: Int) {
        g0().b(activity, "offer")
    }

    /** Onboarding: the app's pages over the activity's content until the last page finishes. */
    fun N0(activity: AppCompatActivity) {
        val view = ComposeView(activity)
        view.setContent {
            PosterOnboardingTheme { OnboardingScreen(onFinish = { (view.parent as ViewGroup).removeView(view) }) }
        }
        activity.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** Premium fragment: the stand-in has none to add. */
    fun P0(fm: FragmentManager) {}

    /** Offer: the paywall. */
    fun Q0(activity: AppCompatActivity) {
        g0().b(activity, "offer")
    }

    class AdsPolicy {
        /** canShowAds */
        fun a(): Boolean = false
    }

    class Ads {
        /** Loads ads: there are none. */
        fun l() {}

        /** Opens the app's store page. */
        fun openStore(activity: Activity, source: String?) {
            val uri = Uri.parse("market://details?id=" + activity.packageName)
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: ActivityNotFoundException) {
                activity.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)))
            }
        }
    }

    class AdManager {
        fun b() = Interstitial()
    }

    class Interstitial {
        /** Shows an interstitial: there is none to show. */
        fun f(activity: Activity, callback: d_2) {}
    }

    class Review {
        /** Asks for an in-app review: the stand-in has no review service. */
        fun a(activity: Activity) {}
    }

    class Rating {
        /** The rate dialog: rate opens the store page. */
        fun b(activity: Activity, title: String, message: String) {
            AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(AppR.string.ph_rate) { _, _ -> Ads().openStore(activity, "rate_dialog") }
                .setNegativeButton(AppR.string.ph_later, null)
                .show()
        }

        /**
         * Feedback by mail to the support address of the remote config ("support_email"), the target (where the
         * feedback comes from) as the subject and the extra as the text.
         */
        fun sendFeedback(activity: AppCompatActivity, target: String?, extra: String?) {
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + RemoteConfig().b("support_email", "")))
                .putExtra(Intent.EXTRA_SUBJECT, target)
                .putExtra(Intent.EXTRA_TEXT, extra)
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    class Paywall {
        /** The paywall: the stand-in sells nothing, so it says so and unlocks nothing. */
        fun b(activity: Activity, source: String) {
            AlertDialog.Builder(activity)
                .setTitle(AppR.string.ph_paywall_title)
                .setMessage(AppR.string.ph_paywall_unavailable)
                .setPositiveButton(AppR.string.ph_close, null)
                .show()
        }
    }

    class RemoteConfig {
        fun b(key: String, default: String): String = System.getProperty("ph.$key") ?: default

        fun rateBarColors() = RateBarColors(null, null, null)
    }

    companion object P {
        private val instance = f_2()

        /** Id of the premium layout; the stand-in has none. */
        const val R = 0

        fun a(): f_2 = instance
    }
}
