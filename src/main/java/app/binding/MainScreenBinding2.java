/*
 * Binds a screen whose ConstraintLayout root holds an app bar, a banner ad view, a bottom
 * navigation bar, two buttons, an image, a LinearLayout, two RecyclerViews, two text views and a
 * toolbar. inflate calls inflateWithParent with no parent, and inflateWithParent inflates
 * LayoutIds.mainScreen and hands the root to bind. bind resolves twelve children by id in a fixed
 * order and casts the root once more for constraintRoot. The first missing id stops it with a
 * NullPointerException naming that resource, so a returned binding has no null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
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

public final class MainScreenBinding2 {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final PhShimmerBannerAdView bannerAdView;

    /**
     * Filled from the ViewIds.mainBottomNavigation lookup and passed to the constructor as
     * bottomNavigationView.
     */
    @NonNull
    public final BottomNavigationView bottomFontMenu;

    @NonNull
    public final MaterialButton firstButton;

    /**
     * Filled from the ViewIds.actionButton lookup; firstButton comes from ViewIds.firstButton.
     */
    @NonNull
    public final MaterialButton secondButton;

    /**
     * Filled from the ViewIds.contentLayout lookup.
     */
    @NonNull
    public final LinearLayout layoutLocalFont;

    /**
     * Not looked up: bind sets it to the root itself, so it is the view that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout constraintRoot;

    /**
     * Filled from ViewIds.recyclerView, called listRecyclerView in bind; recyclerViewFontStore
     * comes from ViewIds.gridRecyclerView.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RecyclerView recyclerViewFontStore;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Declared last but passed to the constructor seventh, from the ViewIds.mainImage lookup.
     */
    @NonNull
    public final AppCompatImageView imageView;

    /**
     * The parameter order matches bind's call, not the field order. The two RecyclerView
     * parameters, and likewise the two AppCompatTextView parameters, share a type, so swapping
     * either pair still compiles but binds the wrong views.
     */
    private MainScreenBinding2(@NonNull ConstraintLayout rootView,
                               @NonNull AppBarLayout appBarLayout, @NonNull PhShimmerBannerAdView bannerAdView, @NonNull BottomNavigationView bottomNavigationView, @NonNull MaterialButton firstButton,
                               @NonNull MaterialButton secondButton, @NonNull AppCompatImageView imageView, @NonNull LinearLayout contentLayout, @NonNull ConstraintLayout constraintRoot,
                               @NonNull RecyclerView listRecyclerView, @NonNull RecyclerView gridRecyclerView, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
                               @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.bannerAdView = bannerAdView;
        this.bottomFontMenu = bottomNavigationView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.imageView = imageView;
        this.layoutLocalFont = contentLayout;
        this.constraintRoot = constraintRoot;
        this.recyclerView = listRecyclerView;
        this.recyclerViewFontStore = gridRecyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static MainScreenBinding2 inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // The parent is passed only so the inflater can take layout parameters from it. The view
        // is attached through addView, and only when attachToParent is true.
        View root = inflater.inflate(LayoutIds.mainScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainScreenBinding2 bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // id is set before each lookup. If the first six lookups succeed and ViewIds.contentLayout
        // is missing, the break leaves id there, and the recycler views, texts and toolbar are
        // never checked.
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

            id = ViewIds.mainBottomNavigation;
            BottomNavigationView bottomNavigationView = ViewFinder.findChildViewById(rootView, id);
            if (bottomNavigationView == null) {
                break missingId;
            }

            id = ViewIds.firstButton;
            MaterialButton firstButton = ViewFinder.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = ViewIds.actionButton;
            MaterialButton secondButton = ViewFinder.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = ViewIds.mainImage;
            AppCompatImageView imageView = ViewFinder.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.contentLayout;
            LinearLayout contentLayout = ViewFinder.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // The root cast comes after seven lookups, so a root that is not a ConstraintLayout
            // fails here with ClassCastException, not with the missing-id message.
            ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

            id = ViewIds.recyclerView;
            RecyclerView listRecyclerView = ViewFinder.findChildViewById(rootView, id);
            if (listRecyclerView == null) {
                break missingId;
            }

            id = ViewIds.gridRecyclerView;
            RecyclerView gridRecyclerView = ViewFinder.findChildViewById(rootView, id);
            if (gridRecyclerView == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            AppCompatTextView titleText = ViewFinder.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.subtitleText;
            AppCompatTextView subtitleText = ViewFinder.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The toolbar is the twelfth and final lookup; only past it is the binding built.
            id = ViewIds.toolbar;
            Toolbar toolbar = ViewFinder.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as constraintRoot.
            return new MainScreenBinding2((ConstraintLayout) rootView, appBarLayout, bannerAdView,
                    bottomNavigationView, firstButton, secondButton, imageView, contentLayout,
                    constraintRoot, listRecyclerView, gridRecyclerView, titleText, subtitleText,
                    toolbar);
        }
        // Reached only via break; getResourceName turns the id into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
