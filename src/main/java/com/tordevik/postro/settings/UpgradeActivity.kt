/*
 * Shows a subscription upsell screen that sells one yearly subscription through the Play Billing
 * client and lets the user restore one already owned. onCreate reads the launch extras, builds the
 * views and connects billing. Once connected, the product details are queried and the price is
 * placed on the purchase button, which launches the billing flow. New purchases arrive in
 * onPurchasesUpdated. The restore button first passes a one-time license check and then runs
 * RestoreTask to query owned subscriptions off the main thread. Both paths end in
 * onPurchaseCompleted, and the unlocked flag and row go back to the caller when the user leaves
 * with back.
 */
package com.tordevik.postro.settings

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.tordevik.postro.R
import com.tordevik.postro.room.TemplateDatabase
import com.google.android.material.button.MaterialButton
import analytics.ftue.SharedPrefsFtueAnalytics
import com.google.android.vending.licensing.AESObfuscator
import com.google.android.vending.licensing.LicenseChecker
import com.google.android.vending.licensing.LicenseCheckerCallback
import com.google.android.vending.licensing.ServerManagedPolicy
import com.lanrator.lib.constant.app.Constants
import com.lanrator.lib.constant.app.ToastMessage
import com.lanrator.lib.constant.app.getRealScreenDimen
import com.lanrator.lib.constant.app.getStatusBarHeight
import com.lanrator.lib.constant.app.isItemPurchased
import com.lanrator.lib.constant.app.isRestoreLicenceChecked
import com.lanrator.lib.constant.app.isTablet
import com.lanrator.lib.constant.app.setItemPurchased
import com.lanrator.lib.constant.app.setRestoreLicenceChecked
import com.lanrator.lib.constant.app.toPx
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer

class UpgradeActivity : AppCompatActivity(), PurchasesUpdatedListener {

    /**
     * Created in setupBillingClient. querySkuDetails, the acknowledge calls and RestoreTask
     * dereference it with !!, so they rely on onCreate having already run setupBillingClient.
     */
    private var billingClient: BillingClient? = null
    /**
     * Holds the result of the latest details query. launchPurchaseFlow uses it directly and only
     * queries again while it is still null.
     */
    private var skuDetails: SkuDetails? = null
    /**
     * Analytics event marked as seen after a successful purchase. readIntentExtras always replaces
     * this initial value.
     */
    private var eventName: String = "event_purchase"
    /**
     * Value passed in through the "row" extra and handed back unchanged in the result intent. It
     * stays -1 when the caller gave none.
     */
    private var row = -1
    /**
     * Seeded from the stored purchase flag and set by purchases and restores. It is returned as
     * "is_unlocked", and while it is true onBillingSetupFinished skips the price query.
     */
    private var unlocked = false
    /**
     * Created in checkLicense so showLicenseDialogLater can post dialog work to the thread that
     * created it.
     */
    private var handler: Handler? = null
    /**
     * Built in checkLicense. startLicenseCheck and the dialog's positive button dereference it
     * with !!, so they must run only after checkLicense has built it.
     */
    private var licenseChecker: LicenseChecker? = null

    /**
     * Assigned only when a restore starts. Until then, reading it throws, which the catch in
     * onBackPressed absorbs.
     */
    private lateinit var restoreTask: RestoreTask

