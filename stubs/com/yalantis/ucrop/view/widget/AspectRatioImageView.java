// Stand-in for the uCrop library (com.github.yalantis:ucrop 2.2.x, not served by any registry here): the image view
// of an aspect ratio choice; the code only names its type.
package com.yalantis.ucrop.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AspectRatioImageView extends AppCompatImageView {
    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
