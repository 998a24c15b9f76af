/*
 * Wraps a square card whose root is itself the SquareHeightCardView, with a square image and an
 * icon image inside it. inflate builds the layout from LayoutIds.squareCard and passes it to bind.
 * bind casts the root, finds the two children, and stores the root twice: as rootView and as card.
 * The cardImage and cardIcon IDs also appear in ImageCardBinding2, where they map to other
 * classes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanrator.lib.constant.views.SquareHeightCardView;
import com.lanrator.lib.constant.views.SquareWidthImageView;

import app.res.LayoutIds;
import app.res.ViewIds;
import util.ViewFinder;

public final class SquareCardBinding {
    /**
     * The same object as rootView; bind passes the root for both arguments.
     */
    public final SquareHeightCardView card;

    public final AppCompatImageView image;

    private final SquareHeightCardView rootView;

    public final SquareWidthImageView squareImage;

    private SquareCardBinding(SquareHeightCardView squareHeightCardView
            , SquareHeightCardView squareHeightCardView2
            , SquareWidthImageView squareWidthImageView
            , AppCompatImageView appCompatImageView) {
        this.rootView = squareHeightCardView;
        this.card = squareHeightCardView2;
        this.squareImage = squareWidthImageView;
        this.image = appCompatImageView;
    }

    /**
     * Unlike the other bindings, this one casts the root before any lookup. A root that is not a
     * SquareHeightCardView therefore throws ClassCastException before any missing child can be
     * reported.
     */
    public static SquareCardBinding bind(View view) {

        SquareHeightCardView squareHeightCardView = (SquareHeightCardView) view;
        int i = ViewIds.cardImage;


        // The chain then checks cardImage, followed by cardIcon. i names the one that returned
        // null, so a card without its icon reports cardIcon.
        SquareWidthImageView squareWidthImageView = (SquareWidthImageView) ViewFinder.findView(view, i);
        if (squareWidthImageView != null) {
            i = ViewIds.cardIcon;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findView(view, i);
            if (appCompatImageView != null) {
                return new SquareCardBinding(squareHeightCardView, squareHeightCardView, squareWidthImageView, appCompatImageView);
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * attachToRoot decides whether addView runs, and a null parent is only acceptable when it is
     * false.
     */
    public static SquareCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(LayoutIds.squareCard, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    public SquareHeightCardView getRoot() {
        return rootView;
    }
}
