/*
 * Binds a list screen with an app bar, a banner ad view, a RecyclerView and a toolbar inside a
 * ConstraintLayout root, which is also exposed as contentLayout. The one-argument inflate creates
 * a detached tree from LayoutIds.recyclerScreen, while the three-argument form can add it to a
 * parent. Both end in bind, which looks up four children in order. bind returns an immutable
 * holder, or throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.telriro.ads.banner.PhShimmerBannerAdView;

import app.res.LayoutIds;
import app.res.ViewIds;
import util.ViewFinder;

public final class RecyclerScreenBinding {
   /**
    * The same object as contentLayout.
    */
   private final ConstraintLayout root;

   public final AppBarLayout appBar;

   public final PhShimmerBannerAdView bannerAd;

   public final ConstraintLayout contentLayout;

   public final RecyclerView recyclerView;

   /**
    * Typed as the androidx Toolbar, so the view under the toolbar id must be of that type or the
    * cast in bind fails.
    */
   public final Toolbar toolbar;

   private RecyclerScreenBinding(ConstraintLayout root, AppBarLayout appBar,
                                 PhShimmerBannerAdView bannerAd, ConstraintLayout contentLayout,
                                 RecyclerView recyclerView, Toolbar toolbar) {
      this.root = root;
      this.appBar = appBar;
      this.bannerAd = bannerAd;
      this.contentLayout = contentLayout;
      this.recyclerView = recyclerView;
      this.toolbar = toolbar;
   }

   @NonNull
   public ConstraintLayout getRoot( ) {
      return root;
   }

   @NonNull
   public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater) {
      // Passing no parent means no parent layout params and no attachment; the caller places
      // getRoot() itself.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
      // The layout is inflated without attaching. The addView below needs a non-null parent when
      // attachToParent is true.
      View root = inflater.inflate(LayoutIds.recyclerScreen, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static RecyclerScreenBinding bind(@NonNull View rootView) {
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

         // The root serves as contentLayout. It is cast here, after the app bar and banner
         // lookups.
         ConstraintLayout contentLayout = (ConstraintLayout) rootView;

         id = ViewIds.recyclerView;
         RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
         if (recyclerView == null) {
            break missingId;
         }

         id = ViewIds.toolbar;
         Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(rootView, id);
         if (toolbar == null) {
            break missingId;
         }

         return new RecyclerScreenBinding((ConstraintLayout) rootView, appBar, bannerAd,
                 contentLayout, recyclerView, toolbar);
      }
      // For example, if only the recycler view is absent, id holds ViewIds.recyclerView and the
      // toolbar lookup never runs.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
