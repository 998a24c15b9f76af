/*
 * Binds the layout from LayoutIds.imageCrop: a ConstraintLayout root carrying a banner ad, a
 * UCropView with rotate and flip icons, a rotation wheel, a list, a title and apply and cancel
 * buttons. inflate creates and optionally attaches the tree. bind looks up twelve children in a
 * fixed order, casts the root for cropContainer, and throws a NullPointerException naming the
 * first missing id. Several fields are looked up under ids with different names, so the field name
 * is no guide to the id in the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.yalantis.ucrop.view.UCropView;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;
import com.telriro.ads.banner.PhShimmerBannerAdView;

import app.res.LayoutIds;
import app.res.ViewIds;
import app.util.ViewFinder;

public final class ImageCropBinding {

    /**
     * Private root; cropContainer holds the same instance.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * Looked up under ViewIds.adBanner, not ViewIds.bannerAd as in the other bindings with a
     * banner ad.
     */
    @NonNull
    public final PhShimmerBannerAdView bannerAd;

    /**
     * A ConstraintLayout found under ViewIds.appBar; the id name and the field name differ.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final MaterialButton applyButtonTop;

    /**
     * Not a child: bind assigns the cast root, so this equals getRoot().
     */
    @NonNull
    public final ConstraintLayout cropContainer;

    @NonNull
    public final AppCompatImageView iconRotateLeft;

    @NonNull
    public final AppCompatImageView iconRotateRight;

    @NonNull
    public final AppCompatImageView iconFlip;

    /**
     * The crop view is only located by bind; the binding sets no image or crop options on it.
     */
    @NonNull
    public final UCropView cropView;

    @NonNull
    public final MaterialButton applyButton;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final HorizontalProgressWheelView rotateWheel;

    /**
     * Found under ViewIds.headerText.
     */
    @NonNull
    public final AppCompatTextView titleText;

    private ImageCropBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull PhShimmerBannerAdView bannerAd,
            @NonNull ConstraintLayout container,
            @NonNull MaterialButton applyButtonTop,
            @NonNull ConstraintLayout cropContainer,
            @NonNull AppCompatImageView iconRotateLeft,
            @NonNull AppCompatImageView iconRotateRight,
            @NonNull AppCompatImageView iconFlip,
            @NonNull UCropView cropView,
            @NonNull MaterialButton applyButton,
            @NonNull MaterialButton cancelButton,
            @NonNull RecyclerView itemList,
            @NonNull HorizontalProgressWheelView rotateWheel,
            @NonNull AppCompatTextView titleText) {
        this.root = rootLayout;
        this.bannerAd = bannerAd;
        this.container = container;
        this.applyButtonTop = applyButtonTop;
        this.cropContainer = cropContainer;
        this.iconRotateLeft = iconRotateLeft;
        this.iconRotateRight = iconRotateRight;
        this.iconFlip = iconFlip;
        this.cropView = cropView;
        this.applyButton = applyButton;
        this.cancelButton = cancelButton;
        this.itemList = itemList;
        this.rotateWheel = rotateWheel;
        this.titleText = titleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageCropBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the layout root reaches bind. parent must be
        // non-null when attachToParent is true because addView is called on it.
        View root = inflater.inflate(LayoutIds.imageCrop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageCropBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves the failing id in place. For example, if
        // the cancel button is missing, id is ViewIds.cancelButton, and itemList, rotateWheel and
        // titleText are never searched.
        missingId: {
            id = ViewIds.adBanner;
            PhShimmerBannerAdView bannerAd = ViewFinder.findChildViewById(rootView, id);
            if (bannerAd == null) {
                break missingId;
            }

            id = ViewIds.appBar;
            ConstraintLayout container = ViewFinder.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.applyButtonTop;
            MaterialButton applyButtonTop = ViewFinder.findChildViewById(rootView, id);
            if (applyButtonTop == null) {
                break missingId;
            }

            // The root cast sits after three lookups. A root of another type throws
            // ClassCastException here rather than the missing-id error.
            ConstraintLayout cropContainer = (ConstraintLayout) rootView;

            id = ViewIds.iconRotateLeft;
            AppCompatImageView iconRotateLeft = ViewFinder.findChildViewById(rootView, id);
            if (iconRotateLeft == null) {
                break missingId;
            }

            id = ViewIds.iconRotateRight;
            AppCompatImageView iconRotateRight = ViewFinder.findChildViewById(rootView, id);
            if (iconRotateRight == null) {
                break missingId;
            }

            id = ViewIds.iconFlip;
            AppCompatImageView iconFlip = ViewFinder.findChildViewById(rootView, id);
            if (iconFlip == null) {
                break missingId;
            }

            id = ViewIds.cropView;
            UCropView cropView = ViewFinder.findChildViewById(rootView, id);
            if (cropView == null) {
                break missingId;
            }

            id = ViewIds.applyButton;
            MaterialButton applyButton = ViewFinder.findChildViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }

            id = ViewIds.cancelButton;
            MaterialButton cancelButton = ViewFinder.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = ViewIds.itemList;
            RecyclerView itemList = ViewFinder.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = ViewIds.rotateWheel;
            HorizontalProgressWheelView rotateWheel = ViewFinder.findChildViewById(rootView, id);
            if (rotateWheel == null) {
                break missingId;
            }

            id = ViewIds.headerText;
            AppCompatTextView titleText = ViewFinder.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast again for the private field; it is the same object as
            // cropContainer.
            return new ImageCropBinding((ConstraintLayout) rootView, bannerAd, container, applyButtonTop, cropContainer, iconRotateLeft, iconRotateRight, iconFlip, cropView, applyButton, cancelButton, itemList, rotateWheel, titleText);
        }
        // Reached only by break; the numeric id is turned into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
