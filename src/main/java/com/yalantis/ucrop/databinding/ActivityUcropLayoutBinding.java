/*
 * Holds typed references to the views of the activity_ucrop_layout layout: the crop view, close
 * and crop images, rotate wheel and buttons, size button and list, banner and app bar. inflate
 * builds the view tree and hands it to bind. bind resolves each child by id and fails fast on the
 * first one missing, so every looked-up field of a returned object is non-null. The root itself
 * also fills the container field.
 */
package com.yalantis.ucrop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.yalantis.ucrop.R;
import com.yalantis.ucrop.view.UCropView;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;
import com.telriro.ads.PhShimmerBannerAdView;

import views.ViewFinder;

public final class ActivityUcropLayoutBinding {
  /**
   * The inflated root, returned by both getRoot and getRootView.
   */
  private final ConstraintLayout rootView;

  public final PhShimmerBannerAdView adBanner;

  public final ConstraintLayout appBarLayout;

  public final MaterialButton buttonSize;

  /**
   * Same object as rootView, not a separately looked-up child.
   */
  public final ConstraintLayout container;

  public final AppCompatImageView imageViewClose;

  public final AppCompatImageView imageViewCrop;

  public final AppCompatImageView imageViewPlaceholder;

  public final UCropView mCropView;

  public final MaterialButton materialButton90Angle2;

  public final MaterialButton materialButtonReset2;

  public final RecyclerView recyclerViewSize;

  public final HorizontalProgressWheelView rotateScrollWheel2;

  public final AppCompatTextView textViewRotate;

  private ActivityUcropLayoutBinding(ConstraintLayout rootView,
      PhShimmerBannerAdView adBanner, ConstraintLayout appBarLayout,
      MaterialButton buttonSize, ConstraintLayout container,
      AppCompatImageView imageViewClose, AppCompatImageView imageViewCrop,
      AppCompatImageView imageViewPlaceholder, UCropView mCropView,
      MaterialButton materialButton90Angle2, MaterialButton materialButtonReset2,
      RecyclerView recyclerViewSize, HorizontalProgressWheelView rotateScrollWheel2,
      AppCompatTextView textViewRotate) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.appBarLayout = appBarLayout;
    this.buttonSize = buttonSize;
    this.container = container;
    this.imageViewClose = imageViewClose;
    this.imageViewCrop = imageViewCrop;
    this.imageViewPlaceholder = imageViewPlaceholder;
    this.mCropView = mCropView;
    this.materialButton90Angle2 = materialButton90Angle2;
    this.materialButtonReset2 = materialButtonReset2;
    this.recyclerViewSize = recyclerViewSize;
    this.rotateScrollWheel2 = rotateScrollWheel2;
    this.textViewRotate = textViewRotate;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityUcropLayoutBinding inflate(LayoutInflater inflater) {
    // Passes no parent and no attach, so the root receives no parent layout params.
    return inflate(inflater, null, false);
  }

  public static ActivityUcropLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so bind works on the layout root rather than on the parent. When
    // attachToParent is true the root is added afterwards, which needs a non-null parent or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_ucrop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityUcropLayoutBinding bind(View rootView) {
    int id;
    // Each lookup first stores its id in id, so breaking out of this labeled block leaves id
    // naming the missing view for the error below. Lookups run in field order, so only the first
    // missing view is reported.
    missingId: {
      id = R.id.adBanner;
      PhShimmerBannerAdView adBanner = ViewFinder.findViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      ConstraintLayout appBarLayout = ViewFinder.findViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.buttonSize;
      MaterialButton buttonSize = ViewFinder.findViewById(rootView, id);
      if (buttonSize == null) {
        break missingId;
      }

      // No lookup here: the root is reused, and the cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.imageViewClose;
      AppCompatImageView imageViewClose = ViewFinder.findViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.imageViewCrop;
      AppCompatImageView imageViewCrop = ViewFinder.findViewById(rootView, id);
      if (imageViewCrop == null) {
        break missingId;
      }

      id = R.id.imageViewPlaceholder;
      AppCompatImageView imageViewPlaceholder = ViewFinder.findViewById(rootView, id);
      if (imageViewPlaceholder == null) {
        break missingId;
      }

      id = R.id.mCropView;
      UCropView mCropView = ViewFinder.findViewById(rootView, id);
      if (mCropView == null) {
        break missingId;
      }

      id = R.id.materialButton90Angle2;
      MaterialButton materialButton90Angle2 = ViewFinder.findViewById(rootView, id);
      if (materialButton90Angle2 == null) {
        break missingId;
      }

      id = R.id.materialButtonReset2;
      MaterialButton materialButtonReset2 = ViewFinder.findViewById(rootView, id);
      if (materialButtonReset2 == null) {
        break missingId;
      }

      id = R.id.recyclerViewSize;
      RecyclerView recyclerViewSize = ViewFinder.findViewById(rootView, id);
      if (recyclerViewSize == null) {
        break missingId;
      }

      id = R.id.rotateScrollWheel2;
      HorizontalProgressWheelView rotateScrollWheel2 = ViewFinder.findViewById(rootView, id);
      if (rotateScrollWheel2 == null) {
        break missingId;
      }

      id = R.id.textViewRotate;
      AppCompatTextView textViewRotate = ViewFinder.findViewById(rootView, id);
      if (textViewRotate == null) {
        break missingId;
      }

      return new ActivityUcropLayoutBinding((ConstraintLayout) rootView, adBanner, appBarLayout,
          buttonSize, container, imageViewClose, imageViewCrop, imageViewPlaceholder, mCropView,
          materialButton90Angle2, materialButtonReset2, recyclerViewSize, rotateScrollWheel2,
          textViewRotate);
    }
    // Turns the numeric id into its resource name, of the form package:id/textViewRotate when the
    // last lookup fails, so the message points at the layout entry rather than an opaque number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the same root as getRoot, typed as a plain View.
   */
  public View getRootView() {
    return getRoot();
  }
}
