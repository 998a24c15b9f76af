package com.lanrator.lib.constant.layoutmanager

import androidx.recyclerview.widget.StaggeredGridLayoutManager

/** The staggered grid of the template and photo lists. */
class MyLayoutManager(spanCount: Int, orientation: Int) : StaggeredGridLayoutManager(spanCount, orientation)
