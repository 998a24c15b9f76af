/*
 * Binds a view tree the caller already has. bind takes an existing root, finds a ConstraintLayout
 * container, a list, a HueSeekBar and a SeekBarCentered by id, and builds the binding. There is no
 * inflate method and no getRoot, so the root is kept only in a private field. The root is stored
 * as a plain View and never cast, so any view type works as long as the four children exist.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evrolix.mycolorpicker.views.HueSeekBar;
import com.lanrator.lib.constant.views.SeekBarCentered;

import app.res.ViewIds;
import app.util.ViewFinder;

public final class HueSeekBarBinding2 {

    @NonNull
    private final View root;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final HueSeekBar hueSeekBar;

    @NonNull
    public final SeekBarCentered seekBar;

    private HueSeekBarBinding2(
            @NonNull View rootView,
            @NonNull ConstraintLayout container,
            @NonNull RecyclerView recyclerView,
            @NonNull HueSeekBar hueSeekBar,
            @NonNull SeekBarCentered seekBar) {
        this.root = rootView;
        this.container = container;
        this.recyclerView = recyclerView;
        this.hueSeekBar = hueSeekBar;
        this.seekBar = seekBar;
    }

    /**
     * The root is used only as the search start. Because it is not cast, its type cannot cause a
     * ClassCastException.
     */
    @NonNull
    public static HueSeekBarBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run container, list, hue bar, seek bar, and the first null breaks out with
            // id naming that view. For example, id is ViewIds.colorList if the list is absent.
            id = ViewIds.hueContainer;
            ConstraintLayout container = ViewFinder.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.colorList;
            RecyclerView recyclerView = ViewFinder.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.hueSeekBar;
            HueSeekBar hueSeekBar = ViewFinder.findChildViewById(rootView, id);
            if (hueSeekBar == null) {
                break missingId;
            }

            id = ViewIds.seekBarCentered;
            SeekBarCentered seekBar = ViewFinder.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            return new HueSeekBarBinding2(rootView, container, recyclerView, hueSeekBar, seekBar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
