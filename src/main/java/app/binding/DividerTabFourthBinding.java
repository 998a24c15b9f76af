/*
 * Wraps the fourth divider-tab layout: a LinearLayout root holding a DividerView, a FrameLayout
 * exposed as container, and a TabLayout. Either call inflate to create and bind in one step, or
 * call bind on a root inflated elsewhere. The constructor is private and only bind calls it, after
 * all three lookups are non-null. The divider ID is shared with the sibling layouts, while the
 * container and tabs IDs are this layout's own.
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

public final class DividerTabFourthBinding {
    public final DividerView divider;
    public final FrameLayout container;
    private final LinearLayout rootView;
    public final TabLayout tabs;

    private DividerTabFourthBinding(LinearLayout linearLayout, DividerView dividerView, FrameLayout frameLayout, TabLayout tabLayout) {
        this.rootView = linearLayout;
        this.divider = dividerView;
        this.container = frameLayout;
        this.tabs = tabLayout;
    }

    /**
     * Order is divider, container, tabs. The first null stops the chain, and i, which names that
     * step, goes into the exception message. The passed view must be a LinearLayout, or the final
     * cast throws ClassCastException.
     */
    public static DividerTabFourthBinding bind(View view) {
        int i = ViewIds.divider;
        DividerView dividerView = (DividerView) ViewFinder.findView(view, i);
        if (dividerView != null) {
            i = ViewIds.dividerTabFourthContainer;
            FrameLayout frameLayout = (FrameLayout) ViewFinder.findView(view, i);
            if (frameLayout != null) {
                i = ViewIds.dividerTabFourthTabs;
                TabLayout tabLayout = (TabLayout) ViewFinder.findView(view, i);
                if (tabLayout != null) {
                    return new DividerTabFourthBinding((LinearLayout) view, dividerView, frameLayout, tabLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The view is inflated unattached and then added by hand only when z is true, which needs a
     * non-null viewGroup. bind runs on the new root either way.
     */
    public static DividerTabFourthBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(LayoutIds.dividerTabFourth, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
