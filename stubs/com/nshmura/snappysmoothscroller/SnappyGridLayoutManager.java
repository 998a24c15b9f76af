// Stand-in for the SnappySmoothScroller library (not served by Maven Central): a GridLayoutManager whose
// smoothScrollToPosition stops with the target item centred.
package com.nshmura.snappysmoothscroller;

import android.content.Context;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SnappyGridLayoutManager extends GridLayoutManager {

    private SnapType snapType = SnapType.CENTER;
    private int snapDuration, seekDuration;
    private Interpolator snapInterpolator;

    public SnappyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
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
        startSmoothScroll(new SnappyLinearLayoutManager.Scroller(recyclerView.getContext(), position, snapDuration, seekDuration, snapInterpolator));
    }
}
