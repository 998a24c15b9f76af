/*
 * Wraps a layout from LayoutIds.textItem whose root is a single AppCompatTextView. bind
 * null-checks and casts the root and uses it as both root and textView, with no child lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.res.LayoutIds;

public final class TextViewBinding {

    @NonNull
    private final AppCompatTextView root;

    @NonNull
    public final AppCompatTextView textView;

    private TextViewBinding(
            @NonNull AppCompatTextView root,
            @NonNull AppCompatTextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @NonNull
    public AppCompatTextView getRoot() {
        return root;
    }

    @NonNull
    public static TextViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the text view itself reaches bind. parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(LayoutIds.textItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextViewBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at run time, so a null root is rejected here
        // with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        AppCompatTextView textView = (AppCompatTextView) rootView;
        return new TextViewBinding(textView, textView);
    }
}
