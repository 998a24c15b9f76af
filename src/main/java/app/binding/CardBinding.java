/*
 * Wraps the card layout so callers get typed views instead of repeated lookups. inflate builds
 * LayoutIds.card, optionally adds it to a parent, then hands the new view to bind. bind treats the
 * root as the card and finds its single image child, then either returns a full instance or throws
 * naming the missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.res.LayoutIds;
import app.res.ViewIds;
import app.util.ViewFinder;
import com.google.android.material.card.MaterialCardView;

public final class CardBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatImageView imageView;

  private CardBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardView,
      @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false and then adding the view by hand means root is the
    // inflated card rather than the parent, which bind needs. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(LayoutIds.card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      // The root view itself is also exposed as cardView
      MaterialCardView cardView = (MaterialCardView) rootView;

      // The root is cast before the image lookup. A root that is not a MaterialCardView therefore
      // throws ClassCastException before any missing-ID check runs.
      id = ViewIds.card_image;
      AppCompatImageView imageView =
          (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new CardBinding((MaterialCardView) rootView, cardView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
