package com.evrolix.mystickers;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Hit areas of rotated items.
 */
class RotationUtils {

    /**
     * Replaces rect with the bounding box of rect rotated by angle degrees (clockwise on screen,
     * as Canvas.rotate) around cx, cy.
     */
    static void rotateRect(float angle, float cx, float cy, RectF rect) {
        Matrix m = new Matrix();
        m.setRotate(angle, cx, cy);
        m.mapRect(rect);
    }
}
