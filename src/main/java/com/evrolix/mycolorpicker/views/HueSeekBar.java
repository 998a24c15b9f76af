package com.evrolix.mycolorpicker.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Edits only the hue of a color; the thumb runs over the hues 0 to 360 and the color's saturation
 * and lightness stay as they were in the last color given.
 */
public class HueSeekBar extends AppCompatSeekBar {
    private final float[] hsv = new float[3];

    public HueSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(360);
    }

    /** Paints the track as the hue circle from red through all hues back to red. */
    public void initGradient() {
        int[] colors = new int[7];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        }
        setProgressDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors));
    }

    /** Takes the color's saturation and lightness; the thumb stays where it is. */
    public void updateColor(int color) {
        Color.colorToHSV(color, hsv);
    }

    /** Takes the color and moves the thumb to its hue. */
    public void syncProgressWithColor(int color) {
        updateColor(color);
        setProgress((int) hsv[0]);
    }

    public float getHue() {
        return getProgress();
    }

    /** The last color given, with the hue under the thumb. */
    public int getColor() {
        return Color.HSVToColor(new float[]{getHue(), hsv[1], hsv[2]});
    }
}
