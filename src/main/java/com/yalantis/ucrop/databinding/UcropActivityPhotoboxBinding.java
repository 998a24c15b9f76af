/*
 * Wraps the ucrop_activity_photobox layout: a RelativeLayout root holding the toolbar with its
 * title, a logo image, the crop view, its frame and a controls wrapper. bind checks the six
 * children in a fixed order and throws on the first one not found. The root itself is also exposed
 * as ucropPhotobox.
 */
package com.yalantis.ucrop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.yalantis.ucrop.R;
import com.yalantis.ucrop.view.UCropView;

import views.ViewFinder;

public final class UcropActivityPhotoboxBinding {
  private final RelativeLayout rootView;

  public final FrameLayout controlsWrapper;

  public final AppCompatImageView imageViewLogo;

  public final Toolbar toolbar;

  public final TextView toolbarTitle;

  public final UCropView ucrop;

  public final FrameLayout ucropFrame;

  /**
   * Same RelativeLayout as rootView.
   */
  public final RelativeLayout ucropPhotobox;

  private UcropActivityPhotoboxBinding(RelativeLayout rootView,
      FrameLayout controlsWrapper, AppCompatImageView imageViewLogo,
      Toolbar toolbar, TextView toolbarTitle, UCropView ucrop,
      FrameLayout ucropFrame, RelativeLayout ucropPhotobox) {
    this.rootView = rootView;
    this.controlsWrapper = controlsWrapper;
    this.imageViewLogo = imageViewLogo;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.ucrop = ucrop;
    this.ucropFrame = ucropFrame;
    this.ucropPhotobox = ucropPhotobox;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static UcropActivityPhotoboxBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UcropActivityPhotoboxBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root, which bind casts to
    // RelativeLayout. Attaching, when asked, happens afterwards.
    View root = inflater.inflate(R.layout.ucrop_activity_photobox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UcropActivityPhotoboxBinding bind(View rootView) {
    int id;
    // In this labeled block every lookup assigns id first, so a break leaves id pointing at the
    // absent view. For example, it is R.id.toolbar_title if only the title is missing.
    missingId: {
      id = R.id.controls_wrapper;
      FrameLayout controlsWrapper = ViewFinder.findViewById(rootView, id);
      if (controlsWrapper == null) {
        break missingId;
      }

      id = R.id.image_view_logo;
      AppCompatImageView imageViewLogo = ViewFinder.findViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewFinder.findViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewFinder.findViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.ucrop;
      UCropView ucrop = ViewFinder.findViewById(rootView, id);
      if (ucrop == null) {
        break missingId;
      }

      id = R.id.ucrop_frame;
      FrameLayout ucropFrame = ViewFinder.findViewById(rootView, id);
      if (ucropFrame == null) {
        break missingId;
      }

      // Reuses the root, and the cast throws ClassCastException for a root that is not a
      // RelativeLayout.
      RelativeLayout ucropPhotobox = (RelativeLayout) rootView;

      return new UcropActivityPhotoboxBinding((RelativeLayout) rootView, controlsWrapper,
          imageViewLogo, toolbar, toolbarTitle, ucrop, ucropFrame, ucropPhotobox);
    }
    // The message names the resource, not the numeric id, so the missing layout entry can be
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public View getRootView() {
    return getRoot();
  }
}
