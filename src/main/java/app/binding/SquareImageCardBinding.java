/*
 * Binds a layout from LayoutIds.squareImageCard whose root is a MaterialCardView holding two
 * icons, a SquareWidthImageView and a LinearLayout. inflate builds and optionally attaches the
 * tree. bind casts the root, finds the four children by id in order and builds the binding, or
 * throws a NullPointerException that names the first missing id. The card root is passed twice, so
 * root and cardView are one object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.lanrator.lib.constant.views.SquareWidthImageView;

import app.res.LayoutIds;
import app.res.ViewIds;
import app.util.ViewFinder;

public final class SquareImageCardBinding {

    @NonNull
    private final MaterialCardView root;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final AppCompatImageView iconFirst;

    @NonNull
    public final SquareWidthImageView previewImage;

    @NonNull
    public final AppCompatImageView iconSecond;

    @NonNull
    public final LinearLayout colorContainer;

    private SquareImageCardBinding(
            @NonNull MaterialCardView rootLayout,
            @NonNull MaterialCardView cardView,
            @NonNull AppCompatImageView iconFirst,
            @NonNull SquareWidthImageView previewImage,
            @NonNull AppCompatImageView iconSecond,
            @NonNull LinearLayout colorContainer) {
        this.root = rootLayout;
        this.cardView = cardView;
        this.iconFirst = iconFirst;
        this.previewImage = previewImage;
        this.iconSecond = iconSecond;
        this.colorContainer = colorContainer;
    }

    @NonNull
    public MaterialCardView getRoot() {
        return root;
    }

    @NonNull
    public static SquareImageCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so bind receives the card root. addView needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(LayoutIds.squareImageCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SquareImageCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a root of the wrong type fails with
            // ClassCastException even if every child exists.
            MaterialCardView cardView = (MaterialCardView) rootView;

            // Field names differ from ids: iconFirst is found under ViewIds.leadingIcon and
            // iconSecond under ViewIds.trailingIcon.
            id = ViewIds.leadingIcon;
            AppCompatImageView iconFirst = ViewFinder.findChildViewById(rootView, id);
            if (iconFirst == null) {
                break missingId;
            }

            id = ViewIds.previewImage;
            SquareWidthImageView previewImage = ViewFinder.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }

            id = ViewIds.trailingIcon;
            AppCompatImageView iconSecond = ViewFinder.findChildViewById(rootView, id);
            if (iconSecond == null) {
                break missingId;
            }

            id = ViewIds.colorContainer;
            LinearLayout colorContainer = ViewFinder.findChildViewById(rootView, id);
            if (colorContainer == null) {
                break missingId;
            }

            return new SquareImageCardBinding(cardView, cardView, iconFirst, previewImage, iconSecond, colorContainer);
        }
        // Reached only by break, with id still holding the lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
