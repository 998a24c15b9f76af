/*
 * Lets the user enter a width and a height, each held to at most 8000, and returns them to the
 * calling activity as string extras. The starting values and their ratio come from the launching
 * intent, and onCreate must inflate the layout, fill the fields and only then attach the
 * listeners. While the switch is on, the focused field drives the other one through currentRatio,
 * and the unfocused field just follows. The text watchers enable the action button only when both
 * fields pass isFieldAtLeast80, and tapping it sends the trimmed values back with RESULT_OK.
 */
package com.tordevik.postro.background

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.binding.FormScreenBinding
import app.editor.EdgeToEdgeUtils
import app.editor.isFieldAtLeast80
import app.res.ColorIds
import watcher.TextWatcherAdapter

class LayoutSelectSizeActivity : AppCompatActivity() {

    private lateinit var binding: FormScreenBinding
    private var widthParam: String? = null
    private var heightParam: String? = null
    /**
     * Width-to-height ratio of the values passed in, kept fixed after initFromIntent; it is copied
     * into currentRatio each time the switch is turned on.
     */
    private var aspectRatio = 1.0
    /**
     * Ratio the watchers actually use; it is reset to 1.0 when the switch is turned off.
     */
    private var currentRatio = 1.0

    private fun initFromIntent() {
        widthParam = intent.getStringExtra("param_width")
        heightParam = intent.getStringExtra("param_height")
        // A missing extra counts as 1.0, so 1920 and 1080 give about 1.778, and no extras at all
        // give 1.0.
        aspectRatio = (widthParam?.toDouble() ?: 1.0) / (heightParam?.toDouble() ?: 1.0)
        currentRatio = (widthParam?.toDouble() ?: 1.0) / (heightParam?.toDouble() ?: 1.0)

        // The fields are filled before setupListeners runs, so these setText calls do not trigger
        // the watchers.
        binding.editTextWidthIn.setText(widthParam)
        binding.editTextHeightIn.setText(heightParam)
    }

