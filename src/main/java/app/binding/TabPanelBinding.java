/*
 * Wraps a tab panel whose LinearLayout root holds a FrameLayout container, a TabLayout and a
 * DividerView. inflate creates it from LayoutIds.tabPanel and passes it to bind. bind finds the
 * three children and passes the root as both rootView and panel. The divider ID is the one the
 * divider-tab bindings also use.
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

public final class TabPanelBinding {
    private final LinearLayout rootView;
    public final FrameLayout container;
    public final DividerView divider;
    public final TabLayout tabs;
    public final LinearLayout panel;

    /**
     * The parameters run root, container, tabs, divider, panel, which differs from the field
     * order. bind passes the same LinearLayout for the first and last.
     */
    private TabPanelBinding(LinearLayout linearLayout, FrameLayout frameLayout, TabLayout tabLayout, DividerView dividerView, LinearLayout panelLayout) {
        this.rootView = linearLayout;
        this.container = frameLayout;
        this.tabs = tabLayout;
        this.divider = dividerView;
        this.panel = panelLayout;
    }

    /**
     * Order is container, tabs, divider, with i tracking the step in progress. The root is cast
     * only after all three are found, so a missing child is reported first. A non-LinearLayout
     * root then fails the cast.
     */
    public static TabPanelBinding bind(View view) {
        int i = ViewIds.tabPanelContainer;
        FrameLayout frameLayout = (FrameLayout) ViewFinder.findView(view, i);
        if (frameLayout != null) {
            i = ViewIds.tabPanelTabs;
            TabLayout tabLayout = (TabLayout) ViewFinder.findView(view, i);
            if (tabLayout != null) {
                i = ViewIds.divider;
                DividerView dividerView = (DividerView) ViewFinder.findView(view, i);
                if (dividerView != null) {
                    // The root view is also exposed as the panel itself
                    LinearLayout linearLayout = (LinearLayout) view;
                    return new TabPanelBinding(linearLayout, frameLayout, tabLayout, dividerView, linearLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The view is inflated unattached and added to viewGroup only when z is true, so viewGroup
     * must be non-null in that case.
     */
    public static TabPanelBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(LayoutIds.tabPanel, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the same instance that bind stored in panel.
     */
    public LinearLayout getRootView() {
        return this.rootView;
    }
}
