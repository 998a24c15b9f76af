package com.lanrator.lib.constant.views.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pads the first and last items by half the list less half an item, so either end can snap to the middle.
 */
public class CenterItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation, edgeOffset;

    public CenterItemDecoration(int orientation, int parentSize, int itemSize) {
        this.orientation = orientation;
        this.edgeOffset = (parentSize - itemSize) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int start = position == 0 ? edgeOffset : 0;
        int end = position == state.getItemCount() - 1 ? edgeOffset : 0;
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, start, 0, end);
        } else {
            outRect.set(start, 0, end, 0);
        }
    }
}
