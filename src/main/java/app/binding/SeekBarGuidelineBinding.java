/*
 * Binds a layout from LayoutIds.seekBarGuideline with a ConstraintLayout root holding a Guideline,
 * a seek bar and a text label. inflate creates and optionally attaches the tree. bind finds the
 * three children by id in that order and builds the binding, or throws a NullPointerException
 * naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.res.LayoutIds;
import app.res.ViewIds;
import app.util.ViewFinder;

public final class SeekBarGuidelineBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final AppCompatSeekBar seekBar;

    @NonNull
    public final AppCompatTextView label;

    private SeekBarGuidelineBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull Guideline guideline,
            @NonNull AppCompatSeekBar seekBar,
            @NonNull AppCompatTextView label) {
        this.root = rootLayout;
        this.guideline = guideline;
        this.seekBar = seekBar;
        this.label = label;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SeekBarGuidelineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false and attached by hand, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(LayoutIds.seekBarGuideline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeekBarGuidelineBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so a break leaves it on the failing view. For example, a
        // missing label leaves id at ViewIds.seekBarLabel for the message.
        missingId: {
            id = ViewIds.guideline;
            Guideline guideline = ViewFinder.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = ViewIds.seekBar;
            AppCompatSeekBar seekBar = ViewFinder.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = ViewIds.seekBarLabel;
            AppCompatTextView label = ViewFinder.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The root is cast last, after all children were found. A wrong root type therefore
            // shows up as ClassCastException only when every id resolved.
            return new SeekBarGuidelineBinding((ConstraintLayout) rootView, guideline, seekBar, label);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
