/*
 * Shows a five-star rating dialog and passes the user's choice to a view model, which drives both
 * what the dialog shows and what happens after. show() builds the fragment, gives it a theme, a
 * source tag and a completion listener, then adds it by tag. onCreateDialog inflates the layout
 * and sends star, rate, later and close clicks to the view model. While the dialog is started it
 * collects view-model state to redraw stars and buttons, and it handles one-shot events that call
 * the listener, open the store or send feedback. Every way of closing the dialog passes through
 * onDismiss, which tells the view model.
 */
package ui.rate

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.telriro.premiumhelper.f_2
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.R
import logging.Logger

class RateBarDialog : AppCompatDialogFragment() {

    private val viewModel: RateBarViewModel by viewModels()
    /**
     * Set directly by show() rather than stored in the arguments, so it exists only on the
     * instance that show() created.
     */
    private var completeListener: RateHelper.CompleteListener? = null
    /**
     * These view references are filled in onCreateDialog. The layout lookups may return null, so
     * every use below is null-safe.
     */
    private var laterButton: TextView? = null
    private var divider: View? = null
    private var titleText: TextView? = null
    private var subtitleText: TextView? = null
    private var footerText: TextView? = null
    private var closeIcon: ImageView? = null
    private var logoIcon: ImageView? = null
    private var rateButton: TextView? = null

    private val styler = RateBarStyler()
    /**
     * Read once, when the fragment instance is built. Each nullable getter used in applyColors
     * decides whether that color override is applied at all.
     */
    private val colors = f_2.P.a().V().rateBarColors()
    /**
     * Passed to buttonBackground for the rate button, and for the later button once it becomes
     * enabled.
     */
    private val shapeStyle = RateBarStyle.Builder()
        .backgroundColor(app.R.color.rate_background)
        .textColor(app.R.color.rate_text)
        .strokeColor(app.R.color.rate_stroke)
        .shadowColor(app.R.color.rate_shadow)
        .build()

