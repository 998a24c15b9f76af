/*
 * Wraps an existing view tree containing a Guideline, two MaterialButtonToggleGroups, seven
 * MaterialButtons, a content ConstraintLayout, a FrameLayout and two text views. bind is the only
 * entry point. The caller passes the root, which is stored uncast as a View. bind resolves the
 * fourteen children in the same order as the fields are declared and throws at the first gap,
 * naming the absent view's resource.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import app.res.ViewIds;
import views.ViewFinder;

public final class ToggleGroupBinding {
	@NonNull
	private final View rootView;

	@NonNull
	public final Guideline guideline;

	/**
	 * bind looks the groups and the buttons up independently, so it does not check which buttons
	 * belong to which group.
	 */
	@NonNull
	public final MaterialButtonToggleGroup toggleGroup1;

	@NonNull
	public final MaterialButtonToggleGroup toggleGroup2;

	@NonNull
	public final MaterialButton button1;

	@NonNull
	public final MaterialButton button2;

	@NonNull
	public final MaterialButton button3;

	@NonNull
	public final MaterialButton button4;

	@NonNull
	public final MaterialButton button5;

	@NonNull
	public final MaterialButton button6;

	@NonNull
	public final MaterialButton button7;

	@NonNull
	public final ConstraintLayout contentLayout;

	@NonNull
	public final FrameLayout frameLayout;

	@NonNull
	public final AppCompatTextView titleView;

	@NonNull
	public final AppCompatTextView subtitleView;

	private ToggleGroupBinding(@NonNull View rootView, @NonNull Guideline guideline, @NonNull MaterialButtonToggleGroup toggleGroup1, @NonNull MaterialButtonToggleGroup toggleGroup2, @NonNull MaterialButton button1, @NonNull MaterialButton button2, @NonNull MaterialButton button3, @NonNull MaterialButton button4, @NonNull MaterialButton button5, @NonNull MaterialButton button6, @NonNull MaterialButton button7, @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout frameLayout, @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView subtitleView) {
		this.rootView = rootView;
		this.guideline = guideline;
		this.toggleGroup1 = toggleGroup1;
		this.toggleGroup2 = toggleGroup2;
		this.button1 = button1;
		this.button2 = button2;
		this.button3 = button3;
		this.button4 = button4;
		this.button5 = button5;
		this.button6 = button6;
		this.button7 = button7;
		this.contentLayout = contentLayout;
		this.frameLayout = frameLayout;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
	}

	@NonNull
	public static ToggleGroupBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = ViewIds.l;
			Guideline guideline = (Guideline) ViewFinder.findChildViewById(rootView, id);
			if (guideline == null) {
				break missingId;
			}

			id = ViewIds.B;
			MaterialButtonToggleGroup toggleGroup1 = (MaterialButtonToggleGroup) ViewFinder.findChildViewById(rootView, id);
			if (toggleGroup1 == null) {
				break missingId;
			}

			id = ViewIds.C;
			MaterialButtonToggleGroup toggleGroup2 = (MaterialButtonToggleGroup) ViewFinder.findChildViewById(rootView, id);
			if (toggleGroup2 == null) {
				break missingId;
			}

			// Buttons are resolved one at a time with ids ViewIds.F through ViewIds.L, matching
			// button1 to button7. For example, if button4 is the first absent one, id holds
			// ViewIds.I at the break and that resource name goes into the message.
			id = ViewIds.F;
			MaterialButton button1 = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
			if (button1 == null) {
				break missingId;
			}

			id = ViewIds.G;
			MaterialButton button2 = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
			if (button2 == null) {
				break missingId;
			}

			id = ViewIds.H;
			MaterialButton button3 = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
			if (button3 == null) {
				break missingId;
			}

			id = ViewIds.I;
			MaterialButton button4 = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
			if (button4 == null) {
				break missingId;
			}

			id = ViewIds.J;
			MaterialButton button5 = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
			if (button5 == null) {
				break missingId;
			}

			id = ViewIds.K;
			MaterialButton button6 = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
			if (button6 == null) {
				break missingId;
			}

			id = ViewIds.L;
			MaterialButton button7 = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
			if (button7 == null) {
				break missingId;
			}

			id = ViewIds.U1;
			ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
			if (constraintLayout == null) {
				break missingId;
			}

			id = ViewIds.X1;
			FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
			if (frameLayout == null) {
				break missingId;
			}

			id = ViewIds.f3;
			AppCompatTextView titleView = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
			if (titleView == null) {
				break missingId;
			}

			// The subtitle is checked last, so its absence is reported only when all thirteen
			// earlier children exist.
			id = ViewIds.g3;
			AppCompatTextView subtitleView = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
			if (subtitleView == null) {
				break missingId;
			}

			// The root goes in exactly as passed, with no cast, unlike the layouts that expose
			// getRoot.
			return new ToggleGroupBinding(rootView, guideline, toggleGroup1, toggleGroup2, button1, button2, button3, button4, button5, button6, button7, constraintLayout, frameLayout, titleView, subtitleView);
		}
		// Only reachable via break missingId; id names the lookup that returned null.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}
}
