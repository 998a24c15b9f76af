/*
 * Binds a ConstraintLayout screen holding an app bar, a toolbar and a ColorPickerViewKt picker.
 * The no-parent inflate forwards to the three-argument form, which inflates and calls bind. bind
 * resolves the app bar, the picker and the toolbar in that order and casts the root last. Because
 * of that order, a missing child is reported before the root's type is checked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.evrolix.mycolorpicker.jaredrummler.ColorPickerViewKt;

import app.res.LayoutIds;
import app.res.ViewIds;
import views.ViewFinder;

public final class ColorPickerToolbarBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final AppBarLayout appBar;

	@NonNull
	public final ColorPickerViewKt colorPicker;

	@NonNull
	public final MaterialToolbar toolbar;

	private ColorPickerToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar, @NonNull ColorPickerViewKt colorPicker, @NonNull MaterialToolbar toolbar) {
		this.rootView = rootView;
		this.appBar = appBar;
		this.colorPicker = colorPicker;
		this.toolbar = toolbar;
	}

	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ColorPickerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
		// Null parent and no attach: the inflater gets no parent to derive layout params from, and
		// the caller must add the returned root itself.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ColorPickerToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// false keeps inflate returning the layout's root. Attaching, when requested, is done by
		// hand and needs a non-null parent.
		View root = inflater.inflate(LayoutIds.b, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}

	@NonNull
	public static ColorPickerToolbarBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			// Each step sets id before the lookup so the exception can name the absent view. The
			// first missing view stops the search.
			id = ViewIds.o;
			AppBarLayout appBar = (AppBarLayout) ViewFinder.findChildViewById(rootView, id);
			if (appBar == null) {
				break missingId;
			}

			id = ViewIds.f0;
			ColorPickerViewKt colorPicker = (ColorPickerViewKt) ViewFinder.findChildViewById(rootView, id);
			if (colorPicker == null) {
				break missingId;
			}

			id = ViewIds.C3;
			MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

			// The root is cast only here, so a wrong root type gives ClassCastException after all
			// three lookups have succeeded.
			return new ColorPickerToolbarBinding((ConstraintLayout) rootView, appBar, colorPicker, toolbar);
		}
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}
}
