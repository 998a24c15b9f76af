// Stand-in for the uCrop library (com.github.yalantis:ucrop 2.2.x, not served by any registry here): the crop result callback.
package com.yalantis.ucrop.callback;

import android.net.Uri;

public interface BitmapCropCallback {
    void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(Throwable t);
}
