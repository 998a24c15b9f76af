/*
 * Binds the main screen layout under a ConstraintLayout root. It holds an app bar, a toolbar, a
 * banner ad view, a button, a floating action button, an image, a LinearLayout, a progress bar, a
 * RecyclerView and a text view. The one-argument inflate forwards to the three-argument form,
 * which inflates without attaching, optionally adds the root to parent and calls bind. bind checks
 * the ten children in a fixed order. Only after every one is found does it cast the root and build
 * the binding; otherwise it throws naming the first missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telriro.ads.banner.PhShimmerBannerAdView;

import app.res.LayoutIds;
import app.res.ViewIds;
import views.ViewFinder;

public final class MainScreenBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final AppBarLayout appBar;

	@NonNull
	public final PhShimmerBannerAdView bannerAdView;

	@NonNull
	public final MaterialButton button;

	@NonNull
	public final FloatingActionButton fab;

	@NonNull
	public final AppCompatImageView imageView;

	@NonNull
	public final LinearLayout linearLayout;

	@NonNull
	public final ProgressBar progressBar;

	@NonNull
	public final RecyclerView recyclerView;

	@NonNull
	public final AppCompatTextView textView;

	@NonNull
	public final MaterialToolbar toolbar;

	private MainScreenBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar, @NonNull PhShimmerBannerAdView bannerAdView, @NonNull MaterialButton button, @NonNull FloatingActionButton fab, @NonNull AppCompatImageView imageView, @NonNull LinearLayout linearLayout, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView textView, @NonNull MaterialToolbar toolbar) {
		this.rootView = rootView;
		this.appBar = appBar;
		this.bannerAdView = bannerAdView;
		this.button = button;
		this.fab = fab;
		this.imageView = imageView;
		this.linearLayout = linearLayout;
		this.progressBar = progressBar;
		this.recyclerView = recyclerView;
		this.textView = textView;
		this.toolbar = toolbar;
	}

	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
		// Shortcut with no parent and no attach. The returned root is left for the caller to
		// place.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static MainScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Passing false returns the layout root itself for bind to cast. When attachToParent is
		// true, parent must be non-null for addView.
		View root = inflater.inflate(LayoutIds.c, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}

	@NonNull
	public static MainScreenBinding bind(@NonNull View rootView) {
		// Declared outside the labeled block but assigned only just before the return, after every
		// lookup has passed.
		ConstraintLayout constraintLayout;
		int id;
		missingId: {
			// ViewIds.o is also the app bar id in ColorPickerToolbarBinding and
			// ToolbarAdBannerBinding, and ViewIds.C3 is the toolbar id in both. Changing either id
			// affects the lookups of all three bindings.
			id = ViewIds.o;
			AppBarLayout appBar = (AppBarLayout) ViewFinder.findChildViewById(rootView, id);
			if (appBar == null) {
				break missingId;
			}

			id = ViewIds.v;
			PhShimmerBannerAdView bannerAdView = (PhShimmerBannerAdView) ViewFinder.findChildViewById(rootView, id);
			if (bannerAdView == null) {
				break missingId;
			}

			id = ViewIds.D;
			MaterialButton button = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
			if (button == null) {
				break missingId;
			}

			// The result is cast to FloatingActionButton, so a view of another type under this id
			// throws ClassCastException rather than reaching the null check.
			id = ViewIds.q0;
			FloatingActionButton fab = (FloatingActionButton) ViewFinder.findChildViewById(rootView, id);
			if (fab == null) {
				break missingId;
			}

			id = ViewIds.F0;
			AppCompatImageView imageView = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
			if (imageView == null) {
				break missingId;
			}

			id = ViewIds.t1;
			LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
			if (linearLayout == null) {
				break missingId;
			}

			id = ViewIds.o2;
			ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
			if (progressBar == null) {
				break missingId;
			}

			id = ViewIds.t2;
			RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}

			id = ViewIds.j3;
			AppCompatTextView textView = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
			if (textView == null) {
				break missingId;
			}

			// The toolbar is checked last. If it alone is missing, nine lookups succeed before the
			// throw reports the name for ViewIds.C3.
			id = ViewIds.C3;
			MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

			// The cast is deferred to this point, so a missing child is reported even when the
			// root type is also wrong.
			constraintLayout = (ConstraintLayout) rootView;
			return new MainScreenBinding(constraintLayout, appBar, bannerAdView, button, fab, imageView, linearLayout, progressBar, recyclerView, textView, toolbar);
		}
		// Only reachable by break missingId, with id left at the lookup that returned null.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}
}
