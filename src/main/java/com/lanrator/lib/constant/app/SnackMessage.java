package com.lanrator.lib.constant.app;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

public class SnackMessage {

    /**
     * Shows a short snackbar raised margin pixels above the bottom edge.
     */
    public static void show(View view, String message, int margin) {
        Snackbar snackBar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);

        // use the CoordinatorLayout params to change the bottom margin
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackBar.getView().getLayoutParams();
        // The params must be CoordinatorLayout params, or the cast above throws
        // ClassCastException.
        params.bottomMargin = margin;
        snackBar.getView().setLayoutParams(params);

        snackBar.show();
    }
}
