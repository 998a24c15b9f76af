package com.lanrator.lib.constant.views.recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The scroll listener the snapping lists add to themselves; each overrides only what it watches.
 */
public abstract class RecyclerScrollListener extends RecyclerView.OnScrollListener {
}
