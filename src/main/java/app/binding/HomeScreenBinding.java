/*
 * Binds a home screen whose ConstraintLayout root holds an app bar, a banner ad view, a bottom
 * navigation bar, a button, a RecyclerView and a toolbar. inflate calls inflateWithParent with no
 * parent, and inflateWithParent creates the layout and hands its root to bind. bind resolves six
 * children by id in order and throws a NullPointerException naming the first absent id, so a
 * returned binding never has a null field.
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

import app.res.LayoutIds;
import app.res.ViewIds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.telriro.ads.banner.PhShimmerBannerAdView;
import views.ViewFinder;

public final class HomeScreenBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final PhShimmerBannerAdView bannerAdView;

    @NonNull
    public final BottomNavigationView bottomNavigationView;

    /**
     * Filled from the ViewIds.actionButton lookup; the constructor receives it under the name
     * actionButton.
     */
    @NonNull
    public final MaterialButton buttonPurchase;

    /**
     * Not looked up by id: bind sets it to the root, so it and getRoot return the same view.
     */
    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    private HomeScreenBinding(@NonNull ConstraintLayout rootView,
                              @NonNull AppBarLayout appBarLayout, @NonNull PhShimmerBannerAdView bannerAdView, @NonNull BottomNavigationView bottomNavigationView,
                              @NonNull MaterialButton actionButton, @NonNull ConstraintLayout containerLayout, @NonNull RecyclerView recyclerView,
                              @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.bannerAdView = bannerAdView;
        this.bottomNavigationView = bottomNavigationView;
        this.buttonPurchase = actionButton;
        this.containerLayout = containerLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static HomeScreenBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The parent, when given, is used only by the inflater for layout parameters. The view is
        // added to it through addView, and only when attachToParent is true, so inflate with no
        // parent leaves the view detached.
        View root = inflater.inflate(LayoutIds.homeScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeScreenBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // id is set before each lookup so that, after a break, it holds the one that failed. For
        // example, if ViewIds.recyclerView finds nothing, the toolbar is never looked up and the
        // message names the recycler view's resource.
        missingId: {
            id = ViewIds.appBarLayout;
            AppBarLayout appBarLayout = ViewFinder.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = ViewIds.bannerAdView;
            PhShimmerBannerAdView bannerAdView = ViewFinder.findChildViewById(rootView, id);
            if (bannerAdView == null) {
                break missingId;
            }

            id = ViewIds.homeBottomNavigation;
            BottomNavigationView bottomNavigationView = ViewFinder.findChildViewById(rootView, id);
            if (bottomNavigationView == null) {
                break missingId;
            }

            id = ViewIds.actionButton;
            MaterialButton actionButton = ViewFinder.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // The root is cast here, between lookups. A root of another type fails with
            // ClassCastException after the first four lookups pass, not with the missing-id
            // message.
            ConstraintLayout containerLayout = (ConstraintLayout) rootView;

            id = ViewIds.recyclerView;
            RecyclerView recyclerView = ViewFinder.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            Toolbar toolbar = ViewFinder.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new HomeScreenBinding((ConstraintLayout) rootView, appBarLayout, bannerAdView,
                    bottomNavigationView, actionButton, containerLayout, recyclerView, toolbar);
        }
        // Reached only via break; getResourceName maps id to its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
