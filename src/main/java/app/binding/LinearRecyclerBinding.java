/*
 * Wraps a layout holding a LinearLayout header, a ConstraintLayout content area and a RecyclerView
 * list under a given root. Instances come only from bind, which checks the three lookups in order.
 * The root is kept untyped, so no cast can fail on it, and there is no inflate: the caller
 * supplies an inflated view.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ViewIds;
import util.ViewFinder;

public final class LinearRecyclerBinding {
    public final ConstraintLayout content;
    public final LinearLayout header;
    public final RecyclerView list;
    private final View rootView;

    private LinearRecyclerBinding(View view, LinearLayout linearLayout, ConstraintLayout constraintLayout, RecyclerView recyclerView) {
        this.rootView = view;
        this.header = linearLayout;
        this.content = constraintLayout;
        this.list = recyclerView;
    }

    /**
     * Lookups run header, content, list. The first null one stops the chain, and the exception
     * names it through i; for example, a root missing only the list reports linearRecyclerList.
     */
    public static LinearRecyclerBinding bind(View view) {
        int i = ViewIds.linearRecyclerHeader;
        LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(view, i);
        if (linearLayout != null) {
            i = ViewIds.linearRecyclerContent;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findView(view, i);
            if (constraintLayout != null) {
                i = ViewIds.linearRecyclerList;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(view, i);
                if (recyclerView != null) {
                    return new LinearRecyclerBinding(view, linearLayout, constraintLayout, recyclerView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
