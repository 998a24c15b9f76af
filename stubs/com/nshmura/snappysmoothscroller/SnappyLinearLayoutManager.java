// Stand-in for the SnappySmoothScroller library (not served by Maven Central): a LinearLayoutManager whose
// smoothScrollToPosition stops with the target item centred.
package com.nshmura.snappysmoothscroller;

import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SnappyLinearLayoutManager extends LinearLayoutManager {

    private SnapType snapType = SnapType.CENTER;
    private int snapDuration, seekDuration;
    private Interpolator snapInterpolator;

    public SnappyLinearLayoutManager(Context context) {
        super(context);
    }

    public SnappyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setSnapType(SnapType snapType) {
        this.snapType = snapType;
    }

    public void setSnapDuration(int snapDuration) {
        this.snapDuration = snapDuration;
    }

    public void setSeekDuration(int seekDuration) {
        this.seekDuration = seekDuration;
    }

    public void setSnapInterpolator(Interpolator snapInterpolator) {
        this.snapInterpolator = snapInterpolator;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        startSmoothScroll(new Scroller(recyclerView.getContext(), position, snapDuration, seekDuration, snapInterpolator));
    }

    /** Seeks the target for seekDuration per step, then snaps it to the centre over snapDuration. */
    static class Scroller extends LinearSmoothScroller {

        private final int snapDuration, seekDuration;
        private final Interpolator snapInterpolator;

        Scroller(Context context, int position, int snapDuration, int seekDuration, Interpolator interpolator) {
            super(context);
            setTargetPosition(position);
            this.snapDuration = snapDuration;
            this.seekDuration = seekDuration;
            this.snapInterpolator = interpolator;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            return seekDuration > 0 ? seekDuration : super.calculateTimeForScrolling(dx);
        }

        @Override
        protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
            int dx = calculateDxToMakeVisible(targetView, SNAP_TO_ANY);
            int dy = calculateDyToMakeVisible(targetView, SNAP_TO_ANY);
            int time = snapDuration > 0 ? snapDuration : calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
            if (time > 0) {
                action.update(-dx, -dy, time, snapInterpolator != null ? snapInterpolator : mDecelerateInterpolator);
            }
        }
    }
}
