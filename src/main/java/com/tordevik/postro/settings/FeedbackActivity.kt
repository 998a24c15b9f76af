/*
 * Collects a typed feedback message and sends it by email with a plain-text report about the app
 * version and the device. onCreate inflates the layout, wires the views through initViews, then
 * builds the report once with appendDeviceInfo. sendFeedback can be reached from the send button
 * or from the single menu item; it copies that report, adds the trimmed message and starts a send
 * intent with a fixed request code. onActivityResult watches for that code, shows a thank-you
 * toast and leaves the screen.
 */
package com.tordevik.postro.settings

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.pm.PackageInfoCompat
import com.tordevik.postro.R
import com.lanrator.lib.constant.app.ToastMessage
import com.lanrator.lib.constant.app.getRandomString
import com.lanrator.lib.constant.app.isAppInstalled
import com.lanrator.lib.constant.app.isItemPurchased
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class FeedbackActivity : AppCompatActivity() {

    // Holds the device report from appendDeviceInfo; sendFeedback appends the user's message to a
    // copy of it before sending.
    private var reportBuilder = StringBuilder()
    /**
     * These views resolve on first access, so nothing may read them before setContentView runs in
     * onCreate.
     */
    private val toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }
    private val edit_text_feedback by lazy { findViewById<TextInputEditText>(R.id.edit_text_feedback) }
    private val edit_text_feedback_layout by lazy { findViewById<TextInputLayout>(R.id.edit_text_feedback_layout) }
    private val button_send_mail by lazy { findViewById<View>(R.id.button_send_mail) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        setSupportActionBar(toolbar)
        initViews()
        appendDeviceInfo()
    }

    /**
     * Each call starts a fresh report, and every line has the form "label : value\n" with padded
     * labels so the colons line up. The two try blocks are separate, so if reading the package
     * info fails, the device lines are still appended.
     */
    private fun appendDeviceInfo() {
        reportBuilder = StringBuilder()

        try {
            reportBuilder.append("App                  : ").append(applicationContext.getString(R.string.app_name)).append("\n")
            val info = packageManager.getPackageInfo(packageName, 0)
            val version = info.versionName
            // getLongVersionCode packs the major code into the high 32 bits, and toInt keeps only
            // the low 32 bits, which is the plain version code.
            val versionCode = PackageInfoCompat.getLongVersionCode(info).toInt()
            reportBuilder.append("Version              : ").append(version).append("\n")
            reportBuilder.append("Version Code         : ").append(versionCode).append("\n")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // The CLIENT line appears only when isItemPurchased returns true, and its value is
            // whatever getRandomString(10) returns.
            if (isItemPurchased(this)) {
                reportBuilder.append("CLIENT               : ").append(getRandomString(10)).append("\n")
            }
            reportBuilder.append("MODEL                : ").append(Build.MODEL).append("\n")
            reportBuilder.append("Manufacture          : ").append(Build.MANUFACTURER).append("\n")
            reportBuilder.append("Brand                : ").append(Build.BRAND).append("\n")
            reportBuilder.append("SDK                  : ").append(Build.VERSION.SDK_INT).append("\n")
            reportBuilder.append("BOARD                : ").append(Build.BOARD).append("\n")
            reportBuilder.append("Android Version Code : ").append(Build.VERSION.RELEASE).append("\n")

            // checkSelfPermission on a Context exists only from API 23 (M), so devices older than
            // that get no permission line.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                reportBuilder.append("Permission Write     : ")
                        .append(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                        .append("\n")
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sendFeedback() {

        // Trimming with it <= ' ' strips leading and trailing spaces and control characters. A
        // message made only of whitespace therefore becomes empty and takes the error branch.
        val messageString = edit_text_feedback.text.toString().trim { it <= ' ' }

        if (messageString.isNotEmpty()) {
            val messageAppend = "Message              : $messageString"
            // Copying reportBuilder leaves the stored report untouched, so repeated sends do not
            // stack up earlier messages. The report already ends with "\n", so the extra "\n" puts
            // a blank line before the Message line.
            val reportText = StringBuilder(reportBuilder).append("\n").append(messageAppend).toString()
            val emailSubject = "Android: ${getString(R.string.app_name)}"
            // If the package is installed, the intent is pinned to one resolved activity.
            // Otherwise the user picks a handler from the system chooser.
            if (isAppInstalled(this.applicationContext, "com.google.android.gm")) {
                val emailIntent = Intent(Intent.ACTION_SEND)
                emailIntent.type = "text/plain"
                val pm = packageManager
                val matches = pm.queryIntentActivities(emailIntent, 0)

                // Target the Gmail app directly when it handles ACTION_SEND
                var best: ResolveInfo? = null
                for (info in matches)
                    // The loop keeps the last entry that matches, not the first. If no entry
                    // matches, the intent stays implicit.
                    if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.lowercase().contains("gmail")) best = info
                if (best != null)
                    emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name)
                emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@feedback.example"))
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject)
                emailIntent.putExtra(Intent.EXTRA_TEXT, reportText)
                // The request code must equal the value that onActivityResult checks, or the
                // thank-you step never runs.
                startActivityForResult(emailIntent, 4128)
            } else {
                val intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@feedback.example"))
                intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject)
                intent.putExtra(Intent.EXTRA_TEXT, reportText)
                intent.type = "text/plain"
                startActivityForResult(Intent.createChooser(intent, getString(R.string.txt_send_mail)), 4128)
            }
        } else {
            // An empty message is not sent; instead the field shows an error.
            edit_text_feedback.error = getString(R.string.enter_valid_message)
            edit_text_feedback_layout.isErrorEnabled = true
        }
    }

    private fun initViews() {
        button_send_mail.setOnClickListener {
            sendFeedback()
        }
        edit_text_feedback.requestFocus()
        edit_text_feedback.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // This check only catches empty text, so whitespace-only input clears the error
                // here even though sendFeedback still rejects it.
                if (s.isNullOrEmpty()) {
                    edit_text_feedback.error = getString(R.string.enter_valid_message)
                    edit_text_feedback_layout.isErrorEnabled = true
                } else {
                    edit_text_feedback_layout.isErrorEnabled = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_single_item, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        } else if (item.itemId == R.id.action_single_item) {
            sendFeedback()
        }
        // Returns true for every item, including ones this method does not handle.
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for any resultCode, so the toast and the exit happen even if the send screen was
        // cancelled.
        if (requestCode == 4128) {
            ToastMessage.getInstance(this@FeedbackActivity).showToast(getString(R.string.txt_thank_you_message))
            onBackPressed()
        }
    }
}
