/*
 * Wraps the ucrop_aspect_ratio layout, which exposes only its FrameLayout root and no child
 * references, so bind does no lookups.
 */
package com.yalantis.ucrop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yalantis.ucrop.R;

public final class UcropAspectRatioBinding {
  private final FrameLayout rootView;

  private UcropAspectRatioBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static UcropAspectRatioBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UcropAspectRatioBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ucrop_aspect_ratio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UcropAspectRatioBinding bind(View rootView) {
    // This explicit check is the only thing rejecting a null root, since no lookup runs here and
    // casting null would succeed silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new UcropAspectRatioBinding((FrameLayout) rootView);
  }

  public View getRootView() {
    return getRoot();
  }
}
