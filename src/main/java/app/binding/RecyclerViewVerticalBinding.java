/*
 * Wraps a layout from LayoutIds.recyclerViewVertical whose root is itself the
 * MyRecyclerViewVertical, so bind needs no lookups. It checks for null, casts the root and uses it
 * for both root and recyclerView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrator.lib.constant.views.recycler.MyRecyclerViewVertical;

import app.res.LayoutIds;

public final class RecyclerViewVerticalBinding {

    @NonNull
    private final MyRecyclerViewVertical root;

    @NonNull
    public final MyRecyclerViewVertical recyclerView;

    private RecyclerViewVerticalBinding(
            @NonNull MyRecyclerViewVertical root,
            @NonNull MyRecyclerViewVertical recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public MyRecyclerViewVertical getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerViewVerticalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the list itself, which bind casts. parent
        // must be non-null if attachToParent is true.
        View root = inflater.inflate(LayoutIds.recyclerViewVertical, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerViewVerticalBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at run time, so a null root is rejected here
        // with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        MyRecyclerViewVertical recyclerView = (MyRecyclerViewVertical) rootView;
        return new RecyclerViewVerticalBinding(recyclerView, recyclerView);
    }
}
