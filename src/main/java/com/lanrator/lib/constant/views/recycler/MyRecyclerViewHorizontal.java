/*
 * A horizontal RecyclerView that snaps items to its middle and reports which item sits there once
 * scrolling stops. initAdapter must run first. It builds the snapping layout manager, attaches the
 * given snap helper and stores the listener, and both the idle callback and getCenteredPosition
 * rely on these. Later calls only replace the adapter and the listener.
 */
package com.lanrator.lib.constant.views.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.nshmura.snappysmoothscroller.SnapType;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;

public class MyRecyclerViewHorizontal extends RecyclerView {

    private boolean initialized = false, notifyEnabled = true;
    private HorizontalCenterListener listener;
    private SnappyLinearLayoutManager layoutManager;

    public MyRecyclerViewHorizontal(Context context, AttributeSet set) {
        super(context, set);
        setup();
    }

    private void setup() {
        // Change animations are turned off, so an item updated through notifyItemChanged is
        // rebound in place instead of cross-faded.
        if (getItemAnimator() != null) {
            ((androidx.recyclerview.widget.SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
        }

        // listener
        addOnScrollListener(new RecyclerScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only a settled scroll reports the centered item, and notifyEnabled is set back
                // to true on every idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (notifyEnabled) {
                        listener.onCenterChanged(getCenteredPosition());
                    }
                    notifyEnabled = true;
                }
            }
        });
    }

    // position of the visible item whose center is nearest to the middle of the list
    public int getCenteredPosition() {
        int itemPosition = 0;

        int center = getWidth() / 2;
        View recyclerView;
        int childCenter, last = layoutManager.findLastVisibleItemPosition(), first = layoutManager.findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(first);
        // With no visible items, first is NO_POSITION (-1), no view is found, and -1 is returned.
        if (firstView == null) {
            return first;
        }
        // Each distance is the signed offset of a child's center from the list's center, and the
        // smallest absolute value wins. With width 300 (center 150), a child at left 0 with width
        // 100 is 100 away, and one at left 100 with width 100 is 0 away, so the second is chosen.
        // On a tie the lower position is kept.
        int centeredPosition = first, distance = center - (firstView.getLeft() + (firstView.getWidth() / 2));
        for (int i = first; i <= last; i++) {
            recyclerView = layoutManager.findViewByPosition(i);
            childCenter = center - (recyclerView.getLeft() + (recyclerView.getWidth() / 2));
            if (Math.abs(childCenter) < Math.abs(distance)) {
                distance = childCenter;
                centeredPosition = i;
            }
        }
        itemPosition = centeredPosition;

        return itemPosition;
    }

    public interface HorizontalCenterListener {
        void onCenterChanged(int currentPos);
    }

    public void initAdapter(androidx.recyclerview.widget.SnapHelper snapHelper, RecyclerView.Adapter adapter, int horizontalLinear, HorizontalCenterListener listener) {
        this.listener = listener;
        // The layout manager and snap helper are created only once, because attaching a second
        // snap helper would throw. On later calls the snapHelper argument is ignored.
        if (!initialized) {
            // layout manager
            layoutManager = new SnappyLinearLayoutManager(getContext(), horizontalLinear, false);
            layoutManager.setSnapDuration(300);
            layoutManager.setSnapType(SnapType.CENTER);
            layoutManager.setSnapInterpolator(new LinearInterpolator());
            setLayoutManager(layoutManager);
            setHasFixedSize(true);

            // adapter
            snapHelper.attachToRecyclerView(this);
            setAdapter(adapter);

            initialized = true;
        } else {
            setAdapter(adapter);
        }
    }

    public SnappyLinearLayoutManager getSnappyLinearLayoutManager() {
        return layoutManager;
    }

    @Override
    public SnappyLinearLayoutManager getLayoutManager() {
        // Returns null until initAdapter has run.
        return layoutManager;
    }
}
