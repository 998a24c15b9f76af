package com.lanrator.lib.constant.app;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;

public class SnackMessage {

    /**
     * Shows a short snackbar raised margin pixels above the bottom edge.
     */
    public static void show(View view, String message, int margin) {
        Snackbar snackBar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);

        // use the margin layout params to change the bottom margin
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) snackBar.getView().getLayoutParams();
        // Both CoordinatorLayout and FrameLayout params are margin layout
        // params, so the cast above holds for either parent.
        params.bottomMargin = margin;
        snackBar.getView().setLayoutParams(params);

        snackBar.show();
    }
}
