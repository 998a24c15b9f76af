/*
 * Gives typed access to a control panel made of five ImageViewContinueTouch images, a frame, a
 * seek bar and a text view. bind walks the IDs from first_touch_image through controls_text and
 * stops at the first null result, so the exception names that ID. Each of the five image fields
 * comes from its own ID, first_touch_image through fifth_touch_image.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import app.res.ViewIds;
import app.util.ViewFinder;
import com.lanrator.lib.constant.views.ImageViewContinueTouch;

public final class PlayerControlsBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageViewContinueTouch firstTouchImage;

  @NonNull
  public final ImageViewContinueTouch secondTouchImage;

  @NonNull
  public final ImageViewContinueTouch thirdTouchImage;

  @NonNull
  public final ImageViewContinueTouch fourthTouchImage;

  @NonNull
  public final ImageViewContinueTouch fifthTouchImage;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final AppCompatTextView textView;

  private PlayerControlsBinding(@NonNull View rootView,
      @NonNull ImageViewContinueTouch firstTouchImage,
      @NonNull ImageViewContinueTouch secondTouchImage,
      @NonNull ImageViewContinueTouch thirdTouchImage,
      @NonNull ImageViewContinueTouch fourthTouchImage,
      @NonNull ImageViewContinueTouch fifthTouchImage, @NonNull FrameLayout frameLayout,
      @NonNull AppCompatSeekBar seekBar, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.firstTouchImage = firstTouchImage;
    this.secondTouchImage = secondTouchImage;
    this.thirdTouchImage = thirdTouchImage;
    this.fourthTouchImage = fourthTouchImage;
    this.fifthTouchImage = fifthTouchImage;
    this.frameLayout = frameLayout;
    this.seekBar = seekBar;
    this.textView = textView;
  }

  @NonNull
  public static PlayerControlsBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup, so whichever lookup fails leaves its own ID here. For
    // example, if the four earlier images exist but fifth_touch_image does not, id equals
    // ViewIds.fifth_touch_image when the break at that check runs.
    int id;
    missingId:
    {
      id = ViewIds.first_touch_image;
      // Each cast expects the layout to declare that exact class. A different widget under the ID
      // throws ClassCastException rather than reaching the missing-ID path.
      ImageViewContinueTouch firstTouchImage =
          (ImageViewContinueTouch) ViewFinder.findChildViewById(rootView, id);
      if (firstTouchImage == null) {
        break missingId;
      }

      id = ViewIds.second_touch_image;
      ImageViewContinueTouch secondTouchImage =
          (ImageViewContinueTouch) ViewFinder.findChildViewById(rootView, id);
      if (secondTouchImage == null) {
        break missingId;
      }

      id = ViewIds.third_touch_image;
      ImageViewContinueTouch thirdTouchImage =
          (ImageViewContinueTouch) ViewFinder.findChildViewById(rootView, id);
      if (thirdTouchImage == null) {
        break missingId;
      }

      id = ViewIds.fourth_touch_image;
      ImageViewContinueTouch fourthTouchImage =
          (ImageViewContinueTouch) ViewFinder.findChildViewById(rootView, id);
      if (fourthTouchImage == null) {
        break missingId;
      }

      id = ViewIds.fifth_touch_image;
      ImageViewContinueTouch fifthTouchImage =
          (ImageViewContinueTouch) ViewFinder.findChildViewById(rootView, id);
      if (fifthTouchImage == null) {
        break missingId;
      }

      // The lookups after the five images run only if all of them succeeded, because any earlier
      // break skips the remaining checks and goes straight to the throw.
      id = ViewIds.controls_frame;
      FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ViewIds.controls_seek_bar;
      AppCompatSeekBar seekBar = (AppCompatSeekBar) ViewFinder.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = ViewIds.controls_text;
      AppCompatTextView textView = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Argument order must match the parameter list exactly. Five parameters share the
      // ImageViewContinueTouch type, so swapping two of them would still compile but wire the
      // wrong view to a field.
      return new PlayerControlsBinding(rootView, firstTouchImage, secondTouchImage, thirdTouchImage,
          fourthTouchImage, fifthTouchImage, frameLayout, seekBar, textView);
    }
    // getResourceName resolves the numeric ID to its full resource name so the message is
    // readable. It runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
