/*
 * Binds a small progress-and-text layout. inflate builds LayoutIds.progressText, and bind treats
 * the LinearLayout root as layout, then finds the progress bar and the label under it. If either
 * is absent, bind throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.res.LayoutIds;
import app.res.ViewIds;
import util.ViewFinder;

public final class ProgressTextBinding {
   /**
    * The same object as layout; both come from the single root cast in bind.
    */
   private final LinearLayout root;

   public final LinearLayout layout;

   public final ProgressBar progressBar;

   public final AppCompatTextView label;

   private ProgressTextBinding(LinearLayout root, LinearLayout layout, ProgressBar progressBar,
                               AppCompatTextView label) {
      this.root = root;
      this.layout = layout;
      this.progressBar = progressBar;
      this.label = label;
   }

   @NonNull
   public LinearLayout getRoot( ) {
      return root;
   }

   @NonNull
   public static ProgressTextBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
      // parent is used for layout params only. The addView below runs only when attachToParent is
      // true, and then needs a non-null parent.
      View root = inflater.inflate(LayoutIds.progressText, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static ProgressTextBinding bind(@NonNull View rootView) {
      // Each lookup keeps its id so that a missing view can be named in the exception.
      int id;
      missingId: {
         // This cast comes before the lookups, so a root of another type throws ClassCastException
         // before any id is checked.
         LinearLayout layout = (LinearLayout) rootView;

         // The progress bar is found by the progress id, not by the progressBar id that the button
         // binding uses.
         id = ViewIds.progress;
         ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
         if (progressBar == null) {
            break missingId;
         }

         id = ViewIds.text;
         AppCompatTextView label = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
         if (label == null) {
            break missingId;
         }

         return new ProgressTextBinding((LinearLayout) rootView, layout, progressBar, label);
      }
      // Reached only through a break. For example, a missing label leaves id at ViewIds.text.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
