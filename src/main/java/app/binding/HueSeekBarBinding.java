/*
 * Binds an already-inflated view tree containing an icon, a frame, a content ConstraintLayout, a
 * RecyclerView, a HueSeekBar and a SeekBarCentered. bind is the only entry point: there is no
 * inflate or getRoot, so the caller supplies the root. That root is stored as a plain View and
 * never cast, so any view type can serve as root. bind resolves the six children in declaration
 * order and throws on the first one missing, naming its resource.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evrolix.mycolorpicker.views.HueSeekBar;
import com.lanrator.lib.constant.views.SeekBarCentered;

import app.res.ViewIds;
import views.ViewFinder;

public final class HueSeekBarBinding {
	@NonNull
	private final View rootView;

	@NonNull
	public final AppCompatImageView iconView;

	@NonNull
	public final FrameLayout frameLayout;

	@NonNull
	public final ConstraintLayout contentLayout;

	@NonNull
	public final RecyclerView recyclerView;

	@NonNull
	public final HueSeekBar hueSeekBar;

	@NonNull
	public final SeekBarCentered seekBar;

	private HueSeekBarBinding(@NonNull View rootView, @NonNull AppCompatImageView iconView, @NonNull FrameLayout frameLayout, @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView recyclerView, @NonNull HueSeekBar hueSeekBar, @NonNull SeekBarCentered seekBar) {
		this.rootView = rootView;
		this.iconView = iconView;
		this.frameLayout = frameLayout;
		this.contentLayout = contentLayout;
		this.recyclerView = recyclerView;
		this.hueSeekBar = hueSeekBar;
		this.seekBar = seekBar;
	}

	@NonNull
	public static HueSeekBarBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			// Lookups run in a fixed order and stop at the first gap. For example, with the
			// FrameLayout and the SeekBarCentered both absent, id holds ViewIds.Q1 when the block
			// breaks, so that name is the one reported.
			id = ViewIds.n1;
			AppCompatImageView iconView = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
			if (iconView == null) {
				break missingId;
			}

			id = ViewIds.Q1;
			FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
			if (frameLayout == null) {
				break missingId;
			}

			id = ViewIds.R1;
			ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
			if (constraintLayout == null) {
				break missingId;
			}

			id = ViewIds.F2;
			RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}

			id = ViewIds.N2;
			HueSeekBar hueSeekBar = (HueSeekBar) ViewFinder.findChildViewById(rootView, id);
			if (hueSeekBar == null) {
				break missingId;
			}

			id = ViewIds.O2;
			// A view found under this id that is not a SeekBarCentered fails the cast with
			// ClassCastException instead of the missing-view message.
			SeekBarCentered seekBar = (SeekBarCentered) ViewFinder.findChildViewById(rootView, id);
			if (seekBar == null) {
				break missingId;
			}

			return new HueSeekBarBinding(rootView, iconView, frameLayout, constraintLayout, recyclerView, hueSeekBar, seekBar);
		}
		// Reached only through break missingId. getResourceName converts the failing id into the
		// name shown in the message.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}
}
