/*
 * Wraps the third divider-tab layout: a LinearLayout root holding a DividerView, a FrameLayout
 * held as shapeToolContent, and a TabLayout. inflate creates the layout and passes its root to
 * bind, or bind can be called on a view inflated elsewhere. The constructor is private and only
 * bind reaches it, after all three lookups succeed. The divider ID is the one the other
 * divider-tab bindings use, and the other two IDs are specific to this layout.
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

public final class DividerTabThirdBinding {
    public final DividerView divider;
    public final FrameLayout shapeToolContent;
    private final LinearLayout rootView;
    public final TabLayout tabs;

    private DividerTabThirdBinding(LinearLayout linearLayout, DividerView dividerView, FrameLayout frameLayout, TabLayout tabLayout) {
        this.rootView = linearLayout;
        this.divider = dividerView;
        this.shapeToolContent = frameLayout;
        this.tabs = tabLayout;
    }

    /**
     * The lookup order is divider, container, tabs, and i tracks the step in progress. The thrown
     * message therefore names the first child that is absent, not every missing one. The root must
     * be a LinearLayout for the final cast.
     */
    public static DividerTabThirdBinding bind(View view) {
        int i = ViewIds.divider;
        DividerView dividerView = (DividerView) ViewFinder.findView(view, i);
        if (dividerView != null) {
            i = ViewIds.dividerTabThirdContainer;
            FrameLayout frameLayout = (FrameLayout) ViewFinder.findView(view, i);
            if (frameLayout != null) {
                i = ViewIds.dividerTabThirdTabs;
                TabLayout tabLayout = (TabLayout) ViewFinder.findView(view, i);
                if (tabLayout != null) {
                    return new DividerTabThirdBinding((LinearLayout) view, dividerView, frameLayout, tabLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * z controls whether the inflated view is added to viewGroup. viewGroup only needs to be
     * non-null when z is true.
     */
    public static DividerTabThirdBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(LayoutIds.dividerTabThird, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
