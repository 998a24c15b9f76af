// Stand-in for the uCrop library (com.github.yalantis:ucrop 2.2.x, not served by any registry here): the largest
// bitmap side worth loading, and the loading of a Uri into a bitmap no larger than that.
package com.yalantis.ucrop.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapLoadUtils {
    private BitmapLoadUtils() {
    }

    /** The screen's diagonal, lowered to the canvas and GPU texture limits where they are known. */
    public static int calculateMaxBitmapSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int size = (int) Math.sqrt(Math.pow(metrics.widthPixels, 2) + Math.pow(metrics.heightPixels, 2));
        Canvas canvas = new Canvas();
        int canvasMax = Math.min(canvas.getMaximumBitmapWidth(), canvas.getMaximumBitmapHeight());
        if (canvasMax > 0) size = Math.min(size, canvasMax);
        int textureMax = EglUtils.getMaxTextureSize();
        if (textureMax > 0) size = Math.min(size, textureMax);
        return size;
    }

    /** Decodes the Uri, halving the resolution until both sides fit in maxSize (when maxSize is positive). */
    public static Bitmap decode(Context context, Uri uri, int maxSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(context, uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) throw new IOException("Not an image: " + uri);
        options.inSampleSize = 1;
        while (maxSize > 0 && Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSize) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try (InputStream in = open(context, uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) throw new IOException("Can't decode " + uri);
            return bitmap;
        }
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("Can't open " + uri);
        return in;
    }
}
