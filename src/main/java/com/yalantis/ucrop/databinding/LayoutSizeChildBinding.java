/*
 * Wraps the layout_size_child layout, a card holding an image and a text view. bind treats the
 * root as the card and looks up the image first, then the text, so a layout missing both reports
 * only the image id.
 */
package com.yalantis.ucrop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;
import com.yalantis.ucrop.R;

import views.ViewFinder;

public final class LayoutSizeChildBinding {
  private final MaterialCardView rootView;

  /**
   * Same object as rootView, exposed under a second name.
   */
  public final MaterialCardView cardView;

  public final AppCompatImageView imageView;

  public final AppCompatTextView textView;

  private LayoutSizeChildBinding(MaterialCardView rootView,
      MaterialCardView cardView, AppCompatImageView imageView,
      AppCompatTextView textView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
    this.textView = textView;
  }

  public MaterialCardView getRoot() {
    return rootView;
  }

  public static LayoutSizeChildBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutSizeChildBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_size_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutSizeChildBinding bind(View rootView) {
    int id;
    missingId: {
      // Taken from the root by cast rather than lookup, so it needs no null check. It throws
      // ClassCastException if the root is another view type.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.image_view;
      AppCompatImageView imageView = ViewFinder.findViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view;
      AppCompatTextView textView = ViewFinder.findViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new LayoutSizeChildBinding((MaterialCardView) rootView, cardView, imageView, textView);
    }
    // id still holds the last id tried, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public View getRootView() {
    return getRoot();
  }
}
