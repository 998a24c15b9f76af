/*
 * Binds a panel with an image, a frame, a constraint container, a framework SeekBar and a text
 * view, all looked up as children of rootView. bind assigns each ID to id before searching and
 * leaves the labeled block on the first null result. It then turns that ID into a resource name
 * for the exception, so only a complete set of five views builds an instance.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ViewIds;
import app.util.ViewFinder;

public final class SeekBarPanelBinding3 {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final AppCompatTextView textView;

  private SeekBarPanelBinding3(@NonNull View rootView, @NonNull AppCompatImageView imageView,
      @NonNull FrameLayout frameLayout, @NonNull ConstraintLayout constraintLayout,
      @NonNull SeekBar seekBar, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.frameLayout = frameLayout;
    this.constraintLayout = constraintLayout;
    this.seekBar = seekBar;
    this.textView = textView;
  }

  @NonNull
  public static SeekBarPanelBinding3 bind(@NonNull View rootView) {
    // For example, if the image, frame and container are found but seek_panel_seek_bar is missing,
    // the break at that check leaves id at the seek-bar ID. The message then names the seek bar
    // rather than the text view.
    int id;
    missingId:
    {
      id = ViewIds.seek_panel_image;
      AppCompatImageView imageView =
          (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.seek_panel_frame;
      FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ViewIds.seek_panel_container;
      ConstraintLayout constraintLayout =
          (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = ViewIds.seek_panel_seek_bar;
      // The cast is to android.widget.SeekBar, so an AppCompatSeekBar or any other subclass in the
      // layout also passes.
      SeekBar seekBar = (SeekBar) ViewFinder.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = ViewIds.seek_panel_text;
      AppCompatTextView textView = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new SeekBarPanelBinding3(rootView, imageView, frameLayout, constraintLayout, seekBar,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
