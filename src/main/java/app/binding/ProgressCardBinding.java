/*
 * Binds a card layout with a button, a divider, a content LinearLayout, a MaterialCardView, a
 * circular progress indicator and a text view. Every field, the card included, is looked up as a
 * child of rootView, so the root itself is never cast. bind returns only when all six views are
 * found and otherwise throws naming the first absent ID.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import app.res.ViewIds;
import app.util.ViewFinder;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ProgressCardBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final AppCompatTextView textView;

  private ProgressCardBinding(@NonNull View rootView, @NonNull MaterialButton button,
      @NonNull View divider, @NonNull LinearLayout linearLayout, @NonNull MaterialCardView cardView,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.button = button;
    this.divider = divider;
    this.linearLayout = linearLayout;
    this.cardView = cardView;
    this.progressIndicator = progressIndicator;
    this.textView = textView;
  }

  @NonNull
  public static ProgressCardBinding bind(@NonNull View rootView) {
    // id holds the ID of the current lookup. If the button and divider are found but
    // progress_card_content is not, the break leaves id at that content ID and the exception
    // reports it.
    int id;
    missingId:
    {
      id = ViewIds.progress_card_button;
      MaterialButton button = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.progress_card_divider;
      // The divider is kept as a plain View with no cast, so any widget type under this ID is
      // accepted.
      View divider = ViewFinder.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.progress_card_content;
      LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ViewIds.progress_card_card;
      MaterialCardView cardView = (MaterialCardView) ViewFinder.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.progress_card_indicator;
      CircularProgressIndicator progressIndicator =
          (CircularProgressIndicator) ViewFinder.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = ViewIds.progress_card_text;
      AppCompatTextView textView = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Only rootView and divider share a parameter type (View); every other argument has a
      // distinct class. Those two must stay in this order.
      return new ProgressCardBinding(rootView, button, divider, linearLayout, cardView,
          progressIndicator, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