    private fun setupListeners() {
        binding.actionButton.setOnClickListener {
            val width = binding.editTextWidthIn.text?.toString()?.trim()
            val height = binding.editTextHeightIn.text?.toString()?.trim()
            // Nothing happens while either field is blank after trimming, so the screen stays
            // open.
            if (width.isNullOrEmpty() || height.isNullOrEmpty()) {
                return@setOnClickListener
            }
            setResult(RESULT_OK, Intent().apply {
                putExtra("param_width", width)
                putExtra("param_height", height)
            })
            finish()
        }

        binding.switchControl.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Locking goes back to the ratio from the intent, not the ratio of whatever is
                // typed now.
                currentRatio = aspectRatio
                if (binding.editTextWidthIn.hasFocus()) {
                    binding.editTextWidthIn.text.toString().toIntOrNull()?.let {
                        // Height comes from width divided by the ratio and truncated, so width
                        // 1000 at ratio 1.778 gives height 562.
                        binding.editTextHeightIn.setText((it.toDouble() / currentRatio).toInt().toString())
                    }
                } else if (binding.editTextHeightIn.hasFocus()) {
                    binding.editTextHeightIn.text.toString().toIntOrNull()?.let {
                        // Width comes from height times the ratio and truncated, so height 562 at
                        // 1.778 gives width 999, not 1000.
                        binding.editTextWidthIn.setText((it.toDouble() * currentRatio).toInt().toString())
                    }
                }
            } else {
                currentRatio = 1.0
            }
        }

        // Caps the width at 8000 and, while the ratio is locked, derives the height from it
        binding.editTextWidthIn.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                try {
                    if (s != null && s.isNotEmpty()) {
                        // Non-numeric or Int-overflowing text throws here. The catch below then
                        // turns the button off.
                        var value = s.toString().toInt()
                        if (value > 8000) {
                            // Rewriting the text runs this watcher again with "8000", which is
                            // under the cap, so the nesting stops after one level.
                            binding.editTextWidthIn.setText(8000.toString())
                            // setText puts the cursor at the start, so it is moved back to the end
                            // for further typing.
                            binding.editTextWidthIn.setSelection(binding.editTextWidthIn.text!!.length)
                            value = 8000
                        }
                        // Only a focused width may write the height. The height watcher then sees
                        // its own field without focus and does not write back, which stops the two
                        // fields from updating each other in a loop.
                        if (binding.switchControl.isChecked &&
                            binding.editTextWidthIn.hasFocus() &&
                            !binding.editTextHeightIn.hasFocus()
                        ) {
                            binding.editTextHeightIn.setText((value.toDouble() / currentRatio).toInt().toString())
                        }
                        binding.actionButton.isEnabled =
                            binding.editTextHeightIn.isFieldAtLeast80() && binding.editTextWidthIn.isFieldAtLeast80()
                    } else {
                        if (binding.switchControl.isChecked &&
                            binding.editTextWidthIn.hasFocus() &&
                            !binding.editTextHeightIn.hasFocus()
                        ) {
                            // An emptied width shows height "0" while locked; the height focus
                            // listener clears that "0" once the height field gains focus.
                            binding.editTextHeightIn.setText("0")
                        }
                        binding.actionButton.isEnabled = false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    binding.actionButton.isEnabled = false
                }
            }
        })

        // Caps the height at 8000 and, while the ratio is locked, derives the width from it
        binding.editTextHeightIn.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                try {
                    if (s != null && s.isNotEmpty()) {
                        var value = s.toString().toInt()
                        if (value > 8000) {
                            binding.editTextHeightIn.setText(8000.toString())
                            binding.editTextHeightIn.setSelection(binding.editTextHeightIn.text!!.length)
                            value = 8000
                        }
                        if (binding.switchControl.isChecked &&
                            binding.editTextHeightIn.hasFocus() &&
                            !binding.editTextWidthIn.hasFocus()
                        ) {
                            // Width is height times the ratio and truncated, so height 500 at
                            // ratio 1.5 gives width 750.
                            binding.editTextWidthIn.setText((value.toDouble() * currentRatio).toInt().toString())
                        }
                        binding.actionButton.isEnabled =
                            binding.editTextHeightIn.isFieldAtLeast80() && binding.editTextWidthIn.isFieldAtLeast80()
                    } else {
                        if (binding.switchControl.isChecked &&
                            binding.editTextHeightIn.hasFocus() &&
                            !binding.editTextWidthIn.hasFocus()
                        ) {
                            binding.editTextWidthIn.setText("0")
                        }
                        binding.actionButton.isEnabled = false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    binding.actionButton.isEnabled = false
                }
            }
        })

        binding.editTextWidthIn.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus && binding.editTextWidthIn.text != null && binding.editTextWidthIn.text!!.isNotEmpty()) {
                // A lone "0" is cleared on focus so typing starts from an empty field instead of
                // appending to the zero.
                if (binding.editTextWidthIn.text.toString() == "0") {
                    binding.editTextWidthIn.setText("")
                }
            }
        }
        binding.editTextHeightIn.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus && binding.editTextHeightIn.text != null && binding.editTextHeightIn.text!!.isNotEmpty()) {
                if (binding.editTextHeightIn.text.toString() == "0") {
                    binding.editTextHeightIn.setText("")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val window = window
        // The navigation bar colour is set before super.onCreate.
        window.navigationBarColor = ContextCompat.getColor(applicationContext, ColorIds.navigationBar)
        super.onCreate(savedInstanceState)
        binding = FormScreenBinding.inflate(
            getLayoutInflater()
        )
        setContentView(binding.rootView)
        setSupportActionBar(binding.toolbar)

        initFromIntent()
        // Listeners are attached after initFromIntent, so the prefilled values do not run the sync
        // or cap logic until the user edits them.
        setupListeners()
        EdgeToEdgeUtils.applyEdgeToEdge(binding.bannerLayout)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home closes the screen without setResult, so the caller gets the default
        // RESULT_CANCELED.
        if (item.itemId == android.R.id.home) this.finish()
        // Returns true for every item, so this activity consumes any menu selection, not only
        // home.
        return true
    }
}
