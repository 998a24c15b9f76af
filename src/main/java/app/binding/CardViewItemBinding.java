/*
 * Binds the card item layout to typed fields: a root card, title and subtitle text views, and an
 * icon. inflate creates the view tree from LayoutIds.cardViewItem and always ends in bind. bind
 * casts the root to CardView, finds the three children and returns an immutable holder. The first
 * child that is not found ends bind with a NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import app.res.LayoutIds;
import app.res.ViewIds;
import app.util.ViewFinder;

public final class CardViewItemBinding {
   /**
    * root and card hold the same CardView; bind passes it to the constructor twice.
    */
   private final CardView root;

   public final CardView card;

   public final AppCompatTextView title;

   public final AppCompatImageView icon;

   public final AppCompatTextView subtitle;

   private CardViewItemBinding(CardView root, CardView card, AppCompatTextView title,
                               AppCompatImageView icon, AppCompatTextView subtitle) {
      this.root = root;
      this.card = card;
      this.title = title;
      this.icon = icon;
      this.subtitle = subtitle;
   }

   @NonNull
   public CardView getRoot( ) {
      return root;
   }

   @NonNull
   public static CardViewItemBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is used only for layout params. The root is attached by hand below, which needs
      // a non-null parent when attachToParent is true.
      View root = inflater.inflate(LayoutIds.cardViewItem, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static CardViewItemBinding bind(@NonNull View rootView) {
      // Each lookup keeps its id so that a missing view can be named in the exception.
      int id;
      missingId: {
         // This cast comes before any lookup, so a root that is not a CardView fails here with
         // ClassCastException before any id is checked.
         CardView card = (CardView) rootView;

         id = ViewIds.itemTitle;
         AppCompatTextView title = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
         if (title == null) {
            break missingId;
         }

         id = ViewIds.itemIcon;
         AppCompatImageView icon = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
         if (icon == null) {
            break missingId;
         }

         // The subtitle field is filled from the shared text id, not from an item-specific id.
         id = ViewIds.text;
         AppCompatTextView subtitle = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
         if (subtitle == null) {
            break missingId;
         }

         return new CardViewItemBinding(card, card, title, icon, subtitle);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
