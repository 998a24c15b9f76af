/*
 * Shows an HSL color's lightness on a seek bar whose track is that color's lightness gradient, and
 * turns the thumb position back into a color. The color is kept in the inherited color field, and
 * the getters that involve lightness first copy the current progress into it.
 */
package com.evrolix.mycolorpicker.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import colorpicker.core.color.util.ColorDrawables;
import colorpicker.core.color.util.HslColor;

public class LightnessSeekBar extends ColorSeekBar {
    public LightnessSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setColor(int color) {
        // Before the first layout the view is 0 by 0, so this track is drawn again at the real
        // size in onSizeChanged.
        this.color = new HslColor(HslColor.colorToHsl(color));
        setProgressDrawable(ColorDrawables.createLightnessDrawable(this.color, getWidth(), getHeight()));
    }

    @Override
    public void setColor(HslColor color) {
        // The caller's object is stored as is, so later calls to getColor and getLightness also
        // change its lightness.
        this.color = color;
        setProgressDrawable(ColorDrawables.createLightnessDrawable(this.color, getWidth(), getHeight()));
    }

    public void syncProgressWithColor(int color) {
        this.setColor(color);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Lightness is cut to an int, so 47.8 puts the thumb at 47; the animated form of
            // setProgress needs API 24.
            setProgress((int) this.color.getLightness(), true);
        } else {
            setProgress((int) this.color.getLightness());
        }
    }

    @Override
    public int getColor() {
        color.setLightness(getProgress());
        return color.getColor();
    }

    @Override
    public float getHue() {
        return color.getHue();
    }

    @Override
    public float getSaturation() {
        return color.getSaturation();
    }

    @Override
    public float getLightness() {
        color.setLightness(getProgress());
        return color.getLightness();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setProgressDrawable(ColorDrawables.createLightnessDrawable(color, w, h));
        setMax(100);
    }
}
