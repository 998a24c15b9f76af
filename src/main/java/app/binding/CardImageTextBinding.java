/*
 * Holds typed references to a card layout made of a MaterialCardView root with one image view and
 * one text view. inflate builds the layout and hands the root to bind. bind looks up both children
 * by id and throws a NullPointerException naming the first id it cannot find, so a returned
 * binding never holds a missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import views.ViewFinder;

public final class CardImageTextBinding {

    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final MaterialTextView textView;

    private CardImageTextBinding(@NonNull MaterialCardView rootView,
            @NonNull AppCompatImageView imageView, @NonNull MaterialTextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
    }

    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * The parent is passed to the inflater only so it can supply layout parameters. Attaching is
     * left to the explicit addView, which runs only when attachToParent is true, and the result is
     * then bound like any other root.
     */
    @NonNull
    public static CardImageTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.cardImageText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardImageTextBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = ViewIds.cardImage;
            AppCompatImageView imageView = ViewFinder.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.cardText;
            MaterialTextView textView = ViewFinder.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The root itself is cast to MaterialCardView, so a root of another type throws
            // ClassCastException instead of the missing-view error.
            return new CardImageTextBinding((MaterialCardView) rootView, imageView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
