/*
 * Wraps a layout holding a floating action button, a ConstraintLayout container and a horizontal
 * recycler list, found under a root given by the caller. Only bind creates instances, and it does
 * so after checking all three lookups. The root is kept as a plain View with no cast, so any root
 * type works as long as the three IDs resolve to the expected classes.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanrator.lib.constant.views.recycler.MyRecyclerViewHorizontal;

import app.res.ViewIds;
import util.ViewFinder;

public final class FabRecyclerBinding {
    public final ConstraintLayout container;
    public final FloatingActionButton fab;
    public final MyRecyclerViewHorizontal list;
    private final View rootView;

    private FabRecyclerBinding(View view, FloatingActionButton floatingActionButton, ConstraintLayout constraintLayout, MyRecyclerViewHorizontal myRecyclerViewHorizontal) {
        this.rootView = view;
        this.fab = floatingActionButton;
        this.container = constraintLayout;
        this.list = myRecyclerViewHorizontal;
    }

    /**
     * The order is fab, container, list. A null result stops the chain with i still naming that
     * ID, for example fabRecyclerContainer when the button exists but the container does not. A
     * view found under one of these IDs but of another class fails the cast with
     * ClassCastException instead.
     */
    public static FabRecyclerBinding bind(View view) {
        int i = ViewIds.fab;
        FloatingActionButton floatingActionButton = (FloatingActionButton) ViewFinder.findView(view, i);
        if (floatingActionButton != null) {
            i = ViewIds.fabRecyclerContainer;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findView(view, i);
            if (constraintLayout != null) {
                i = ViewIds.fabRecyclerList;
                MyRecyclerViewHorizontal myRecyclerViewHorizontal = (MyRecyclerViewHorizontal) ViewFinder.findView(view, i);
                if (myRecyclerViewHorizontal != null) {
                    return new FabRecyclerBinding(view, floatingActionButton, constraintLayout, myRecyclerViewHorizontal);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
