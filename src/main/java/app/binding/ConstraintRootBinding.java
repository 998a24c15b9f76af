/*
 * Binds a layout that is only a ConstraintLayout root with no child views to look up; inflate
 * creates it, and bind wraps it after a null check.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;

public final class ConstraintRootBinding {

    @NonNull
    private final ConstraintLayout rootView;

    private ConstraintRootBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConstraintRootBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout parameters; the view is attached through addView,
        // and only when attachToParent is true.
        View root = inflater.inflate(LayoutIds.constraintRoot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintRootBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A non-null root of another type fails here with ClassCastException.
        return new ConstraintRootBinding((ConstraintLayout) rootView);
    }
}
