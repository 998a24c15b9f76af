/*
 * Binds a panel containing three image views, a FrameLayout, a ConstraintLayout, a SeekBarCentered
 * and a label. It offers no inflate method and no root getter, so callers must pass an already
 * built view to bind. bind resolves seven children by id in order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ViewIds;
import com.lanrator.lib.constant.views.SeekBarCentered;
import views.ViewFinder;

public final class SeekBarPanelBinding {

    /**
     * Kept as a plain View and never cast to a layout type, so bind accepts any root that contains
     * the seven children.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatImageView firstImageView;

    @NonNull
    public final AppCompatImageView secondImageView;

    @NonNull
    public final AppCompatImageView thirdImageView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ConstraintLayout containerLayout;

    /**
     * Found by ViewIds.seekBar, the sixth lookup.
     */
    @NonNull
    public final SeekBarCentered seekBar;

    @NonNull
    public final AppCompatTextView labelText;

    /**
     * The argument order follows the lookup order. The three AppCompatImageView parameters share a
     * type, so swapping them still compiles but binds the wrong images.
     */
    private SeekBarPanelBinding(@NonNull View rootView,
            @NonNull AppCompatImageView firstImageView,
            @NonNull AppCompatImageView secondImageView,
            @NonNull AppCompatImageView thirdImageView,
            @NonNull FrameLayout frameLayout,
            @NonNull ConstraintLayout containerLayout, @NonNull SeekBarCentered seekBar,
            @NonNull AppCompatTextView labelText) {
        this.rootView = rootView;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.thirdImageView = thirdImageView;
        this.frameLayout = frameLayout;
        this.containerLayout = containerLayout;
        this.seekBar = seekBar;
        this.labelText = labelText;
    }

    /**
     * The root is never cast, so no ClassCastException can come from it; a missing child is
     * reported through the NullPointerException.
     */
    @NonNull
    public static SeekBarPanelBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // id tracks the current lookup. If the three images are found but ViewIds.panelFrame is
        // absent, the break leaves id at panelFrame, and the container, seek bar and label are
        // never checked.
        missingId: {
            id = ViewIds.panelFirstImage;
            AppCompatImageView firstImageView = ViewFinder.findChildViewById(rootView, id);
            if (firstImageView == null) {
                break missingId;
            }

            id = ViewIds.panelSecondImage;
            AppCompatImageView secondImageView = ViewFinder.findChildViewById(rootView, id);
            if (secondImageView == null) {
                break missingId;
            }

            id = ViewIds.panelThirdImage;
            AppCompatImageView thirdImageView = ViewFinder.findChildViewById(rootView, id);
            if (thirdImageView == null) {
                break missingId;
            }

            id = ViewIds.panelFrame;
            FrameLayout frameLayout = ViewFinder.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = ViewIds.panelContainer;
            ConstraintLayout containerLayout = ViewFinder.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = ViewIds.seekBar;
            SeekBarCentered seekBar = ViewFinder.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = ViewIds.panelLabel;
            AppCompatTextView labelText = ViewFinder.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            return new SeekBarPanelBinding(rootView, firstImageView, secondImageView, thirdImageView,
                    frameLayout, containerLayout, seekBar, labelText);
        }
        // getResourceName converts the id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
