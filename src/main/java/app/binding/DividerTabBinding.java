/*
 * Wraps a tab layout whose root is a LinearLayout holding a DividerView, a FrameLayout for
 * graphics tool content and a TabLayout. inflate builds the view tree and passes it to bind. bind
 * finds the three children and creates the binding, and it can also be called on a root inflated
 * elsewhere. The divider ID is shared with the other divider-tab layouts, while the container and
 * tabs IDs belong to this layout alone.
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

public final class DividerTabBinding {
    public final DividerView divider;
    public final FrameLayout graphicsToolContent;
    private final LinearLayout rootView;
    public final TabLayout tabs;

    private DividerTabBinding(LinearLayout linearLayout, DividerView dividerView, FrameLayout frameLayout, TabLayout tabLayout) {
        this.rootView = linearLayout;
        this.divider = dividerView;
        this.graphicsToolContent = frameLayout;
        this.tabs = tabLayout;
    }

    /**
     * Lookups run divider, container, then tabs, and i always holds the ID of the step that
     * failed. The root is cast to LinearLayout only after all three are found, so a missing child
     * is reported before a wrong root type would fail the cast.
     */
    public static DividerTabBinding bind(View view) {
        int i = ViewIds.divider;
        DividerView dividerView = (DividerView) ViewFinder.findView(view, i);
        if (dividerView != null) {
            i = ViewIds.dividerTabContainer;
            FrameLayout frameLayout = (FrameLayout) ViewFinder.findView(view, i);
            if (frameLayout != null) {
                i = ViewIds.dividerTabTabs;
                TabLayout tabLayout = (TabLayout) ViewFinder.findView(view, i);
                if (tabLayout != null) {
                    return new DividerTabBinding((LinearLayout) view, dividerView, frameLayout, tabLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflating with attachToRoot false still uses the parent for layout params. addView then
     * attaches the view only when z is true, so viewGroup must be non-null in that case.
     */
    public static DividerTabBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(LayoutIds.dividerTab, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
