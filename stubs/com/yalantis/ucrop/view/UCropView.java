// Stand-in for the uCrop library (com.github.yalantis:ucrop 2.2.x, not served by any registry here): the crop image
// view under its overlay, each told of the other's frame.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UCropView extends FrameLayout {

    private final GestureCropImageView mGestureCropImageView;
    private final OverlayView mOverlayView;

    public UCropView(Context context) {
        this(context, null);
    }

    public UCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        // XML attributes go unread here, while the uCrop library reads its styled attributes into
        // both child views.
        super(context, attrs, defStyleAttr);
        mGestureCropImageView = new GestureCropImageView(context);
        mOverlayView = new OverlayView(context);
        addView(mGestureCropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mOverlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mGestureCropImageView.setCropBoundsChangeListener(mOverlayView::setTargetAspectRatio);
        mOverlayView.setOverlayViewChangeListener(mGestureCropImageView::setCropRect);
    }

    public GestureCropImageView getCropImageView() {
        return mGestureCropImageView;
    }

    public OverlayView getOverlayView() {
        return mOverlayView;
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }
}
