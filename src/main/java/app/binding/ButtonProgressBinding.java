/*
 * Holds typed references to the views of the button-with-progress layout, so callers get the
 * button, progress bar and label without looking each one up. inflate builds the layout from
 * LayoutIds.buttonProgress, adds it to a parent if asked, and hands the new root to bind. bind
 * finds the three children under that root and stores them, together with the root, in an
 * immutable instance. If a child is not found, bind throws a NullPointerException that names the
 * absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.res.LayoutIds;
import app.res.ViewIds;
import util.ViewFinder;

public final class ButtonProgressBinding {
   /**
    * This is the same LinearLayout object as buttonContainer, because bind passes the root for
    * both.
    */
   private final LinearLayout root;

   public final AppCompatButton button;

   public final LinearLayout buttonContainer;

   public final ProgressBar progressBar;

   public final AppCompatTextView label;

   private ButtonProgressBinding(LinearLayout root, AppCompatButton button,
                                 LinearLayout buttonContainer, ProgressBar progressBar,
                                 AppCompatTextView label) {
      this.root = root;
      this.button = button;
      this.buttonContainer = buttonContainer;
      this.progressBar = progressBar;
      this.label = label;
   }

   @NonNull
   public LinearLayout getRoot( ) {
      return root;
   }

   @NonNull
   public static ButtonProgressBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent with attachToParent false lets the inflater give the root the parent's
      // layout params without adding it to the parent; the adding happens below. When
      // attachToParent is true, parent must be non-null, or addView throws.
      View root = inflater.inflate(LayoutIds.buttonProgress, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static ButtonProgressBinding bind(@NonNull View rootView) {
      // Each lookup keeps its id so that a missing view can be named in the exception.
      int id;
      missingId: {
         id = ViewIds.button;
         AppCompatButton button = (AppCompatButton) ViewFinder.findChildViewById(rootView, id);
         if (button == null) {
            break missingId;
         }

         // The root itself serves as the container. This cast runs only after the button lookup
         // succeeds, so a root of the wrong type fails here with ClassCastException rather than
         // with the named-id exception.
         LinearLayout buttonContainer = (LinearLayout) rootView;

         id = ViewIds.progressBar;
         ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
         if (progressBar == null) {
            break missingId;
         }

         id = ViewIds.label;
         AppCompatTextView label = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
         if (label == null) {
            break missingId;
         }

         return new ButtonProgressBinding((LinearLayout) rootView, button, buttonContainer,
                 progressBar, label);
      }
      // This line is reached only through a break, and id still holds the lookup that failed. For
      // example, if label is absent, id equals ViewIds.label and its resource name ends the
      // message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
