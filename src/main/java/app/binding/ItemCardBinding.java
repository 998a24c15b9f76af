/*
 * Binds a card item layout whose ConstraintLayout root holds a card, an icon, a frame container
 * and a title. inflate builds LayoutIds.itemCard and passes the result to bind. bind looks up the
 * four children in order and wraps them with the root. The first child not found ends binding with
 * a NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import app.res.LayoutIds;
import app.res.ViewIds;
import util.ViewFinder;

public final class ItemCardBinding {
   private final ConstraintLayout root;

   public final MaterialCardView card;

   public final AppCompatImageView icon;

   /**
    * A FrameLayout slot inside the item. bind only checks that it exists and does not touch its
    * content.
    */
   public final FrameLayout container;

   public final AppCompatTextView title;

   private ItemCardBinding(ConstraintLayout root, MaterialCardView card,
                           AppCompatImageView icon, FrameLayout container, AppCompatTextView title) {
      this.root = root;
      this.card = card;
      this.icon = icon;
      this.container = container;
      this.title = title;
   }

   @NonNull
   public ConstraintLayout getRoot( ) {
      return root;
   }

   @NonNull
   public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
      // The layout is inflated detached, so the parent only contributes layout params. If
      // attachToParent is true and parent is null, addView fails.
      View root = inflater.inflate(LayoutIds.itemCard, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static ItemCardBinding bind(@NonNull View rootView) {
      // Each lookup keeps its id so that a missing view can be named in the exception.
      int id;
      missingId: {
         id = ViewIds.card;
         MaterialCardView card = (MaterialCardView) ViewFinder.findChildViewById(rootView, id);
         if (card == null) {
            break missingId;
         }

         id = ViewIds.icon;
         AppCompatImageView icon = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
         if (icon == null) {
            break missingId;
         }

         id = ViewIds.container;
         FrameLayout container = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
         if (container == null) {
            break missingId;
         }

         // The title comes from the shared text id. If the card, icon and container are present
         // but this view is not, the message names the text id.
         id = ViewIds.text;
         AppCompatTextView title = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
         if (title == null) {
            break missingId;
         }

         // The root is cast last, after all four lookups have succeeded.
         return new ItemCardBinding((ConstraintLayout) rootView, card, icon, container, title);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
