/*
 * Checks UpgradeActivity against the test BillingClient. The purchase button must show
 * BillingClient.PRICE followed by "/Year" and keep that label after a tap. Restore must open a
 * dialog with the unlicensed body and a restore-access button, and afterwards neither the
 * activity's purchase check nor PremiumFacade may report premium.
 */
package com.tordevik.postro.settings

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.BillingClient
import com.google.android.material.button.MaterialButton
import com.lanrator.lib.constant.app.isItemPurchased
import com.tordevik.postro.R
import com.tordevik.postro.utils.PremiumFacade
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class UpgradeActivityTest {
    @Test fun showsTheStorePriceAndRestoreIsRefusedUnlicensed() {
        val activity = Robolectric.buildActivity(UpgradeActivity::class.java).setup().get()
        // Advances the main looper by one second so the price can reach the button before it is
        // read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val purchase = activity.findViewById<MaterialButton>(R.id.button_purchase_all)
        assertEquals(BillingClient.PRICE + "/Year", purchase.text.toString())

        purchase.performClick()
        ShadowLooper.idleMainLooper()
        // The label is unchanged after the tap, so the purchase did not change the screen.
        assertEquals(BillingClient.PRICE + "/Year", purchase.text.toString())

        activity.findViewById<MaterialButton>(R.id.button_restore_purchase).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.unlicensed_dialog_body),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(activity.getString(R.string.restore_access_button), dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())

        // Both checks must still read false after the purchase and restore taps.
        assertFalse(activity.isItemPurchased())
        assertFalse(PremiumFacade.isPremium())
    }
}