    /**
     * Returns silently until the client is connected. With cached details it opens the purchase
     * sheet. Otherwise it queries with purchaseAfterInit set, and the query callback calls back
     * here once skuDetails is filled, so a tap made before the price loaded still ends in the
     * flow.
     */
    private fun launchPurchaseFlow() {
        if (billingClient == null || !billingClient!!.isReady) {
            return
        }

        if (skuDetails != null) {
            val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails!!).build()
            billingClient!!.launchBillingFlow(this, flowParams)
        } else {
            querySkuDetails(true)
        }
    }

    /**
     * Asks only for the single subscription product. Only a zero response code with a non-empty
     * list stores the first entry and shows its price. An error code, a null list or an empty list
     * all show the plain subscribe label and skip the purchase, even when purchaseAfterInit was
     * set.
     */
    private fun querySkuDetails(purchaseAfterInit: Boolean = false) {
        val skuList: MutableList<String> = mutableListOf()
        skuList.add("test_gold_yearly")
        val params = SkuDetailsParams.newBuilder().setSkusList(skuList)
            .setType(BillingClient.SkuType.SUBS).build()

        billingClient!!.querySkuDetailsAsync(
            params
        ) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == 0) {
                // Process the result.
                if (skuDetailsList != null) {
                    if (skuDetailsList.size > 0) {
                        skuDetails = skuDetailsList[0]
                        showSubscriptionInfo(skuDetails!!.price, false)
                        if (purchaseAfterInit) {
                            launchPurchaseFlow()
                        }
                    } else {
                        showSubscriptionInfo(null, false)
                    }
                } else {
                    showSubscriptionInfo(null, false)
                }
            } else {
                showSubscriptionInfo(null, false)
            }
        }
    }

    /**
     * Runs on phones only and picks the image height and margins from the second entry of
     * getRealScreenDimen(). The first band whose lower bound the height reaches wins, and below
     * 800 nothing changes. For example, a height of 2340 lands in the 2200 band. If 16.toPx()
     * gives 48, the button margin becomes (48 × 3.2).toInt() = 153.
     */
    private fun setupLayoutAndAnimate() {
        if (!isTablet) {
            val displayDimen = getRealScreenDimen()
            val screenHeight = displayDimen[1]

            val appCompatImageView =
                findViewById<AppCompatImageView>(R.id.appCompatImageView)
            val layoutParamsImage = appCompatImageView.layoutParams as ConstraintLayout.LayoutParams
            val  button_purchase_all = findViewById<MaterialButton>(R.id.button_purchase_all)
            val layoutParamsGetButton = button_purchase_all.layoutParams as LinearLayout.LayoutParams
            val privacy = findViewById<AppCompatTextView>(R.id.text_view_privacy_policy)
            val layoutParamsPrivacy = privacy.layoutParams as LinearLayout.LayoutParams
            val unlimitedText =
                findViewById<AppCompatTextView>(R.id.appCompatTextViewUnlimited)
            val layoutParamsUnlimited = unlimitedText.layoutParams as LinearLayout.LayoutParams

            val mediumSize = 16.toPx().toFloat()
            if (screenHeight >= 2560) {
                layoutParamsImage.height = 300.toPx()
                layoutParamsUnlimited.topMargin = (mediumSize * 3).toInt()
                layoutParamsGetButton.topMargin = (mediumSize * 5).toInt()
                layoutParamsPrivacy.topMargin = layoutParamsGetButton.topMargin
            } else if (screenHeight >= 2200) {
                layoutParamsImage.height = 260.toPx()
                layoutParamsUnlimited.topMargin = (mediumSize * 3).toInt()
                layoutParamsGetButton.topMargin = (mediumSize * 3.2f).toInt()
                layoutParamsPrivacy.topMargin = (mediumSize * 3.8f).toInt()
            } else if (screenHeight >= 2100) {
                layoutParamsImage.height = 235.toPx()
                layoutParamsUnlimited.topMargin = (mediumSize * 2.8f).toInt()
                layoutParamsGetButton.topMargin = (mediumSize * 3.8f).toInt()
                layoutParamsPrivacy.topMargin = (mediumSize * 4.0f).toInt()
            } else if (screenHeight >= 2000) {
                layoutParamsImage.height = 220.toPx()
                layoutParamsUnlimited.topMargin = (mediumSize * 2.0f).toInt()
                layoutParamsGetButton.topMargin = (mediumSize * 3.0f).toInt()
                layoutParamsPrivacy.topMargin = layoutParamsUnlimited.topMargin
            } else  if (screenHeight >= 1800) {
                layoutParamsImage.height = 200.toPx()
                layoutParamsUnlimited.topMargin = (mediumSize * 2.0f).toInt()
                layoutParamsGetButton.topMargin = (mediumSize * 3.0f).toInt()
                layoutParamsPrivacy.topMargin = layoutParamsUnlimited.topMargin
            } else if (screenHeight >= 1024) {
                layoutParamsImage.height = 180.toPx()
                layoutParamsUnlimited.topMargin = (mediumSize * 1.0f).toInt()
                layoutParamsGetButton.topMargin = (mediumSize * 2.0f).toInt()
                layoutParamsPrivacy.topMargin = layoutParamsGetButton.topMargin
            } else if (screenHeight >= 800) {
                layoutParamsImage.height = 160.toPx()
                layoutParamsUnlimited.topMargin = (mediumSize * 1.0f).toInt()
                layoutParamsGetButton.topMargin = (mediumSize * 1.8f).toInt()
                layoutParamsPrivacy.topMargin = (mediumSize * 2.0f).toInt()
            }
            // Assigning the params back makes each view request a new layout with the changed
            // values.
            appCompatImageView.layoutParams = layoutParamsImage
            button_purchase_all.layoutParams = layoutParamsGetButton
            privacy.layoutParams = layoutParamsPrivacy
            unlimitedText.layoutParams = layoutParamsUnlimited
        }

        // RGB_565 uses two bytes per pixel and has no alpha, and the bitmap is cached in memory
        // and on disk.
        val options = DisplayImageOptions.Builder()
            .displayer(FadeInBitmapDisplayer(260))
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build()

        // Loads the header image through the shared image loader 160 ms later, fading it in over
        // 260 ms with the options above.
        Handler().postDelayed({
            ImageLoader.getInstance().displayImage(
                "drawable://2131231082",
                findViewById<AppCompatImageView>(R.id.appCompatImageView),
                options
            )
        }, 160)


        // Fades the whole container from the zero alpha set in initViews to fully opaque over 480
        // ms.
        val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
        animator.addUpdateListener { valueAnimator ->
            findViewById<ConstraintLayout>(R.id.container).alpha =
                valueAnimator.animatedValue as Float
        }
        animator.duration = 480
        animator.start()

    }

    /**
     * When autoRenewing is true, the button shows the subscribed label. Otherwise a known price
     * appears 310 ms later as price plus "/Year", with the price at full size and the suffix at
     * 70%. For "$9.99", characters 0–5 keep size 1 and "/Year" spans 5–10. With no price, the
     * plain subscribe label appears at once.
     */
    private fun showSubscriptionInfo(price: String?, autoRenewing: Boolean) {
        if (autoRenewing) {
            findViewById<MaterialButton>(R.id.button_purchase_all).text =
                getString(R.string.txt_subscribed)
            findViewById<MaterialButton>(R.id.button_purchase_all).visibility = View.VISIBLE
        } else {
            if (price != null) {
                Handler().postDelayed({
                    val costLabel = "$price/Year"
                    val text =
                        SpannableString(costLabel)
                    text.setSpan(
                        RelativeSizeSpan(1f), 0,
                        price.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    text.setSpan(
                        RelativeSizeSpan(0.7f), price.length,
                        costLabel.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    findViewById<MaterialButton>(R.id.button_purchase_all).setText(
                        text,
                        TextView.BufferType.SPANNABLE
                    )
                    findViewById<MaterialButton>(R.id.button_purchase_all).visibility = View.VISIBLE
                }, 310)
            } else {
                findViewById<MaterialButton>(R.id.button_purchase_all).visibility = View.VISIBLE
                findViewById<MaterialButton>(R.id.button_purchase_all).text =
                    getString(R.string.txt_subscribe)
            }
        }
    }

    /**
     * The listener set here sends every purchase result to onPurchasesUpdated. Pending purchases
     * are enabled, so a purchase can arrive unfinished and then gets the pending toast.
     */
    private fun setupBillingClient() {
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()

        billingClient!!.startConnection(object : BillingClientStateListener {
            // Runs for any setup result, successful or not. It queries the price only while the
            // subscription is not owned, so an owned one keeps the subscribed label set in
            // initViews.
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (!unlocked) {
                    querySkuDetails(false)
                }
            }
            override fun onBillingServiceDisconnected() {

            }
        })
    }

    private fun checkLicense(): Boolean {
        if (applicationContext.isRestoreLicenceChecked()) {
            return true
        }

        handler = Handler()
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        // Construct the LicenseChecker with a policy.
        val policy = ServerManagedPolicy(
            this,
            AESObfuscator(
                Constants.SALT,
                packageName, deviceId
            )
        )

        licenseChecker = LicenseChecker(
            this, policy, getString(R.string.KEY_BASE)
        )

        startLicenseCheck()
        return false
    }

    /**
     * The callback decides what follows the check. allow starts the restore, dontAllow shows a
     * dialog, and applicationError ends the check with no dialog and no restore.
     */
    private fun startLicenseCheck() {
        licenseChecker!!.checkAccess(object : LicenseCheckerCallback {
            override fun allow(reason: Int) {
                // A result that arrives while the activity is finishing starts nothing.
                if (isFinishing) {
                    return
                }

                // Stored before the restore starts, so checkLicense returns true on every later
                // tap.
                applicationContext.setRestoreLicenceChecked()

                // RESTORE TASK
                restoreTask = RestoreTask()
                restoreTask.execute()
            }

            override fun applicationError(errorCode: Int) {

            }

            // Any reason other than the one noted below gets the restore-access dialog instead of
            // the retry dialog.
            override fun dontAllow(reason: Int) {
                // 291 asks for a retry
                showLicenseDialogLater(reason == 291)
            }
        })

    }

    /**
     * Posts to the handler created in checkLicense, so the dialog is built on that thread whatever
     * thread delivered the refusal.
     */
    private fun showLicenseDialogLater(retry: Boolean) {
        handler!!.post {
            showLicenseDialog(if (retry) 1 else 0)
        }
    }

    /**
     * State 1 selects the retry wording, and any other value selects the restore-access wording.
     * The quit button only dismisses the dialog and leaves the activity open.
     */
    protected fun showLicenseDialog(state: Int) {
        if (isFinishing) {
            return
        }

        val dialogTitle: Int
        val dialogMessage: Int
        val dialogButton: Int

        val retry = state == 1

        dialogTitle = R.string.unlicensed_dialog_title
        dialogMessage = if (retry)
            R.string.unlicensed_dialog_retry_body
        else
            R.string.unlicensed_dialog_body
        dialogButton = if (retry)
            R.string.retry_button
        else
            R.string.restore_access_button

        // Construct an alert dialog
        val builder = AlertDialog.Builder(this)
        builder.setTitle(dialogTitle)
        builder.setMessage(dialogMessage)
        builder.setPositiveButton(
            dialogButton,
            object : DialogInterface.OnClickListener {

                // Captures the choice made when this dialog was built. Retry runs the same checker
                // again, and the other mode calls followLastLicensingUrl on it.
                private val retryMode: Boolean = retry

                override fun onClick(dialog: DialogInterface, which: Int) {
                    if (this.retryMode) {
                        startLicenseCheck()
                    } else {
                        licenseChecker!!.followLastLicensingUrl(this@UpgradeActivity)
                    }
                }
            })
        builder.setNegativeButton(
            R.string.quit_button
        ) { dialog, _ -> dialog.dismiss() }
        builder.create().show()
    }

    /**
     * Used by the restore button. getRestoreTask throws if no task was ever set, because the field
     * is lateinit.
     */
    fun setRestoreTask(temp: RestoreTask) {
        restoreTask = temp
    }

    fun getRestoreTask(): RestoreTask {
        return restoreTask
    }

    private fun readIntentExtras() {
        TemplateDatabase.getDatabase(applicationContext)!!
        row = intent.getIntExtra("row", -1)
        // The same "event_purchase" key is checked and read. Without that extra the event becomes
        // "purchase_direct".
        if (intent.hasExtra("event_purchase")) {
            eventName = intent.getStringExtra("event_purchase")!!
        } else {
            eventName = "purchase_direct"
        }
        // Starts from the stored purchase flag, so a past purchase is reported back even if
        // billing never connects.
        unlocked = isItemPurchased()
    }

    private fun showPurchaseNotFound() {
        ToastMessage.getInstance(this!!)
            .showToast(getString(R.string.txt_purchase_not_found));
    }

    /*
    * show purchase pending toast
    * */
    private fun showPurchasePending() {
        ToastMessage.getInstance(this!!)
            .showToast(getString(R.string.txt_purchase_pending_description));
    }

    /**
     * Called with false from onPurchasesUpdated and with true from RestoreTask. It persists the
     * purchased flag, forces the subscribed label and sets unlocked, so the result returned on
     * back reports the unlock. Only the toast depends on restored.
     */
    private fun onPurchaseCompleted(restored: Boolean) {
        setItemPurchased(true, applicationContext.getString(R.string.txt_subscribed))
        findViewById<MaterialButton>(R.id.button_purchase_all).visibility = View.VISIBLE
        findViewById<MaterialButton>(R.id.button_purchase_all).text =
            getString(R.string.txt_subscribed)
        unlocked = true
        if (restored) {
            ToastMessage.getInstance(this!!)
                .showToast(getString(R.string.txt_restored_purchase));
        } else {
            ToastMessage.getInstance(this!!)
                .showToast(getString(R.string.txt_item_purchased));
        }

    }

    private fun initViews() {
        // The container starts transparent until setupLayoutAndAnimate fades it in.
        findViewById<ConstraintLayout>(R.id.container).alpha = 0.0f

        findViewById<MaterialButton>(R.id.button_purchase_all).visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.imageViewClose)
            .setOnClickListener {
                // The close image goes through onBackPressed, so it returns the same result intent
                // as the back key.
                onBackPressed()
            }

        // Makes the hidden button visible again right away. It shows the subscribed label for a
        // stored purchase, otherwise the subscribe label, which a later price query replaces.
        showSubscriptionInfo(null, isItemPurchased())

        findViewById<MaterialButton>(R.id.button_purchase_all).setOnClickListener {
            launchPurchaseFlow()
        }

        findViewById<View>(R.id.button_restore_purchase).setOnClickListener {
            // When the license was already checked, the restore starts here. Otherwise
            // checkLicense starts it from its allow callback.
            if (checkLicense()) {
                setRestoreTask(RestoreTask())
                getRestoreTask().execute()
            }
        }

        // Both link spans open WebContentActivity with a title, a url and a numeric type under
        // request code 1. They draw in white with no underline or background.
        val privacyPolicyClickListener = object : ClickableSpan() {
            override fun onClick(view: View) {
                val intent = Intent(this@UpgradeActivity, WebContentActivity::class.java)
                intent.putExtra("param_title", getString(R.string.txt_privacy_policy))
                intent.putExtra("param_url", getString(R.string.web_privacy))
                intent.putExtra("param_type", 6)
                startActivityForResult(intent, 1)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = Color.WHITE
                ds.bgColor = 0
                ds.linkColor = Color.WHITE
            }
        }

        val termsOfUsageClickListener = object : ClickableSpan() {
            override fun onClick(view: View) {
                val intent = Intent(this@UpgradeActivity, WebContentActivity::class.java)
                intent.putExtra("param_title", getString(R.string.txt_terms_of_usage))
                intent.putExtra("param_url", getString(R.string.web_terms))
                intent.putExtra("param_type", 5)
                startActivityForResult(intent, 1)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = Color.WHITE
                ds.bgColor = 0
                ds.linkColor = Color.WHITE
            }
        }

        val offBlack =
            ContextCompat.getColor(applicationContext, R.color.off_black)
        val ss =
            SpannableString(getString(R.string.purchase_terms))
        // The offsets are fixed character positions in the purchase_terms string, so any change to
        // that text must move these ranges with it.
        ss.setSpan(ForegroundColorSpan(offBlack), 312, 326, 33)
        ss.setSpan(privacyPolicyClickListener, 312, 326, 33)
        ss.setSpan(ForegroundColorSpan(offBlack), 331, 343, 33)
        ss.setSpan(termsOfUsageClickListener, 331, 343, 33)
        findViewById<AppCompatTextView>(R.id.text_view_privacy_policy).movementMethod =
            LinkMovementMethod()
        findViewById<AppCompatTextView>(R.id.text_view_privacy_policy).setText(
            ss,
            TextView.BufferType.SPANNABLE
        )
        // A transparent highlight hides the tap highlight that LinkMovementMethod would otherwise
        // paint over a pressed link.
        findViewById<AppCompatTextView>(R.id.text_view_privacy_policy).highlightColor =
            Color.TRANSPARENT

        // The window lays out under the status bar (see onCreate), so the close button is pushed
        // down by the bar height plus 16.toPx().
        val headerMargin = getStatusBarHeight() + 16.toPx()
        val layoutParams =
            findViewById<AppCompatImageView>(R.id.imageViewClose)
                .layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = headerMargin
        findViewById<AppCompatImageView>(R.id.imageViewClose).layoutParams = layoutParams

        // Deferred by 120 ms, which also delays the fade-in and the header image load.
        Handler().postDelayed({
            setupLayoutAndAnimate()
        }, 120)

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        val window = window
        // These flags are set before super.onCreate and let content draw under the transparent
        // status bar, which initViews then offsets for.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor =
            ContextCompat.getColor(applicationContext!!, R.color.transparent)
        window.navigationBarColor =
            ContextCompat.getColor(applicationContext, R.color.colorPrimary)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upgrade_old)
        // readIntentExtras must run before setupBillingClient, because the setup callback reads
        // unlocked to decide whether to query the price.
        readIntentExtras()
        initViews()
        setupBillingClient()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home finishes without setting a result, unlike onBackPressed.
            android.R.id.home -> finish()
        }
        return true
    }

    override fun onBackPressed() {
        // Cancels a running restore so its onPostExecute does not run after the activity finishes.
        try {
            if (restoreTask.status == AsyncTask.Status.RUNNING) {
                restoreTask.cancel(true)
            }
        } catch (ignore: Exception) {
        }
        // The result always uses RESULT_OK and carries the current unlocked flag and the original
        // row.
        var intent = Intent()
        intent.putExtra("is_unlocked", unlocked)
        intent.putExtra("row", row)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onDestroy() {
        if (billingClient != null) {
            // The connection is ended only when the client reports ready.
            if (billingClient!!.isReady) {
                billingClient!!.endConnection()
            }
        }
        findViewById<ConstraintLayout>(R.id.container).removeAllViews()
        super.onDestroy()
    }

    /*
     * On purchase completed
     * */
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Only a zero response code with at least one purchase is handled. Other codes, such as a
        // cancel or an error, change nothing on screen.
        if (result.responseCode == 0 && purchases != null) {
            if (purchases.size > 0) {
                for (purchase in purchases) {

                    // only the subscription sku is handled
                    val isFound =
                        purchase.sku == "test_gold_yearly"

                    // Purchases of any other product are skipped.
                    if (isFound) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            if (!purchase.isAcknowledged) {

                                val acknowledgeParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.purchaseToken)
                                        .build()
                                // The acknowledge result is ignored, and the purchase completes
                                // without waiting for it.
                                billingClient!!.acknowledgePurchase(acknowledgeParams) {
                                }
                            }
                            // Any state other than PURCHASED falls to the pending toast below.
                            onPurchaseCompleted(false)
                            try {
                                // report the purchase event
                                SharedPrefsFtueAnalytics(this@UpgradeActivity).markEventSeen(eventName)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            // pending purchase
                            showPurchasePending()
                        }
                    }
                }
            }
        }
    }

    /**
     * Queries owned subscriptions on a background thread and writes the activity's unlocked field
     * from there. onPostExecute then reads it on the main thread. The task is an inner class and
     * keeps a reference to the activity, which the lint suppression covers.
     */
    @SuppressLint("StaticFieldLeak")
    inner class RestoreTask : android.os.AsyncTask<Void, Void, String>() {

        /**
         * Set only by a matching purchase. Where the list holds several matches, the last one
         * decides both flags.
         */
        private var pending = false

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): String? {
            val purchaseResult = billingClient!!
                .queryPurchases(BillingClient.SkuType.SUBS)
            if (purchaseResult.responseCode == 0) {
                val purchases = purchaseResult.purchasesList
                if (purchases != null) {
                    for (purchase in purchases) {
                        // only the subscription sku is handled
                        val isFound = purchase.sku == "test_gold_yearly"

                        if (isFound) {
                            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                pending = false
                                // A purchased subscription counts as unlocked only while it
                                // auto-renews. One purchase with isAutoRenewing false leaves
                                // unlocked and pending false, which ends in the not-found toast.
                                unlocked = purchase.isAutoRenewing
                                if (!purchase.isAcknowledged) {
                                    val acknowledgeParams =
                                        AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(purchase.purchaseToken)
                                            .build()

                                    billingClient!!.acknowledgePurchase(acknowledgeParams) {
                                    }
                                }
                            } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                                unlocked = false
                                pending = true
                            } else {
                                unlocked = false
                            }
                        }
                    }
                }
            }
            // The returned string carries nothing, because onPostExecute reads the pending and
            // unlocked fields instead.
            return ""
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            // With no matching purchase, unlocked keeps its earlier value. An unlock already
            // stored in preferences therefore still shows the restored toast.
            if (unlocked) {
                onPurchaseCompleted(true)
            } else if (pending) {
                showPurchasePending()
            } else {
                showPurchaseNotFound()
            }
        }
    }
}
