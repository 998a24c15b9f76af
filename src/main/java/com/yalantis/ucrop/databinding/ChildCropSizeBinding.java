/*
 * Wraps the child_crop_size layout, whose only required child is the ratio image view. inflate
 * builds the tree, and bind resolves that child or throws if it is absent.
 */
package com.yalantis.ucrop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yalantis.ucrop.R;
import com.yalantis.ucrop.view.widget.AspectRatioImageView;

import views.ViewFinder;

public final class ChildCropSizeBinding {
  private final ConstraintLayout rootView;

  public final AspectRatioImageView imageViewRatioChild;

  private ChildCropSizeBinding(ConstraintLayout rootView,
      AspectRatioImageView imageViewRatioChild) {
    this.rootView = rootView;
    this.imageViewRatioChild = imageViewRatioChild;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ChildCropSizeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChildCropSizeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and, if asked, added to parent afterwards. attachToParent true with a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.child_crop_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChildCropSizeBinding bind(View rootView) {
    int id;
    // On a missing child, the break leaves id set for the resource-name error below.
    missingId: {
      id = R.id.imageViewRatioChild;
      AspectRatioImageView imageViewRatioChild = ViewFinder.findViewById(rootView, id);
      if (imageViewRatioChild == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ChildCropSizeBinding((ConstraintLayout) rootView, imageViewRatioChild);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public View getRootView() {
    return getRoot();
  }
}
