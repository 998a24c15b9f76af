/*
 * Inflates or wraps a layout whose root is a LinearLayout holding one MaterialButton, and exposes
 * both as typed fields. inflate builds the view tree and hands it to bind. bind finds the button,
 * casts the root and builds an immutable holder. If the button is absent, bind throws rather than
 * returning a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;
import views.ViewFinder;

public final class ButtonContainerBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final MaterialButton button;

	@NonNull
	public final LinearLayout container;

	private ButtonContainerBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button, @NonNull LinearLayout container) {
		this.rootView = rootView;
		this.button = button;
		this.container = container;
	}

	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ButtonContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Passing false makes the inflater return the layout's own root instead of parent, which
		// bind needs. The optional attach happens below, so attachToParent true requires a
		// non-null parent.
		View root = inflater.inflate(LayoutIds.L, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}

	@NonNull
	public static ButtonContainerBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = ViewIds.V;
			MaterialButton button = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
			if (button == null) {
				break missingId;
			}

			// The cast runs only after the button is found, so a root of another type shows up
			// here as a ClassCastException.
			LinearLayout linearLayout = (LinearLayout) rootView;
			return new ButtonContainerBinding(linearLayout, button, linearLayout);
		}
		// Reached only through break. id still holds the lookup that failed, and getResourceName
		// turns it into a readable name for the message.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}
}
