/*
 * Binds a single image item. inflate builds LayoutIds.imageItem under an optional parent, and bind
 * finds the one image view under the ConstraintLayout root. If that view is absent, bind throws a
 * NullPointerException naming the image id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.ViewIds;
import util.ViewFinder;

public final class ImageItemBinding {
   private final ConstraintLayout root;

   public final AppCompatImageView image;

   private ImageItemBinding(ConstraintLayout root, AppCompatImageView image) {
      this.root = root;
      this.image = image;
   }

   @NonNull
   public ConstraintLayout getRoot( ) {
      return root;
   }

   @NonNull
   public static ImageItemBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
      // Here parent only supplies the root's layout params. When attachToParent is true, parent
      // must be non-null for the addView below.
      View root = inflater.inflate(LayoutIds.imageItem, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static ImageItemBinding bind(@NonNull View rootView) {
      // Each lookup keeps its id so that a missing view can be named in the exception.
      int id;
      missingId: {
         id = ViewIds.image;
         AppCompatImageView image = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
         if (image == null) {
            break missingId;
         }

         // The root is cast to ConstraintLayout only after the image is found, so a root of
         // another type throws ClassCastException here.
         return new ImageItemBinding((ConstraintLayout) rootView, image);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
