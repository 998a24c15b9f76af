/*
 * Looks up the gradient editor's views once, when the binding is built, and keeps them as typed
 * fields. Each lookup is forced non-null with !!. If the gradient_picker layout lacks one of these
 * ids, construction throws at once rather than failing later when the view is used.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import com.evrolix.mycolorpicker.views.GradientView
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.tordevik.postro.R
import gradient.picker.GradientStopsView

/** The gradient editor screen: the gradient_picker layout's binding. */
class GradientPickerBinding private constructor(val root: View) {
    val toolbar: Toolbar = root.findViewById<Toolbar>(R.id.gradient_toolbar)!!
    val preview: GradientView = root.findViewById<GradientView>(R.id.gradient_preview)!!
    val stopsView: GradientStopsView = root.findViewById<GradientStopsView>(R.id.gradient_stops)!!
    val swatchButton: MaterialButton = root.findViewById<MaterialButton>(R.id.gradient_swatch)!!
    val addStopButton: MaterialButton = root.findViewById<MaterialButton>(R.id.gradient_add_stop)!!
    val removeStopButton: MaterialButton = root.findViewById<MaterialButton>(R.id.gradient_remove_stop)!!
    val resetButton: MaterialButton = root.findViewById<MaterialButton>(R.id.gradient_reset)!!
    val gradientTypeGroup: MaterialButtonToggleGroup = root.findViewById<MaterialButtonToggleGroup>(R.id.gradient_type_group)!!
    /**
     * Hosts the Compose colour picker inside this view-based screen.
     */
    val composeView: ComposeView = root.findViewById<ComposeView>(R.id.gradient_color_picker)!!

    companion object {
        /**
         * Inflates without a parent and without attaching. The caller must place root itself, and
         * the XML root's layout_ attributes are not applied.
         */
        fun inflate(inflater: LayoutInflater) = GradientPickerBinding(inflater.inflate(R.layout.gradient_picker, null, false))
    }
}
