/*
 * A vertical RecyclerView that snaps items to its middle, scrolls a chosen position into place,
 * and reports the centered item to a listener once scrolling settles. setupAdapter builds the
 * snapping layout manager, a LinearSnapHelper and a centering decoration. setListener must also be
 * called before the first scroll ends. selectChild and the idle callback share the notifyEnabled
 * flag.
 */
package com.lanrator.lib.constant.views.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.nshmura.snappysmoothscroller.SnapType;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;
import com.lanrator.lib.constant.R;

public class MyRecyclerViewVertical extends RecyclerView {

    private boolean initialized = false, notifyEnabled = true;
    private VerticalCenterListener listener;
    private SnappyLinearLayoutManager layoutManager;

    public MyRecyclerViewVertical(Context context, AttributeSet set) {
        super(context, set);
        setup();
    }

    private void setup() {
        if (getItemAnimator() != null) {
            ((androidx.recyclerview.widget.SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
        }

        // listener
        addOnScrollListener(new RecyclerScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                // A smooth selectChild clears notifyEnabled, and it is restored here, so only the
                // next settle after that call is skipped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (notifyEnabled) {
                        listener.onCenterChanged(getCenteredPosition());
                    }
                    notifyEnabled = true;
                }
            }
        });
    }

    // position of the visible item whose middle is nearest to the middle of the list
    public int getCenteredPosition() {
        int result = 0;

        // Centering uses the fixed dp40 item size and dp122 parent size rather than measured
        // views. If these resolve to 40 and 122 px, parentMiddle is 61, and a child with top 41
        // has a middle of 61 and distance 0, so it is chosen. On a tie the lower position is kept.
        int mItemHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dp40);
        int mParentHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dp122);
        int parentMiddle = mParentHeight / 2;
        int last = layoutManager.findLastVisibleItemPosition();
        int first = layoutManager.findFirstVisibleItemPosition();
        int selectedIndex = first;
        int middle = layoutManager.findViewByPosition(selectedIndex).getTop() + (mItemHeight / 2);
        int distance = parentMiddle - middle;

        for (int i = first + 1; i <= last; i++) {
            View child = layoutManager.findViewByPosition(i);
            int childMiddle = child.getTop() + (mItemHeight / 2);
            int childDistance = parentMiddle - childMiddle;
            if (Math.abs(childDistance) < Math.abs(distance)) {
                selectedIndex = i;
                distance = childDistance;
            }
        }

        result = selectedIndex;

        return result;
    }

    public int scrollOffset() {
        // Returns the pixel offset of the current vertical scroll, as computed by the layout
        // manager.
        return computeVerticalScrollOffset();
    }

    /**
     * Centers the item chosen by a click; its settle is not reported again, the click already was.
     */
    public void selectChild(int position, boolean smooth) {
        // Only the smooth path clears notifyEnabled.
        if (smooth) {
            notifyEnabled = false;
            smoothScrollToPosition(position);
        } else {
            scrollToPosition(position);
        }
    }

    public SnappyLinearLayoutManager getSnappyLinearLayoutManager() {
        return layoutManager;
    }

    public void setupAdapter(RecyclerView.Adapter adapter, int vertical_linear) {
        // The layout manager, snap helper and decoration are created once. A repeat call only
        // swaps the adapter, because attaching another snap helper would throw and a second
        // decoration would add its offsets again.
        if (!initialized) {
            // layout manager
            layoutManager = new SnappyLinearLayoutManager(getContext(), vertical_linear, false);
            layoutManager.setSnapDuration(300);
            layoutManager.setSeekDuration(200);
            layoutManager.setSnapType(SnapType.CENTER);
            layoutManager.setSnapInterpolator(new LinearInterpolator());
            setLayoutManager(layoutManager);
            setHasFixedSize(true);

            // adapter
            new androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(this);
            setAdapter(adapter);

            int mItemHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dp40);
            int mParentHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dp122);
            // post defers adding the decoration to the view's message queue, so it runs after this
            // call returns. The decoration gets the same orientation, parent height and item
            // height that getCenteredPosition uses.
            post(() -> addItemDecoration(new CenterItemDecoration(vertical_linear, mParentHeight, mItemHeight)));

            initialized = true;
        } else {
            setAdapter(adapter);
        }
    }

    public interface VerticalCenterListener {
        void onCenterChanged(int currentPos);
    }

    public void setListener(VerticalCenterListener listener) {
        this.listener = listener;
    }

    @Override
    public SnappyLinearLayoutManager getLayoutManager() {
        return layoutManager;
    }
}
