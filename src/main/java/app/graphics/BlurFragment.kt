/*
 * Shows a seek bar with a range of 0 to 25 that edits a blur setting held by the hosting activity,
 * which must implement BlurHost. The host is fetched on attach and cleared on detach, while the
 * view binding exists only between onCreateView and onDestroyView. Each user drag step is sent to
 * updateProgress. When the gesture ends, commitBlur receives the progress and blur recorded when
 * the view was created or when the touch began.
 */
package app.graphics

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import app.binding.SeekBarGuidelineBinding
import app.res.StringIds

class BlurFragment : Fragment() {
    private var binding: SeekBarGuidelineBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, when binding is null.
     */
    private val b: SeekBarGuidelineBinding get() = binding!!

    private var host: BlurHost? = null

    /**
     * Snapshot of the host's values at the start of a gesture, handed back through commitBlur.
     */
    private var startProgress: Int = 0
    private var startBlur: Float = 0f

    interface BlurHost {
        fun getProgress(): Int
        fun getBlur(): Float
        fun updateProgress(progress: Int)
        fun commitBlur(startProgress: Int, startBlur: Float)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast when the activity does not implement BlurHost.
        host = (activity as? BlurHost)
            ?: throw IllegalStateException("Host must implement GraphicsBlurHost")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = SeekBarGuidelineBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        host = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        b.label.text = getString(StringIds.blur)

        // The user can pick any whole step from 0 to 25.
        b.seekBar.max = 25

        host?.let {
            val p = it.getProgress()
            b.seekBar.progress = p
            startProgress = p
            startBlur = it.getBlur()
        }

        b.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress set from code is ignored, so only user drags reach the host.
                if (fromUser) host?.updateProgress(progress)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Werte zu Beginn der Geste merken
                startProgress = host?.getProgress() ?: 0
                startBlur = host?.getBlur() ?: 0f
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Startwerte an den Host übergeben
                host?.commitBlur(startProgress, startBlur)
            }
        })
    }
}
