/*
 * Binds a card layout whose MaterialCardView root holds three image views, a LinearLayout and a
 * ConstraintLayout. inflate creates the layout and hands its root to bind. bind casts the root and
 * then finds five children by id in order. The first child that is missing stops the search and is
 * named in a NullPointerException, so a returned binding has all fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.google.android.material.card.MaterialCardView;
import views.ViewFinder;

public final class ImageCardBinding {

    @NonNull
    private final MaterialCardView rootView;

    /**
     * Same object as rootView: bind fills both fields from one cast of the root.
     */
    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final AppCompatImageView firstImageView;

    @NonNull
    public final AppCompatImageView secondImageView;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Found by ViewIds.cardThirdImage, the fourth lookup, which comes after contentLayout.
     */
    @NonNull
    public final AppCompatImageView thirdImageView;

    @NonNull
    public final ConstraintLayout containerLayout;

    private ImageCardBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardView,
            @NonNull AppCompatImageView firstImageView,
            @NonNull AppCompatImageView secondImageView,
            @NonNull LinearLayout contentLayout,
            @NonNull AppCompatImageView thirdImageView,
            @NonNull ConstraintLayout containerLayout) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.contentLayout = contentLayout;
        this.thirdImageView = thirdImageView;
        this.containerLayout = containerLayout;
    }

    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and then calling addView attaches the card only when
        // asked, while still letting the parent shape its layout parameters.
        View root = inflater.inflate(LayoutIds.imageCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageCardBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            // The root cast runs first, so a root that is not a MaterialCardView fails with
            // ClassCastException before any lookup.
            MaterialCardView cardView = (MaterialCardView) rootView;

            // id carries the most recent lookup. If cardFirstImage and cardSecondImage are found
            // but cardContentLayout is not, the break leaves id at ViewIds.cardContentLayout and
            // the message names that resource.
            id = ViewIds.cardFirstImage;
            AppCompatImageView firstImageView = ViewFinder.findChildViewById(rootView, id);
            if (firstImageView == null) {
                break missingId;
            }

            id = ViewIds.cardSecondImage;
            AppCompatImageView secondImageView = ViewFinder.findChildViewById(rootView, id);
            if (secondImageView == null) {
                break missingId;
            }

            id = ViewIds.cardContentLayout;
            LinearLayout contentLayout = ViewFinder.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.cardThirdImage;
            AppCompatImageView thirdImageView = ViewFinder.findChildViewById(rootView, id);
            if (thirdImageView == null) {
                break missingId;
            }

            // The container is the last check; only after it is found is the binding built.
            id = ViewIds.cardContainer;
            ConstraintLayout containerLayout = ViewFinder.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            return new ImageCardBinding((MaterialCardView) rootView, cardView, firstImageView,
                    secondImageView, contentLayout, thirdImageView, containerLayout);
        }
        // getResourceName turns the numeric id into its full resource name so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
