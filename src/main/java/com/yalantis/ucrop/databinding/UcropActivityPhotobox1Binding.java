/*
 * Wraps the ucrop_activity_photobox1 layout: app bar, toolbar, crop view, rotate wheel, 90-degree
 * and reset buttons, and a size list. inflate creates the tree, and bind resolves each child in
 * field order. bind stops at the first child not found and throws with its resource name, so a
 * constructed binding holds no null looked-up child. The root ConstraintLayout serves as both
 * rootView and ucropPhotobox.
 */
package com.yalantis.ucrop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.yalantis.ucrop.R;
import com.yalantis.ucrop.view.UCropView;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

import views.ViewFinder;

public final class UcropActivityPhotobox1Binding {
  private final ConstraintLayout rootView;

  public final AppBarLayout appBarLayout;

  public final MaterialButton materialButton90Angle;

  public final MaterialButton materialButtonReset;

  public final RecyclerView recyclerViewSize;

  public final HorizontalProgressWheelView rotateScrollWheel;

  public final Toolbar toolbar;

  public final UCropView ucrop;

  /**
   * Same object as rootView.
   */
  public final ConstraintLayout ucropPhotobox;

  private UcropActivityPhotobox1Binding(ConstraintLayout rootView,
      AppBarLayout appBarLayout, MaterialButton materialButton90Angle,
      MaterialButton materialButtonReset, RecyclerView recyclerViewSize,
      HorizontalProgressWheelView rotateScrollWheel, Toolbar toolbar,
      UCropView ucrop, ConstraintLayout ucropPhotobox) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.materialButton90Angle = materialButton90Angle;
    this.materialButtonReset = materialButtonReset;
    this.recyclerViewSize = recyclerViewSize;
    this.rotateScrollWheel = rotateScrollWheel;
    this.toolbar = toolbar;
    this.ucrop = ucrop;
    this.ucropPhotobox = ucropPhotobox;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static UcropActivityPhotobox1Binding inflate(LayoutInflater inflater) {
    // Convenience overload: no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static UcropActivityPhotobox1Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attach off because inflating with attach on would return the parent instead of
    // the layout root, and bind expects the layout root. The root is added to the parent by hand
    // when requested.
    View root = inflater.inflate(R.layout.ucrop_activity_photobox1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UcropActivityPhotobox1Binding bind(View rootView) {
    int id;
    // Setting id before each lookup lets a break report which view was missing. For example, if
    // the toolbar is absent, id is R.id.toolbar and the ucrop lookup never runs.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewFinder.findViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.materialButton90Angle;
      MaterialButton materialButton90Angle = ViewFinder.findViewById(rootView, id);
      if (materialButton90Angle == null) {
        break missingId;
      }

      id = R.id.materialButtonReset;
      MaterialButton materialButtonReset = ViewFinder.findViewById(rootView, id);
      if (materialButtonReset == null) {
        break missingId;
      }

      id = R.id.recyclerViewSize;
      RecyclerView recyclerViewSize = ViewFinder.findViewById(rootView, id);
      if (recyclerViewSize == null) {
        break missingId;
      }

      id = R.id.rotateScrollWheel;
      HorizontalProgressWheelView rotateScrollWheel = ViewFinder.findViewById(rootView, id);
      if (rotateScrollWheel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewFinder.findViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ucrop;
      UCropView ucrop = ViewFinder.findViewById(rootView, id);
      if (ucrop == null) {
        break missingId;
      }

      // Cast, not lookup, so it fails with ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout ucropPhotobox = (ConstraintLayout) rootView;

      return new UcropActivityPhotobox1Binding((ConstraintLayout) rootView, appBarLayout,
          materialButton90Angle, materialButtonReset, recyclerViewSize, rotateScrollWheel, toolbar,
          ucrop, ucropPhotobox);
    }
    // Converts the failing id to its resource name so the exception message names the view, not a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public View getRootView() {
    return getRoot();
  }
}
