/*
 * Lets the user edit a width and height pair received through the launching intent and hands the
 * edited values back as strings in the result intent. onCreate fills both fields from the extras
 * before installing the text watchers, so that initial fill does not trigger any syncing or button
 * checks. While the aspect-ratio switch is on, typing in the focused field rewrites the other
 * field using ratio, which is width divided by height. Focus checks in each watcher keep that
 * rewrite from echoing back into the field being typed in. The confirm button is enabled only when
 * checkLength80 accepts both fields.
 */
package com.tordevik.postro.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import base.ui.edit.text.watcher.SimpleTextWatcher
import com.tordevik.postro.R
import com.lanrator.lib.constant.app.checkLength80
import kotlinx.android.synthetic.main.activity_layout_size_box.*

class LayoutSelectSizeActivity : AppCompatActivity() {

    // Raw extras as received; after loading they are not updated from the fields.
    private var width: String? = null
    private var height: String? = null
    // Factor linking the two fields: height is width divided by it, width is height times it. It
    // is 1.0 while unlocked.
    var ratio = 1.0
    // Fixed once from the incoming size so the switch can restore it after an unlock.
    var originalRatio = 1.0
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        window.navigationBarColor = ContextCompat.getColor(applicationContext, R.color.colorPrimary)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_layout_size_box)
        setSupportActionBar(toolbar_title)
        loadSizeFromIntent()
        setupListeners()
    }

    private fun loadSizeFromIntent() {
        width = intent.getStringExtra("param_width")
        height = intent.getStringExtra("param_height")
        // Both extras must be present and parse as numbers or this throws. Example: "1920" and
        // "1080" give 1.777…
        originalRatio = width!!.toDouble() / height!!.toDouble()
        ratio = width!!.toDouble() / height!!.toDouble()
        edit_text_width_in.setText(width)
        edit_text_height_in.setText(height)
    }

    private fun setupListeners() {
        button_background_color.setOnClickListener {
            val intent = Intent()
            // Sends the field text as typed, so values are decimal integer strings no larger than
            // 8000.
            intent.putExtra("param_width", "${edit_text_width_in.text}")
            intent.putExtra("param_height", "${edit_text_height_in.text}")
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // Locking the aspect ratio restores the ratio of the size passed in; unlocking resets it to 1
        switch_aspect_ratio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                ratio = originalRatio
                // Only the field without focus is recomputed; if neither field has focus, nothing
                // is rewritten.
                if (edit_text_width_in.hasFocus()) {
                    // Example: width 1920 with ratio 1.777… gives 1080; toInt truncates, and a
                    // blank or unparsable width yields 0.
                    edit_text_height_in.setText("${((edit_text_width_in.text.toString().toDoubleOrNull() ?: 0.0) / ratio).toInt()}")
                } else if (edit_text_height_in.hasFocus()) {
                    edit_text_width_in.setText("${((edit_text_height_in.text.toString().toDoubleOrNull() ?: 0.0) * ratio).toInt()}")
                }
            } else {
                ratio = 1.0
            }
        }
        edit_text_width_in.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                try {
                    if (s != null && s.isNotEmpty()) {
                        var width = Integer.parseInt(s.toString())
                        // Sizes are capped at 8000
                        if (width > 8000) {
                            edit_text_width_in.setText("8000")
                            edit_text_width_in.setSelection(edit_text_width_in.text!!.length)
                            width = 8000
                        }
                        // Setting the height text here runs the height watcher, but height lacks
                        // focus there, so it does not write back to width and the two watchers do
                        // not loop.
                        if (switch_aspect_ratio.isChecked && edit_text_width_in.hasFocus() && !edit_text_height_in.hasFocus()) {
                            // Example: width 1000 with ratio 1.777… gives 562.5, truncated to 562.
                            val h = (width / ratio).toInt()
                            edit_text_height_in.setText("$h")
                        }
                        // Checked after any sync so the newly written height is included.
                        button_background_color.isEnabled = checkLength80(edit_text_height_in) && checkLength80(edit_text_width_in)
                    } else {
                        // Clearing the width zeroes the linked height so the pair stays
                        // consistent.
                        if (switch_aspect_ratio.isChecked && edit_text_width_in.hasFocus() && !edit_text_height_in.hasFocus()) {
                            edit_text_height_in.setText("0")
                        }
                        button_background_color.isEnabled = false
                    }
                } catch (ex: Exception) {
                    // parseInt throws on values beyond Int range, such as too many digits. The
                    // button is disabled.
                    button_background_color.isEnabled = false
                    ex.printStackTrace()
                }
            }
        })
        edit_text_height_in.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                try {
                    if (s != null && s.isNotEmpty()) {
                        var height = Integer.parseInt(s.toString())
                        // Sizes are capped at 8000
                        if (height > 8000) {
                            edit_text_height_in.setText("8000")
                            edit_text_height_in.setSelection(edit_text_height_in.text!!.length)
                            height = 8000
                        }
                        if (switch_aspect_ratio.isChecked && edit_text_height_in.hasFocus() && !edit_text_width_in.hasFocus()) {
                            // Example: height 562 with ratio 1.777… gives 999.1, truncated to 999,
                            // so locking does not round-trip exactly back to 1000.
                            val w = (height * ratio).toInt()
                            edit_text_width_in.setText("$w")
                        }
                        button_background_color.isEnabled = checkLength80(edit_text_height_in) && checkLength80(edit_text_width_in)
                    } else {
                        // Clearing the height zeroes the linked width, mirroring the width
                        // watcher.
                        if (switch_aspect_ratio.isChecked && edit_text_height_in.hasFocus() && !edit_text_width_in.hasFocus()) {
                            edit_text_width_in.setText("0")
                        }
                        button_background_color.isEnabled = false
                    }
                } catch (ex: Exception) {
                    button_background_color.isEnabled = false
                    ex.printStackTrace()
                }
            }
        })
        // Clear a lone "0" when the field gains focus
        edit_text_width_in.setOnFocusChangeListener { _, focus ->
            if (focus && edit_text_width_in.text != null && edit_text_width_in.text!!.isNotEmpty() && edit_text_width_in.text!!.toString() == "0") {
                // Emptying the field runs its watcher's empty-input branch, which disables the
                // confirm button.
                edit_text_width_in.setText("")
            }
        }
        edit_text_height_in.setOnFocusChangeListener { _, focus ->
            if (focus && edit_text_height_in.text != null && edit_text_height_in.text!!.isNotEmpty() && edit_text_height_in.text!!.toString() == "0") {
                edit_text_height_in.setText("")
            }
        }
    }

    // Returns true for every item, marking each as handled; the home button closes without calling
    // setResult, so the caller receives RESULT_CANCELED.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return true
    }
}
