/*
 * Binds an overlay layout whose root is a FrameLayout holding an image and a plain view. inflate
 * builds LayoutIds.image_overlay and passes the result to bind. bind finds the two children, then
 * exposes the root both through getRoot and as frameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import app.res.ViewIds;
import app.util.ViewFinder;

public final class ImageOverlayBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView gradientOptionIcon;

  @NonNull
  public final View gradientOptionPreview;

  @NonNull
  public final FrameLayout frameLayout;

  private ImageOverlayBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull View overlayView, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.gradientOptionIcon = imageView;
    this.gradientOptionPreview = overlayView;
    this.frameLayout = frameLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately keeps the returned view as the inflated frame
    // rather than the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.image_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = ViewIds.overlay_image;
      ImageView imageView = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.overlay_view;
      View overlayView = ViewFinder.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      // The root view itself is also exposed as frameLayout
      FrameLayout frameLayout = (FrameLayout) rootView;

      // The root is cast only after both lookups succeed. A missing child is therefore reported
      // before a root of the wrong type would throw ClassCastException.
      return new ImageOverlayBinding((FrameLayout) rootView, imageView, overlayView, frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
