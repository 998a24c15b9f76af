/*
 * Wraps a layout whose root is itself a single MaterialButton. inflate inflates without attaching,
 * optionally adds the root to parent, then calls bind. bind does no child lookup: it casts the
 * root and uses it for both fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;

public final class SingleButtonBinding {
	@NonNull
	private final MaterialButton rootView;

	@NonNull
	public final MaterialButton button;

	private SingleButtonBinding(@NonNull MaterialButton rootView, @NonNull MaterialButton button) {
		this.rootView = rootView;
		this.button = button;
	}

	@NonNull
	public MaterialButton getRoot() {
		return rootView;
	}

	@NonNull
	public static SingleButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(LayoutIds.O, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}

	@NonNull
	public static SingleButtonBinding bind(@NonNull View rootView) {
		// @NonNull is not enforced at runtime, so this check throws a NullPointerException with
		// message "rootView" for a null argument instead of failing at the cast.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		// A root that is not a MaterialButton fails here with ClassCastException; this class has
		// no missing-view message path.
		MaterialButton materialButton = (MaterialButton) rootView;
		return new SingleButtonBinding(materialButton, materialButton);
	}
}
