/*
 * Binds a list screen with an app bar, a banner ad view, a RecyclerView and a MaterialToolbar
 * under a ConstraintLayout root, which is exposed again as contentLayout. Either inflate overload
 * builds LayoutIds.recyclerToolbar and passes the root to bind. bind makes four lookups in order
 * and returns an immutable holder. If an id is not found, it throws a NullPointerException naming
 * the first such id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.telriro.ads.banner.PhShimmerBannerAdView;

import app.res.LayoutIds;
import app.res.ViewIds;
import util.ViewFinder;

public final class RecyclerToolbarBinding {
   private final ConstraintLayout root;

   public final AppBarLayout appBar;

   public final PhShimmerBannerAdView bannerAd;

   public final ConstraintLayout contentLayout;

   public final RecyclerView recyclerView;

   /**
    * Typed as MaterialToolbar, so a plain Toolbar under the toolbar id makes the cast in bind
    * throw ClassCastException.
    */
   public final MaterialToolbar toolbar;

   private RecyclerToolbarBinding(ConstraintLayout root, AppBarLayout appBar,
                                  PhShimmerBannerAdView bannerAd, ConstraintLayout contentLayout,
                                  RecyclerView recyclerView, MaterialToolbar toolbar) {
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
   public static RecyclerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
      // Delegates with no parent and no attachment, which leaves the root detached for the caller
      // to place.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static RecyclerToolbarBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
      // parent provides layout params only. The attaching happens next and needs a non-null parent
      // when attachToParent is true.
      View root = inflater.inflate(LayoutIds.recyclerToolbar, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static RecyclerToolbarBinding bind(@NonNull View rootView) {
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

         // contentLayout is the root itself, so contentLayout and getRoot() return the same
         // object.
         ConstraintLayout contentLayout = (ConstraintLayout) rootView;

         id = ViewIds.recyclerView;
         RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
         if (recyclerView == null) {
            break missingId;
         }

         id = ViewIds.toolbar;
         // The lookup uses the shared toolbar id, and the cast then requires a MaterialToolbar.
         MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(rootView, id);
         if (toolbar == null) {
            break missingId;
         }

         return new RecyclerToolbarBinding((ConstraintLayout) rootView, appBar, bannerAd,
                 contentLayout, recyclerView, toolbar);
      }
      // For example, a layout without the banner stops after the app bar lookup, with id equal to
      // ViewIds.banner.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
