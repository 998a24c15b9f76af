/*
 * Gathers the editor screen's fifteen child views into one immutable holder. Only bind is offered:
 * the caller supplies a root that is already inflated, and bind looks each child up by id in a
 * fixed order. The root is stored as a plain View with no cast, so any view type may serve as the
 * root. The first id that is not found aborts binding with a NullPointerException whose message
 * carries that id's resource name.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.evrolix.mystickers.ADrawView;

import app.res.ViewIds;
import util.ViewFinder;

public final class EditorScreenBinding {
   /**
    * Kept as an untyped View because bind never casts the root. Unlike most bindings here, no
    * child field refers back to the root.
    */
   private final View root;

   public final ADrawView drawView;

   public final AppCompatImageView imageOne;

   public final AppCompatImageView imageTwo;

   public final AppCompatImageView imageThree;

   public final AppCompatImageView imageFour;

   public final AppCompatImageView imageFive;

   public final AppCompatImageView imageSix;

   public final AppBarLayout appBar;

   public final BottomNavigationView bottomNav;

   public final ConstraintLayout contentLayout;

   public final LinearProgressIndicator progressIndicator;

   /**
    * This field is a ConstraintLayout bound from the toolbar id, so the toolbar area is a layout
    * container, not a toolbar widget.
    */
   public final ConstraintLayout toolbarLayout;

   /**
    * Held as a plain View. bind applies no cast to it, so any view type under the divider id is
    * accepted.
    */
   public final View divider;

   public final FragmentContainerView fragmentContainer;

   public final Guideline guideline;

   private EditorScreenBinding(View root, ADrawView drawView, AppCompatImageView imageOne,
                               AppCompatImageView imageTwo, AppCompatImageView imageThree,
                               AppCompatImageView imageFour, AppCompatImageView imageFive,
                               AppCompatImageView imageSix, AppBarLayout appBar,
                               BottomNavigationView bottomNav, ConstraintLayout contentLayout,
                               LinearProgressIndicator progressIndicator,
                               ConstraintLayout toolbarLayout, View divider,
                               FragmentContainerView fragmentContainer, Guideline guideline) {
      this.root = root;
      this.drawView = drawView;
      this.imageOne = imageOne;
      this.imageTwo = imageTwo;
      this.imageThree = imageThree;
      this.imageFour = imageFour;
      this.imageFive = imageFive;
      this.imageSix = imageSix;
      this.appBar = appBar;
      this.bottomNav = bottomNav;
      this.contentLayout = contentLayout;
      this.progressIndicator = progressIndicator;
      this.toolbarLayout = toolbarLayout;
      this.divider = divider;
      this.fragmentContainer = fragmentContainer;
      this.guideline = guideline;
   }

   @NonNull
   public View getRoot( ) {
      return root;
   }

   /**
    * Returns only when all fifteen lookups succeed. A null result is caught by the check after
    * each lookup, but a non-null view of the wrong type fails at its cast with ClassCastException
    * instead of the named NullPointerException.
    */
   @NonNull
   public static EditorScreenBinding bind(@NonNull View rootView) {
      // Each lookup keeps its id so that a missing view can be named in the exception.
      int id;
      missingId: {
         // Lookups run top to bottom, so only the first missing view in this order is reported.
         // For example, with both drawView and guideline absent, the message names the drawView
         // id.
         id = ViewIds.drawView;
         ADrawView drawView = (ADrawView) ViewFinder.findChildViewById(rootView, id);
         if (drawView == null) {
            break missingId;
         }

         id = ViewIds.editorImageOne;
         AppCompatImageView imageOne = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
         if (imageOne == null) {
            break missingId;
         }

         id = ViewIds.editorImageTwo;
         AppCompatImageView imageTwo = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
         if (imageTwo == null) {
            break missingId;
         }

         id = ViewIds.editorImageThree;
         AppCompatImageView imageThree = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
         if (imageThree == null) {
            break missingId;
         }

         id = ViewIds.editorImageFour;
         AppCompatImageView imageFour = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
         if (imageFour == null) {
            break missingId;
         }

         id = ViewIds.editorImageFive;
         AppCompatImageView imageFive = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
         if (imageFive == null) {
            break missingId;
         }

         id = ViewIds.editorImageSix;
         AppCompatImageView imageSix = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
         if (imageSix == null) {
            break missingId;
         }

         id = ViewIds.appBar;
         AppBarLayout appBar = (AppBarLayout) ViewFinder.findChildViewById(rootView, id);
         if (appBar == null) {
            break missingId;
         }

         id = ViewIds.bottomNavigation;
         BottomNavigationView bottomNav = (BottomNavigationView) ViewFinder.findChildViewById(rootView, id);
         if (bottomNav == null) {
            break missingId;
         }

         id = ViewIds.contentLayout;
         ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
         if (contentLayout == null) {
            break missingId;
         }

         id = ViewIds.progressIndicator;
         LinearProgressIndicator progressIndicator = (LinearProgressIndicator) ViewFinder.findChildViewById(rootView, id);
         if (progressIndicator == null) {
            break missingId;
         }

         id = ViewIds.toolbar;
         ConstraintLayout toolbarLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
         if (toolbarLayout == null) {
            break missingId;
         }

         id = ViewIds.divider;
         View divider = ViewFinder.findChildViewById(rootView, id);
         if (divider == null) {
            break missingId;
         }

         id = ViewIds.fragmentContainer;
         FragmentContainerView fragmentContainer = (FragmentContainerView) ViewFinder.findChildViewById(rootView, id);
         if (fragmentContainer == null) {
            break missingId;
         }

         id = ViewIds.guideline;
         Guideline guideline = (Guideline) ViewFinder.findChildViewById(rootView, id);
         if (guideline == null) {
            break missingId;
         }

         // The arguments follow the constructor's parameter order exactly. Swapping two of the
         // same type, such as the six image views, would still compile but would bind the wrong
         // views.
         return new EditorScreenBinding(rootView, drawView, imageOne, imageTwo, imageThree, imageFour, imageFive, imageSix, appBar, bottomNav, contentLayout, progressIndicator, toolbarLayout, divider, fragmentContainer, guideline);
      }
      // id still holds the last value assigned before the break, which is the id whose lookup
      // returned null. getResourceName turns it into a package:type/entry string for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
