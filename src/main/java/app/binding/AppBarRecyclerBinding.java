/*
 * Gives typed access to the views of the layout LayoutIds.appBarRecycler. inflate creates the
 * tree, optionally adds it to a parent and passes it to bind. bind looks up five children by id in
 * a fixed order and builds the binding through the private constructor. It throws a
 * NullPointerException naming the first id it cannot find, so a binding exists only when every
 * looked-up view is present.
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
import app.util.ViewFinder;

public final class AppBarRecyclerBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final PhShimmerBannerAdView bannerAd;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RecyclerView firstList;

    @NonNull
    public final RecyclerView secondList;

    @NonNull
    public final Toolbar toolbar;

    private AppBarRecyclerBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppBarLayout appBar,
            @NonNull PhShimmerBannerAdView bannerAd,
            @NonNull ConstraintLayout contentLayout,
            @NonNull RecyclerView firstList,
            @NonNull RecyclerView secondList,
            @NonNull Toolbar toolbar) {
        this.root = rootLayout;
        this.appBar = appBar;
        this.bannerAd = bannerAd;
        this.contentLayout = contentLayout;
        this.firstList = firstList;
        this.secondList = secondList;
        this.toolbar = toolbar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AppBarRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppBarRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the returned view is the layout root that bind expects.
        // Attachment happens below, and parent must be non-null when attachToParent is true
        // because addView is called on it.
        View root = inflater.inflate(LayoutIds.appBarRecycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppBarRecyclerBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so a break out of this labeled block leaves it on the
        // failing view. For example, if secondList is missing, id is ViewIds.secondList and the
        // toolbar is never searched.
        missingId: {
            id = ViewIds.appBar;
            AppBarLayout appBar = ViewFinder.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.bannerAd;
            PhShimmerBannerAdView bannerAd = ViewFinder.findChildViewById(rootView, id);
            if (bannerAd == null) {
                break missingId;
            }

            // contentLayout is not looked up: it is the root itself, cast, so it equals getRoot().
            // A root of another type throws ClassCastException here, after two lookups, instead of
            // the missing-id error.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = ViewIds.recyclerView;
            RecyclerView firstList = ViewFinder.findChildViewById(rootView, id);
            if (firstList == null) {
                break missingId;
            }

            id = ViewIds.secondList;
            RecyclerView secondList = ViewFinder.findChildViewById(rootView, id);
            if (secondList == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            Toolbar toolbar = ViewFinder.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new AppBarRecyclerBinding((ConstraintLayout) rootView, appBar, bannerAd, contentLayout, firstList, secondList, toolbar);
        }
        // Reached only by break; getResourceName turns the numeric id into its resource name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
