/*
 * Binds a ConstraintLayout screen with an app bar, a toolbar, a banner ad view, a button and a
 * RecyclerView. The no-parent inflate forwards to the three-argument form, which inflates without
 * attaching, optionally adds the root to parent and calls bind. bind resolves the app bar, the
 * banner and the button, then casts the root, then resolves the RecyclerView and the toolbar. It
 * throws on the first missing child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.telriro.ads.banner.PhShimmerBannerAdView;

import app.res.LayoutIds;
import app.res.ViewIds;
import views.ViewFinder;

public final class ToolbarAdBannerBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final AppBarLayout appBar;

	@NonNull
	public final PhShimmerBannerAdView bannerAdView;

	@NonNull
	public final MaterialButton button;

	/**
	 * Not a looked-up child: bind hands the root ConstraintLayout in for both rootView and this
	 * field. The constructor receives it under the parameter name contentLayout.
	 */
	@NonNull
	public final ConstraintLayout mainContainer;

	@NonNull
	public final RecyclerView recyclerView;

	@NonNull
	public final MaterialToolbar toolbar;

	private ToolbarAdBannerBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar, @NonNull PhShimmerBannerAdView bannerAdView, @NonNull MaterialButton button, @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar) {
		this.rootView = rootView;
		this.appBar = appBar;
		this.bannerAdView = bannerAdView;
		this.button = button;
		this.mainContainer = contentLayout;
		this.recyclerView = recyclerView;
		this.toolbar = toolbar;
	}

	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ToolbarAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
		// Shortcut with no parent and no attach, leaving placement of the root to the caller.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ToolbarAdBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// false keeps the returned view as the layout root that bind casts. attachToParent true
		// needs a non-null parent for addView.
		View root = inflater.inflate(LayoutIds.a, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}

	@NonNull
	public static ToolbarAdBannerBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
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

			id = ViewIds.U;
			MaterialButton button = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
			if (button == null) {
				break missingId;
			}

			// The cast sits between lookups. A wrong root type surfaces as ClassCastException only
			// after the first three children are found, but before the RecyclerView and toolbar
			// are checked.
			ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
			id = ViewIds.s2;
			RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}

			// ViewIds.C3 is the same toolbar id used by ColorPickerToolbarBinding and
			// MainScreenBinding.
			id = ViewIds.C3;
			MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

			// The cast root is passed twice, as rootView and as mainContainer.
			return new ToolbarAdBannerBinding(constraintLayout, appBar, bannerAdView, button, constraintLayout, recyclerView, toolbar);
		}
		// Reached only through break missingId, with id naming the failed lookup.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}
}
