/*
 * Wraps an image card whose root is a ConstraintLayout holding two plain image views, a rounded
 * clipped image, a LinearLayout row and a text label. inflate creates the layout from
 * LayoutIds.imageCard2 and passes it to bind. bind looks up five children in a fixed order and
 * only then builds the binding, so every instance has all fields set. The cardImage and cardIcon
 * IDs are also used by SquareCardBinding, where they map to other view classes. Each layout must
 * therefore hold the class its own binding casts to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanrator.lib.constant.views.ImageViewClipRounded;

import app.res.LayoutIds;
import app.res.ViewIds;
import util.ViewFinder;

public final class ImageCardBinding2 {

    /**
     * Found under ViewIds.imageCardImage, kept apart from secondImage, which comes from
     * ViewIds.cardIcon.
     */
    public final AppCompatImageView image;

    public final LinearLayout row;

    private final ConstraintLayout rootView;

    public final AppCompatTextView label;

    public final ImageViewClipRounded roundedImage;

    public final AppCompatImageView secondImage;

    /**
     * The parameters run in the order root, image, roundedImage, secondImage, row, label, which
     * differs from the field order. The two AppCompatImageView parameters share a type, so
     * swapping them would still compile but mix up image and secondImage.
     */
    private ImageCardBinding2(ConstraintLayout constraintLayout,
                              AppCompatImageView appCompatImageView,
                              ImageViewClipRounded imageViewClipRounded,
                              AppCompatImageView appCompatImageView2,
                              LinearLayout linearLayout,
                              AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.image = appCompatImageView;
        this.roundedImage = imageViewClipRounded;
        this.secondImage = appCompatImageView2;
        this.row = linearLayout;
        this.label = appCompatTextView;
    }

    /**
     * The lookups run imageCardImage, cardImage, cardIcon, imageCardRow, then imageCardLabel. i is
     * updated before each one, so the throw reports the first ID whose lookup returned null. The
     * root is cast to ConstraintLayout only after all five are found.
     */
    public static ImageCardBinding2 bind(View view) {
        int i = ViewIds.imageCardImage;


        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findView(view, i);
        if (appCompatImageView != null) {
            i = ViewIds.cardImage;
            ImageViewClipRounded imageViewClipRounded = (ImageViewClipRounded) ViewFinder.findView(view, i);
            if (imageViewClipRounded != null) {
                i = ViewIds.cardIcon;
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewFinder.findView(view, i);
                if (appCompatImageView2 != null) {
                    i = ViewIds.imageCardRow;
                    LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(view, i);
                    if (linearLayout != null) {
                        i = ViewIds.imageCardLabel;
                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findView(view, i);
                        if (appCompatTextView != null) {
                            return new ImageCardBinding2((ConstraintLayout) view,
                                    appCompatImageView,
                                    imageViewClipRounded,
                                    appCompatImageView2,
                                    linearLayout,
                                    appCompatTextView);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The view is inflated against parent but not attached. It is added only when attachToRoot is
     * true, which needs a non-null parent.
     */
    public static ImageCardBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(LayoutIds.imageCard2, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
