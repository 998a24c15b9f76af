/*
 * Wraps an existing view tree holding a frame, a content ConstraintLayout, a RecyclerView, an
 * AppCompatSeekBar and a title text view. bind is the only entry point. It takes the root as given
 * without a cast and resolves the five children in that order. It returns a binding only when all
 * of them are present; otherwise it throws naming the first absent one.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ViewIds;
import views.ViewFinder;

public final class SeekBarListBinding {
	/**
	 * Held as a plain View: bind never casts it, so the root can be any view type.
	 */
	@NonNull
	private final View rootView;

	@NonNull
	public final FrameLayout frameLayout;

	@NonNull
	public final ConstraintLayout constraintLayout;

	@NonNull
	public final RecyclerView recyclerView;

	@NonNull
	public final AppCompatSeekBar seekBar;

	@NonNull
	public final AppCompatTextView titleView;

	private SeekBarListBinding(@NonNull View rootView, @NonNull FrameLayout frameLayout, @NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView recyclerView, @NonNull AppCompatSeekBar seekBar, @NonNull AppCompatTextView titleView) {
		this.rootView = rootView;
		this.frameLayout = frameLayout;
		this.constraintLayout = constraintLayout;
		this.recyclerView = recyclerView;
		this.seekBar = seekBar;
		this.titleView = titleView;
	}

	@NonNull
	public static SeekBarListBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			// id is set before each lookup. For example, if only the seek bar is missing, the
			// frame, layout and list are found, then the block breaks with id at ViewIds.V2, which
			// getResourceName turns into the message.
			id = ViewIds.N1;
			FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
			if (frameLayout == null) {
				break missingId;
			}

			id = ViewIds.O1;
			ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
			if (constraintLayout == null) {
				break missingId;
			}

			id = ViewIds.E2;
			RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}

			id = ViewIds.V2;
			// The cast requires an AppCompatSeekBar, so a plain SeekBar under this id fails with
			// ClassCastException rather than the missing-view error.
			AppCompatSeekBar seekBar = (AppCompatSeekBar) ViewFinder.findChildViewById(rootView, id);
			if (seekBar == null) {
				break missingId;
			}

			id = ViewIds.z3;
			AppCompatTextView titleView = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
			if (titleView == null) {
				break missingId;
			}

			return new SeekBarListBinding(rootView, frameLayout, constraintLayout, recyclerView, seekBar, titleView);
		}
		// Reached only through break missingId.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}
}
