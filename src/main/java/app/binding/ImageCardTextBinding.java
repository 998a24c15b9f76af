/*
 * Binds a card whose MaterialCardView root holds four image views, a LinearLayout, two
 * ConstraintLayout containers and a title text view. inflate creates the layout and passes its
 * root to bind. bind casts the root and then resolves eight children by id in a fixed order. The
 * first lookup that returns null ends the search and becomes a NullPointerException naming that
 * id's resource, so every field of a returned binding is set.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.google.android.material.card.MaterialCardView;
import views.ViewFinder;

public final class ImageCardTextBinding {

    @NonNull
    private final MaterialCardView rootView;

    /**
     * Same object as rootView; both are set from one cast in bind.
     */
    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final AppCompatImageView firstImageView;

    /**
     * Filled from ViewIds.cardExtraImage, not from ViewIds.cardSecondImage; the field order
     * follows the lookup order, not the id names.
     */
    @NonNull
    public final AppCompatImageView secondImageView;

    /**
     * Filled from ViewIds.cardSecondImage, the third lookup.
     */
    @NonNull
    public final AppCompatImageView thirdImageView;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Filled from ViewIds.cardThirdImage, the fifth lookup.
     */
    @NonNull
    public final AppCompatImageView fourthImageView;

    /**
     * Filled from ViewIds.cardContainer; secondContainer comes from ViewIds.cardSecondContainer.
     */
    @NonNull
    public final ConstraintLayout firstContainer;

    @NonNull
    public final ConstraintLayout secondContainer;

    @NonNull
    public final AppCompatTextView titleText;

    private ImageCardTextBinding(@NonNull MaterialCardView rootView,
            @NonNull MaterialCardView cardView, @NonNull AppCompatImageView firstImageView,
            @NonNull AppCompatImageView secondImageView,
            @NonNull AppCompatImageView thirdImageView, @NonNull LinearLayout contentLayout,
            @NonNull AppCompatImageView fourthImageView,
            @NonNull ConstraintLayout firstContainer, @NonNull ConstraintLayout secondContainer,
            @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.thirdImageView = thirdImageView;
        this.contentLayout = contentLayout;
        this.fourthImageView = fourthImageView;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.titleText = titleText;
    }

    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageCardTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can take layout parameters from it. The card
        // is attached through addView, and only when attachToParent is true.
        View root = inflater.inflate(LayoutIds.imageCardText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageCardTextBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            // The cast comes before every lookup, so a root of another type throws
            // ClassCastException before any id is checked.
            MaterialCardView cardView = (MaterialCardView) rootView;

            // id is updated before each lookup. Suppose the first three images and contentLayout
            // are found but cardThirdImage is absent: the break leaves id at
            // ViewIds.cardThirdImage and puts that resource name into the message. The two
            // containers and the title are never looked up.
            id = ViewIds.cardFirstImage;
            AppCompatImageView firstImageView = ViewFinder.findChildViewById(rootView, id);
            if (firstImageView == null) {
                break missingId;
            }

            id = ViewIds.cardExtraImage;
            AppCompatImageView secondImageView = ViewFinder.findChildViewById(rootView, id);
            if (secondImageView == null) {
                break missingId;
            }

            id = ViewIds.cardSecondImage;
            AppCompatImageView thirdImageView = ViewFinder.findChildViewById(rootView, id);
            if (thirdImageView == null) {
                break missingId;
            }

            id = ViewIds.cardContentLayout;
            LinearLayout contentLayout = ViewFinder.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.cardThirdImage;
            AppCompatImageView fourthImageView = ViewFinder.findChildViewById(rootView, id);
            if (fourthImageView == null) {
                break missingId;
            }

            id = ViewIds.cardContainer;
            ConstraintLayout firstContainer = ViewFinder.findChildViewById(rootView, id);
            if (firstContainer == null) {
                break missingId;
            }

            id = ViewIds.cardSecondContainer;
            ConstraintLayout secondContainer = ViewFinder.findChildViewById(rootView, id);
            if (secondContainer == null) {
                break missingId;
            }

            // The title is the last check; once it passes, all eight lookups have succeeded and
            // the binding is built.
            id = ViewIds.cardTitle;
            AppCompatTextView titleText = ViewFinder.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new ImageCardTextBinding((MaterialCardView) rootView, cardView, firstImageView,
                    secondImageView, thirdImageView, contentLayout, fourthImageView,
                    firstContainer, secondContainer, titleText);
        }
        // Reached only by break; getResourceName converts the id into its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
