/*
 * Inflates or wraps a form-like layout and checks at bind time that all eight children it
 * references exist. inflate produces the tree without attaching it, optionally adds it to parent,
 * then calls bind. bind casts the root to ConstraintLayout before any lookup, then walks the five
 * buttons, the TextView, the AppCompatTextView and the EditText in that order. It either returns a
 * binding with every field set or throws naming the first absent view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;
import views.ViewFinder;

/**
 * Typed references to five buttons, a title, a text view and a name field under one ConstraintLayout
 * root.
 */
public final class KeypadBinding {
	@NonNull
	private final ConstraintLayout rootView;

	/**
	 * Not a looked-up child: bind passes the root ConstraintLayout both here and as rootView, so
	 * the two fields refer to the same object.
	 */
	@NonNull
	public final ConstraintLayout contentLayout;

	@NonNull
	public final MaterialButton firstButton;

	@NonNull
	public final MaterialButton secondButton;

	@NonNull
	public final MaterialButton thirdButton;

	@NonNull
	public final MaterialButton fourthButton;

	@NonNull
	public final MaterialButton fifthButton;

	/**
	 * bind casts this lookup only to TextView, so any TextView subclass fits here, whereas
	 * displayText must be an AppCompatTextView.
	 */
	@NonNull
	public final TextView inputField;

	@NonNull
	public final AppCompatTextView displayText;

	/**
	 * Checked last in bind, so its absence is reported only when all seven earlier views are
	 * present.
	 */
	@NonNull
	public final EditText editTextTemplateName;

	private KeypadBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout, @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton, @NonNull MaterialButton thirdButton, @NonNull MaterialButton fourthButton, @NonNull MaterialButton fifthButton, @NonNull TextView inputField, @NonNull AppCompatTextView displayText, @NonNull EditText editTextTemplateName) {
		this.rootView = rootView;
		this.contentLayout = contentLayout;
		this.firstButton = firstButton;
		this.secondButton = secondButton;
		this.thirdButton = thirdButton;
		this.fourthButton = fourthButton;
		this.fifthButton = fifthButton;
		this.inputField = inputField;
		this.displayText = displayText;
		this.editTextTemplateName = editTextTemplateName;
	}

	@NonNull
	public ConstraintLayout getRoot() {
		// Returns the same object as contentLayout.
		return rootView;
	}

	@NonNull
	public static KeypadBinding inflate(@NonNull LayoutInflater inflater) {
		// Shortcut with no parent and no attach. The caller adds the returned root to a container
		// itself.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static KeypadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// false makes the inflater return the layout root rather than parent, which bind needs for
		// its cast. If attachToParent is true and parent is null, addView throws
		// NullPointerException.
		View root = inflater.inflate(LayoutIds.o, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}

	@NonNull
	public static KeypadBinding bind(@NonNull View rootView) {
		// The cast comes first, so a root of another type fails with ClassCastException before any
		// child is checked.
		ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
		int id;
		missingId: {
			// id is assigned before each lookup so the shared throw below can name the view that
			// broke the block. For example, a missing fourth button leaves id at ViewIds.W.
			id = ViewIds.Q;
			MaterialButton firstButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
			if (firstButton == null) {
				break missingId;
			}

			id = ViewIds.R;
			MaterialButton secondButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
			if (secondButton == null) {
				break missingId;
			}

			id = ViewIds.T;
			MaterialButton thirdButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
			if (thirdButton == null) {
				break missingId;
			}

			id = ViewIds.W;
			MaterialButton fourthButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
			if (fourthButton == null) {
				break missingId;
			}

			id = ViewIds.Y;
			MaterialButton fifthButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
			if (fifthButton == null) {
				break missingId;
			}

			id = ViewIds.k0;
			TextView inputField = (TextView) ViewFinder.findChildViewById(rootView, id);
			if (inputField == null) {
				break missingId;
			}

			id = ViewIds.B3;
			AppCompatTextView displayText = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
			if (displayText == null) {
				break missingId;
			}

			id = ViewIds.editTextTemplateName;
			EditText editTextTemplateName = (EditText) ViewFinder.findChildViewById(rootView, id);
			if (editTextTemplateName == null) {
				break missingId;
			}

			// The root is passed twice: once as rootView and once as contentLayout.
			return new KeypadBinding(constraintLayout, constraintLayout, firstButton, secondButton, thirdButton, fourthButton, fifthButton, inputField, displayText, editTextTemplateName);
		}
		// Reached only via break missingId. getResourceName yields a package:type/entry style name
		// for id.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}
}
