/*
 * Wraps a panel with a ConstraintLayout, a seek bar and a title text view found under a given
 * root. bind is the only way in: it checks the three lookups in order and throws on the first that
 * returns null. The root is kept as an untyped View with no cast, and there is no inflate, so the
 * layout must be inflated elsewhere.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ViewIds;
import util.ViewFinder;

public final class SeekBarPanelBinding2 {
    private final View rootView;
    public final ConstraintLayout layout;
    public final AppCompatSeekBar seekBar;
    public final AppCompatTextView title;

    private SeekBarPanelBinding2(View view, ConstraintLayout constraintLayout, AppCompatSeekBar appCompatSeekBar, AppCompatTextView appCompatTextView) {
        this.rootView = view;
        this.layout = constraintLayout;
        this.seekBar = appCompatSeekBar;
        this.title = appCompatTextView;
    }

    /**
     * Order is layout, seek bar, title, with i naming the step in progress. A root that has the
     * layout and title but no seek bar reports seekBarPanelSeekBar.
     */
    public static SeekBarPanelBinding2 bind(View view) {
        int i = ViewIds.seekBarPanelLayout;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findView(view, i);
        if (constraintLayout != null) {
            i = ViewIds.seekBarPanelSeekBar;
            AppCompatSeekBar appCompatSeekBar = (AppCompatSeekBar) ViewFinder.findView(view, i);
            if (appCompatSeekBar != null) {
                i = ViewIds.seekBarPanelTitle;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findView(view, i);
                if (appCompatTextView != null) {
                    return new SeekBarPanelBinding2(view, constraintLayout, appCompatSeekBar, appCompatTextView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
