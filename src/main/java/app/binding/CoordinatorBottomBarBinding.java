/*
 * Gives typed access to a layout from LayoutIds.coordinatorBottomBar whose root is a
 * CoordinatorLayout. inflate builds the tree and optionally attaches it. bind then runs seventeen
 * child lookups in a fixed order, casts the root once for the coordinator reference, and hands all
 * nineteen views to the private constructor. Any lookup that returns null ends binding with a
 * NullPointerException naming that id, so callers never receive a partly filled binding.
 * contentLayout here is a separate child found by id, while the root itself is exposed both
 * through getRoot and the coordinator field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.telriro.ads.banner.PhShimmerBannerAdView;

import app.res.LayoutIds;
import app.res.ViewIds;
import app.util.ViewFinder;

public final class CoordinatorBottomBarBinding {

    /**
     * Private root; the same object is published as the public coordinator field, so getRoot() ==
     * coordinator.
     */
    @NonNull
    private final CoordinatorLayout rootLayout;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final PhShimmerBannerAdView bannerAd;

    @NonNull
    public final BottomAppBar bottomAppBar;

    @NonNull
    public final MaterialTextView titleText;

    /**
     * Not looked up: bind assigns the cast root here.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final Chip chip;

    @NonNull
    public final FloatingActionButton actionButton;

    /**
     * Found by ViewIds.contentLayout, so it must exist as a child with that id; it is not the
     * root.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * ComposeView host; bind only locates it and sets no content.
     */
    @NonNull
    public final ComposeView composeTop;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final RecyclerView gridView;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout rightPanel;

    /**
     * Second ComposeView host, likewise only located by bind with no content set.
     */
    @NonNull
    public final ComposeView composeBottom;

    @NonNull
    public final MaterialTextView subtitleText;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Stores references only and does no checks. It is private and called only from bind, after
     * every lookup has succeeded.
     */
    private CoordinatorBottomBarBinding(
            @NonNull CoordinatorLayout rootLayout,
            @NonNull AppBarLayout appBar,
            @NonNull PhShimmerBannerAdView bannerAd,
            @NonNull BottomAppBar bottomAppBar,
            @NonNull MaterialTextView titleText,
            @NonNull CoordinatorLayout coordinator,
            @NonNull Chip chip,
            @NonNull FloatingActionButton actionButton,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ComposeView composeTop,
            @NonNull RecyclerView listView,
            @NonNull RecyclerView gridView,
            @NonNull LinearLayout leftPanel,
            @NonNull LinearLayout rightPanel,
            @NonNull ComposeView composeBottom,
            @NonNull MaterialTextView subtitleText,
            @NonNull MaterialButton primaryButton,
            @NonNull MaterialButton secondaryButton,
            @NonNull MaterialToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.bannerAd = bannerAd;
        this.bottomAppBar = bottomAppBar;
        this.titleText = titleText;
        this.coordinator = coordinator;
        this.chip = chip;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.composeTop = composeTop;
        this.listView = listView;
        this.gridView = gridView;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.composeBottom = composeBottom;
        this.subtitleText = subtitleText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.toolbar = toolbar;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CoordinatorBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form for a root that is not placed in a parent at inflation time: no parent
        // and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoordinatorBottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the returned view is the layout root, which bind
        // needs. The optional addView afterwards requires a non-null parent.
        View root = inflater.inflate(LayoutIds.coordinatorBottomBar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoordinatorBottomBarBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks to the throw below, and because id is assigned before each
        // search it still holds the failing id. For example, a missing chip leaves id ==
        // ViewIds.chip, and the remaining twelve lookups are skipped.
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

            id = ViewIds.bottomAppBar;
            BottomAppBar bottomAppBar = ViewFinder.findChildViewById(rootView, id);
            if (bottomAppBar == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            MaterialTextView titleText = ViewFinder.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Cast in the middle of the lookups. A root that is not a CoordinatorLayout throws
            // ClassCastException here, after the first four children were found, instead of the
            // missing-id error.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = ViewIds.chip;
            Chip chip = ViewFinder.findChildViewById(rootView, id);
            if (chip == null) {
                break missingId;
            }

            id = ViewIds.actionButton;
            FloatingActionButton actionButton = ViewFinder.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.contentLayout;
            ConstraintLayout contentLayout = ViewFinder.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.composeTop;
            ComposeView composeTop = ViewFinder.findChildViewById(rootView, id);
            if (composeTop == null) {
                break missingId;
            }

            // The two RecyclerViews share a type and are told apart only by id. Swapping
            // ViewIds.listView and ViewIds.gridView would still compile but bind the lists to the
            // wrong fields.
            id = ViewIds.listView;
            RecyclerView listView = ViewFinder.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = ViewIds.gridView;
            RecyclerView gridView = ViewFinder.findChildViewById(rootView, id);
            if (gridView == null) {
                break missingId;
            }

            id = ViewIds.leftPanel;
            LinearLayout leftPanel = ViewFinder.findChildViewById(rootView, id);
            if (leftPanel == null) {
                break missingId;
            }

            id = ViewIds.rightPanel;
            LinearLayout rightPanel = ViewFinder.findChildViewById(rootView, id);
            if (rightPanel == null) {
                break missingId;
            }

            id = ViewIds.composeBottom;
            ComposeView composeBottom = ViewFinder.findChildViewById(rootView, id);
            if (composeBottom == null) {
                break missingId;
            }

            id = ViewIds.subtitleText;
            MaterialTextView subtitleText = ViewFinder.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.primaryButton;
            MaterialButton primaryButton = ViewFinder.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ViewIds.secondaryButton;
            MaterialButton secondaryButton = ViewFinder.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            MaterialToolbar toolbar = ViewFinder.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast a second time for the private field; it is the same instance as
            // coordinator.
            return new CoordinatorBottomBarBinding((CoordinatorLayout) rootView, appBar, bannerAd, bottomAppBar, titleText, coordinator, chip, actionButton, contentLayout, composeTop, listView, gridView, leftPanel, rightPanel, composeBottom, subtitleText, primaryButton, secondaryButton, toolbar);
        }
        // Only reached via break; getResourceName turns the numeric id into its resource name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
