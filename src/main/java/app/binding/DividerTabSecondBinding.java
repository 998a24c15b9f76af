/*
 * Wraps the second divider-tab layout: a LinearLayout root with a DividerView, a FrameLayout held
 * as imageToolContent, and a TabLayout. inflate creates the view tree from
 * LayoutIds.dividerTabSecond and hands it to bind, which can also bind a root inflated elsewhere.
 * Only the divider ID is shared with the other divider-tab bindings. The container and tabs IDs
 * are specific to this layout, so this class cannot bind its siblings' layouts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.evroza.maker.ui.editor.view.DividerView;

import app.res.LayoutIds;
import app.res.ViewIds;
import util.ViewFinder;

public final class DividerTabSecondBinding {
    public final DividerView divider;

    /**
     * The FrameLayout found under ViewIds.dividerTabSecondContainer, kept as the area where tool
     * content goes.
     */
    public final FrameLayout imageToolContent;
    private final LinearLayout rootView;

    public final TabLayout tabs;

    private DividerTabSecondBinding(LinearLayout linearLayout, DividerView dividerView, FrameLayout frameLayout, TabLayout tabLayout) {
        this.rootView = linearLayout;
        this.divider = dividerView;
        this.imageToolContent = frameLayout;
        this.tabs = tabLayout;
    }

    /**
     * Each lookup first stores its ID in i. When one comes back null, the chain stops there and
     * the message names that ID; for example, a missing TabLayout reports dividerTabSecondTabs.
     * The LinearLayout cast on the root happens only on success.
     */
    public static DividerTabSecondBinding bind(View view) {
        int i = ViewIds.divider;
        DividerView dividerView = (DividerView) ViewFinder.findView(view, i);
        if (dividerView != null) {
            i = ViewIds.dividerTabSecondContainer;
            FrameLayout frameLayout = (FrameLayout) ViewFinder.findView(view, i);
            if (frameLayout != null) {
                i = ViewIds.dividerTabSecondTabs;
                TabLayout tabLayout = (TabLayout) ViewFinder.findView(view, i);
                if (tabLayout != null) {
                    return new DividerTabSecondBinding((LinearLayout) view, dividerView, frameLayout, tabLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Passing false to inflate and then calling addView lets z decide attachment by hand. A true z
     * with a null viewGroup fails at addView.
     */
    public static DividerTabSecondBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(LayoutIds.dividerTabSecond, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
