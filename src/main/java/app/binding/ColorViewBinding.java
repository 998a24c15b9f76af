/*
 * Wraps a layout whose root is itself the color view, so binding needs no child lookups. inflate
 * builds LayoutIds.colorView, and bind only checks the root for null and casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrator.lib.constant.views.RoundColorView;

import app.res.LayoutIds;

public final class ColorViewBinding {
   private final RoundColorView root;

   /**
    * The same object as root, exposed under a public field.
    */
   public final RoundColorView colorView;

   private ColorViewBinding(RoundColorView root, RoundColorView colorView) {
      this.root = root;
      this.colorView = colorView;
   }

   @NonNull
   public RoundColorView getRoot( ) {
      return root;
   }

   @NonNull
   public static ColorViewBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(LayoutIds.colorView, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static ColorViewBinding bind(@NonNull View rootView) {
      // No view id is involved here, so the message is just the parameter name instead of a
      // resource name.
      if (rootView == null) {
         throw new NullPointerException("rootView");
      }

      RoundColorView colorView = (RoundColorView) rootView;

      return new ColorViewBinding((RoundColorView) rootView, colorView);
   }
}
