/*
 * Collects six typed child views of a layout that holds two image views, two centered seek bars, a
 * frame and a constraint container. bind looks each one up under rootView in a fixed order and
 * stops at the first lookup that returns null. The instance is built only once all six views are
 * present.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ViewIds;
import app.util.ViewFinder;
import com.lanrator.lib.constant.views.SeekBarCentered;

public final class CenteredSeekBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView secondImageView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final SeekBarCentered firstSeekBar;

  @NonNull
  public final SeekBarCentered secondSeekBar;

  private CenteredSeekBinding(@NonNull View rootView, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatImageView secondImageView, @NonNull FrameLayout frameLayout,
      @NonNull ConstraintLayout constraintLayout, @NonNull SeekBarCentered firstSeekBar,
      @NonNull SeekBarCentered secondSeekBar) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.secondImageView = secondImageView;
    this.frameLayout = frameLayout;
    this.constraintLayout = constraintLayout;
    this.firstSeekBar = firstSeekBar;
    this.secondSeekBar = secondSeekBar;
  }

  @NonNull
  public static CenteredSeekBinding bind(@NonNull View rootView) {
    // id holds the ID of the most recent lookup, so when a break leaves the block the message
    // names the missing view. For example, if both images are found but centered_seek_frame is
    // not, the break at the frame check leaves id set to that frame ID and the message reports it.
    int id;
    missingId:
    {
      id = ViewIds.centered_seek_first_image;
      // Each cast expects the layout to declare that widget type. A view of another class under
      // the same ID throws ClassCastException instead of the missing-view error.
      AppCompatImageView imageView =
          (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.centered_seek_second_image;
      AppCompatImageView secondImageView =
          (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = ViewIds.centered_seek_frame;
      FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ViewIds.centered_seek_container;
      ConstraintLayout constraintLayout =
          (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = ViewIds.centered_seek_first_bar;
      SeekBarCentered firstSeekBar = (SeekBarCentered) ViewFinder.findChildViewById(rootView, id);
      if (firstSeekBar == null) {
        break missingId;
      }

      id = ViewIds.centered_seek_second_bar;
      SeekBarCentered secondSeekBar = (SeekBarCentered) ViewFinder.findChildViewById(rootView, id);
      if (secondSeekBar == null) {
        break missingId;
      }

      return new CenteredSeekBinding(rootView, imageView, secondImageView, frameLayout,
          constraintLayout, firstSeekBar, secondSeekBar);
    }
    // This is reached only through a break. getResourceName turns the numeric ID into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
