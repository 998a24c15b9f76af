/*
 * Wraps a panel with a FrameLayout container, a ConstraintLayout, a RecyclerView list and a
 * SwitchCompat toggle, found under a given root. Only bind builds instances, and only once all
 * four lookups succeed. The root is not cast, so any view type can be the root. No inflate is
 * offered, so callers bind a view they inflated themselves.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ViewIds;
import util.ViewFinder;

public final class SwitchRecyclerBinding {
    public final FrameLayout container;
    public final ConstraintLayout layout;
    public final RecyclerView list;
    private final View rootView;
    public final SwitchCompat toggle;

    /**
     * The arguments are in lookup order: container, layout, list, toggle. Each has a distinct
     * type, so a wrong order would not compile.
     */
    private SwitchRecyclerBinding(View view, FrameLayout frameLayout, ConstraintLayout constraintLayout, RecyclerView recyclerView, SwitchCompat switchCompat) {
        this.rootView = view;
        this.container = frameLayout;
        this.layout = constraintLayout;
        this.list = recyclerView;
        this.toggle = switchCompat;
    }

    /**
     * Lookups run container, layout, list, toggle. i holds the ID of the step that returned null,
     * and the chain stops there; for example, a panel missing only its switch reports
     * switchRecyclerToggle.
     */
    public static SwitchRecyclerBinding bind(View view) {
        int i = ViewIds.switchRecyclerContainer;
        FrameLayout frameLayout = (FrameLayout) ViewFinder.findView(view, i);
        if (frameLayout != null) {
            i = ViewIds.switchRecyclerLayout;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findView(view, i);
            if (constraintLayout != null) {
                i = ViewIds.switchRecyclerList;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(view, i);
                if (recyclerView != null) {
                    i = ViewIds.switchRecyclerToggle;
                    SwitchCompat switchCompat = (SwitchCompat) ViewFinder.findView(view, i);
                    if (switchCompat != null) {
                        return new SwitchRecyclerBinding(view, frameLayout, constraintLayout, recyclerView, switchCompat);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
