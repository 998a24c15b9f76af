/*
 * Binds a layout whose root is a CoordinatorLayout, with no child lookups. inflate is a shortcut
 * for inflateWithParent with no parent and no attaching. inflateWithParent creates the view, and
 * bind null-checks and casts it. The root is exposed both through getRoot and through the
 * coordinatorLayout field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.res.LayoutIds;

public final class CoordinatorBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    private CoordinatorBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout coordinatorLayout) {
        this.rootView = rootView;
        this.coordinatorLayout = coordinatorLayout;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoordinatorBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent together with attachToParent false ensures that addView is never
        // called on a null parent.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static CoordinatorBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // The parent is given only for layout parameters; the view is attached through addView,
        // and only when attachToParent is true.
        View root = inflater.inflate(LayoutIds.coordinator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoordinatorBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Same object as rootView, so both fields point to one view.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

        return new CoordinatorBinding((CoordinatorLayout) rootView, coordinatorLayout);
    }
}