    companion object {

        fun show(
            fm: FragmentManager,
            theme: Int,
            source: String?,
            completeListener: RateHelper.CompleteListener?
        ) {
            val dialog = RateBarDialog()
            dialog.completeListener = completeListener
            // A null source is stored as an empty string. The theme is stored so that onCreate can
            // read it back.
            dialog.arguments = bundleOf(
                "theme" to theme,
                "rate_source" to (source ?: "")
            )
            // Committing after the host has saved its state throws IllegalStateException. That
            // case is logged and the dialog is simply not shown, so the caller does not crash.
            try {
                fm.beginTransaction().add(dialog, "RATE_DIALOG").commit()
            } catch (e: IllegalStateException) {
                Logger.e(e, "Failed to show rate dialog")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // -1 means no theme, and a missing arguments bundle counts the same way. For example,
        // show(fm, -1, ...) keeps the default dialog style.
        if ((arguments?.getInt("theme", -1) ?: -1) != -1) {
            setStyle(STYLE_NO_TITLE, requireArguments().getInt("theme"))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with no parent because the AlertDialog below supplies the container.
        val root = LayoutInflater.from(activity)
            .inflate(R.layout.rate_dialog, null)

        val ivStar1: ImageView? = root.findViewById(R.id.star1)
        val ivStar2: ImageView? = root.findViewById(R.id.star2)
        val ivStar3: ImageView? = root.findViewById(R.id.star3)
        val ivStar4: ImageView? = root.findViewById(R.id.star4)
        val ivStar5: ImageView? = root.findViewById(R.id.star5)
        titleText = root.findViewById(R.id.title)
        subtitleText = root.findViewById(R.id.subtitle)
        laterButton = root.findViewById(R.id.later)
        footerText = root.findViewById(R.id.footer)
        rateButton = root.findViewById(R.id.rate)
        root.findViewById<ImageView?>(R.id.close)?.also {
            it.setOnClickListener { view -> onCloseClicked(view) }
            closeIcon = it
        }
        divider = root.findViewById(R.id.divider)
        logoIcon = root.findViewById(R.id.logo)

        ivStar1?.setOnClickListener { onStar1Clicked(it) }
        ivStar2?.setOnClickListener { onStar2Clicked(it) }
        ivStar3?.setOnClickListener { onStar3Clicked(it) }
        ivStar4?.setOnClickListener { onStar4Clicked(it) }
        ivStar5?.setOnClickListener { onStar5Clicked(it) }

        // Runs before state collection starts, so the later button first gets laterBackground. The
        // collector switches it to the button style once later is enabled.
        applyColors()

        rateButton?.setOnClickListener { onRateClicked(it) }
        laterButton?.setOnClickListener { onLaterClicked(it) }

        titleText?.text = getString(R.string.rate_title, getString(R.string.app_name))

        lifecycleScope.launch {
            // Collection stops when the fragment falls below STARTED and starts again on return,
            // so the latest state is reapplied to the views.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state().collect { state ->
                    ivStar1?.isSelected = state.isStar1Selected()
                    ivStar2?.isSelected = state.isStar2Selected()
                    ivStar3?.isSelected = state.isStar3Selected()
                    ivStar4?.isSelected = state.isStar4Selected()
                    ivStar5?.isSelected = state.isStar5Selected()
                    laterButton?.isEnabled = state.isLaterEnabled()
                    laterButton?.visibility = if (state.isLaterVisible()) View.VISIBLE else View.GONE
                    rateButton?.visibility = if (state.isRateVisible()) View.VISIBLE else View.GONE
                    rateButton?.text = getString(state.rateTextRes())
                    // The style is only switched on. A later state with the button disabled again
                    // does not restore laterBackground.
                    if (state.isLaterEnabled()) {
                        applyLaterButtonStyle()
                    }
                }
            }
        }

        // Events are launched straight into lifecycleScope, without repeatOnLifecycle. They are
        // therefore handled until the fragment is destroyed, even while it is stopped.
        observeUiEvents(root)

        return AlertDialog.Builder(requireContext())
            .setView(root)
            .create()
            .apply {
                // The default window frame is made transparent so that only the inflated layout's
                // own background is drawn.
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Called for close, rate, later and any other dismissal, so the view model hears about
        // every exit before the fragment tears down.
        viewModel.onDismissed()
        super.onDismiss(dialog)
    }

    private fun applyColors() {
        laterButton?.background = styler.laterBackground(requireContext(), colors)
        rateButton?.background = styler.buttonBackground(requireContext(), colors, shapeStyle)

        // The color values are converted to Int and resolved as color resources through
        // ContextCompat.
        colors.backgroundColor()?.let { bg ->
            divider?.setBackgroundColor(ContextCompat.getColor(requireContext(), bg.toInt()))
        }
        colors.buttonTextColor()?.let { textColor ->
            rateButton?.setTextColor(styler.textColor(requireContext(), textColor.toInt()))
        }

        colors.textColor()?.let { primaryText ->
            val primary = ContextCompat.getColor(requireContext(), primaryText.toInt())
            // Secondary elements use the primary color at reduced opacity
            val secondary = Color.argb(176, Color.red(primary), Color.green(primary), Color.blue(primary))
            titleText?.setTextColor(primary)
            subtitleText?.setTextColor(secondary)
            footerText?.setTextColor(secondary)
            closeIcon?.setColorFilter(secondary)
            logoIcon?.setColorFilter(primary)
        }
    }

    private fun applyLaterButtonStyle() {
        laterButton?.background = styler.buttonBackground(requireContext(), colors, shapeStyle)
        colors.buttonTextColor()?.let { laterButton?.setTextColor(styler.textColor(requireContext(), it.toInt())) }
    }

    private fun onCloseClicked(it: View) {
        // This dismiss form does not throw when a click arrives after the host has saved its
        // state.
        dismissAllowingStateLoss()
    }

    private fun onStar1Clicked(it: View) {
        // Star clicks only forward to the view model. The selected look comes back through the
        // state collector.
        viewModel.selectStar1()
    }

    private fun onStar2Clicked(it: View) {
        viewModel.selectStar2()
    }

    private fun onStar3Clicked(it: View) {
        viewModel.selectStar3()
    }

    private fun onStar4Clicked(it: View) {
        viewModel.selectStar4()
    }

    private fun onStar5Clicked(it: View) {
        viewModel.selectStar5()
    }

    private fun onRateClicked(it: View) {
        // onRate runs before the dismiss, so the view model hears of the rate action ahead of
        // onDismissed.
        viewModel.onRate()
        dismissAllowingStateLoss()
    }

    private fun onLaterClicked(it: View) {
        viewModel.onLater()
        dismissAllowingStateLoss()
    }

    private fun observeUiEvents(root: View) {
        viewModel.uiEvents()
            .onEach { event ->
                when (event) {
                    is RateBarEvent.Complete -> {
                        // The second argument is always false on this path.
                        completeListener?.onComplete(event.result(), false)
                    }

                    is RateBarEvent.OpenStore -> {
                        f_2.P.a().p0().openStore(
                            requireActivity(),
                            event.options()
                        )
                    }

                    is RateBarEvent.SendFeedback -> {
                        // Feedback is sent only when the host context is an AppCompatActivity.
                        // Otherwise only the click on the feedback view happens.
                        val activity = context as? AppCompatActivity
                        root.findViewById<View?>(R.id.feedback)?.performClick()
                        if (activity != null) {
                            f_2.P.a().Y().sendFeedback(
                                activity,
                                event.target(),
                                event.extra()
                            )
                        }
                    }
                }
            }
            .launchIn(lifecycleScope)
    }
}
