/*
 * Wraps a layout whose root MaterialCardView contains an image view and a text view, giving typed
 * access to all three. inflate builds the tree and delegates to bind. bind casts the root first,
 * then resolves the icon and the label in that order, and throws on the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;

import app.res.LayoutIds;
import app.res.ViewIds;
import views.ViewFinder;

public final class CardItemBinding {
	@NonNull
	private final MaterialCardView rootView;

	@NonNull
	public final MaterialCardView cardView;

	@NonNull
	public final AppCompatImageView iconView;

	@NonNull
	public final AppCompatTextView labelView;

	private CardItemBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardView, @NonNull AppCompatImageView iconView, @NonNull AppCompatTextView labelView) {
		this.rootView = rootView;
		this.cardView = cardView;
		this.iconView = iconView;
		this.labelView = labelView;
	}

	@NonNull
	public MaterialCardView getRoot() {
		return rootView;
	}

	@NonNull
	public static CardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Passing false returns the inflated root itself, so bind receives the card and not
		// parent. With attachToParent true, a null parent makes addView throw.
		View root = inflater.inflate(LayoutIds.N, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}

	@NonNull
	public static CardItemBinding bind(@NonNull View rootView) {
		// The cast comes before any lookup, so a root that is not a MaterialCardView fails with
		// ClassCastException even when both children exist.
		MaterialCardView cardView = (MaterialCardView) rootView;
		int id;
		missingId: {
			// id is set before each lookup so the throw below can name the missing view. The icon
			// is checked before the label, so when both are absent the icon's name is reported.
			id = ViewIds.d1;
			AppCompatImageView iconView = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
			if (iconView == null) {
				break missingId;
			}

			id = ViewIds.q3;
			AppCompatTextView labelView = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
			if (labelView == null) {
				break missingId;
			}

			return new CardItemBinding(cardView, cardView, iconView, labelView);
		}
		// Only reachable via break missingId, with id naming the view that was not found.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}
}
