/*
 * Binds the home screen layout, whose ConstraintLayout root is also exposed as contentLayout. The
 * one-argument inflate delegates to the three-argument form with no parent; that form builds
 * LayoutIds.homeScreen2 and passes the root to bind. bind looks up eleven children in a fixed
 * order and returns an immutable holder. It stops at the first missing child with a
 * NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.telriro.ads.banner.PhShimmerBannerAdView;

import app.res.LayoutIds;
import app.res.ViewIds;
import util.ViewFinder;

public final class HomeScreenBinding2 {
   /**
    * The same object as contentLayout.
    */
   private final ConstraintLayout root;

   public final AppBarLayout appBar;

   public final PhShimmerBannerAdView bannerAd;

   public final ConstraintLayout contentLayout;

   public final AppCompatImageView imageOne;

   public final AppCompatImageView imageThree;

   public final AppCompatImageView imageTwo;

   public final ProgressBar progressBar;

   public final Toolbar toolbar;

   public final AppCompatImageView imageFive;

   public final AppCompatImageView imageFour;

   public final AppCompatImageView imageSeven;

   public final AppCompatImageView imageSix;

   /**
    * The parameters run imageOne through imageSeven, then contentLayout, progressBar and toolbar.
    * This order differs from the field declarations, and bind must pass its arguments in this
    * parameter order.
    */
   private HomeScreenBinding2(ConstraintLayout root, AppBarLayout appBar,
                              PhShimmerBannerAdView bannerAd, AppCompatImageView imageOne,
                              AppCompatImageView imageTwo, AppCompatImageView imageThree,
                              AppCompatImageView imageFour, AppCompatImageView imageFive,
                              AppCompatImageView imageSix, AppCompatImageView imageSeven,
                              ConstraintLayout contentLayout, ProgressBar progressBar,
                              Toolbar toolbar) {
      this.root = root;
      this.appBar = appBar;
      this.bannerAd = bannerAd;
      this.imageOne = imageOne;
      this.imageTwo = imageTwo;
      this.imageThree = imageThree;
      this.imageFour = imageFour;
      this.imageFive = imageFive;
      this.imageSix = imageSix;
      this.imageSeven = imageSeven;
      this.contentLayout = contentLayout;
      this.progressBar = progressBar;
      this.toolbar = toolbar;
   }

   @NonNull
   public ConstraintLayout getRoot( ) {
      return root;
   }

   @NonNull
   public static HomeScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
      // With a null parent, the inflater cannot make layout params for the root, and nothing is
      // attached. The caller places getRoot() itself.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static HomeScreenBinding2 inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
      // parent supplies layout params only. The attaching happens in the next step and needs a
      // non-null parent when attachToParent is true.
      View root = inflater.inflate(LayoutIds.homeScreen2, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static HomeScreenBinding2 bind(@NonNull View rootView) {
      // Each lookup keeps its id so that a missing view can be named in the exception.
      int id;
      missingId: {
         id = ViewIds.appBar;
         AppBarLayout appBar = (AppBarLayout) ViewFinder.findChildViewById(rootView, id);
         if (appBar == null) {
            break missingId;
         }

         id = ViewIds.banner;
         PhShimmerBannerAdView bannerAd = (PhShimmerBannerAdView) ViewFinder.findChildViewById(rootView, id);
         if (bannerAd == null) {
            break missingId;
         }

         id = ViewIds.homeImageOne;
         AppCompatImageView imageOne = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
         if (imageOne == null) {
            break missingId;
         }

         id = ViewIds.homeImageTwo;
         AppCompatImageView imageTwo = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
         if (imageTwo == null) {
            break missingId;
         }

         id = ViewIds.homeImageThree;
         AppCompatImageView imageThree = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
         if (imageThree == null) {
            break missingId;
         }

         id = ViewIds.homeImageFour;
         AppCompatImageView imageFour = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
         if (imageFour == null) {
            break missingId;
         }

         id = ViewIds.homeImageFive;
         AppCompatImageView imageFive = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
         if (imageFive == null) {
            break missingId;
         }

         id = ViewIds.homeImageSix;
         AppCompatImageView imageSix = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
         if (imageSix == null) {
            break missingId;
         }

         id = ViewIds.homeImageSeven;
         AppCompatImageView imageSeven = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
         if (imageSeven == null) {
            break missingId;
         }

         // The root doubles as contentLayout. This cast comes after the seven image lookups, so a
         // missing image is reported before a wrong root type would be detected.
         ConstraintLayout contentLayout = (ConstraintLayout) rootView;

         id = ViewIds.progressBar;
         ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
         if (progressBar == null) {
            break missingId;
         }

         id = ViewIds.toolbar;
         Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(rootView, id);
         if (toolbar == null) {
            break missingId;
         }

         // The argument order matches the constructor's parameter list, not the field order. The
         // image views all share one type, so a swap would compile without any error.
         return new HomeScreenBinding2((ConstraintLayout) rootView, appBar, bannerAd, imageOne,
                 imageTwo, imageThree, imageFour, imageFive, imageSix, imageSeven, contentLayout,
                 progressBar, toolbar);
      }
      // For example, a layout without the toolbar reaches this line with id equal to
      // ViewIds.toolbar, after all ten earlier lookups have succeeded.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
