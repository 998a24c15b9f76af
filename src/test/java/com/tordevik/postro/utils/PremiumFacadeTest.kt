/*
 * Checks that both premium checks answer false and ads are not allowed, and that openPremium shows
 * an AlertDialog whose message is ph_paywall_unavailable; pressing its positive button leaves
 * isPremium false.
 */
package com.tordevik.postro.utils

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.tordevik.postro.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PremiumFacadeTest {
    @Test fun gatesAnswerUnpaidAndThePaywallUnlocksNothing() {
        assertFalse(PremiumFacade.isPremium())
        assertFalse(AppHelper.isPremium())
        assertFalse(PremiumFacade.instance.canShowAds())

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        PremiumFacade.openPremium(activity, "on_template_selected")
        // getLatestDialog gives the last dialog shown; the cast throws if the paywall is some
        // other dialog class.
        val paywall = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(paywall.isShowing)
        assertEquals(activity.getString(R.string.ph_paywall_unavailable),
            paywall.findViewById<TextView>(android.R.id.message)!!.text.toString())
        paywall.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertFalse(PremiumFacade.isPremium())
    }
}
