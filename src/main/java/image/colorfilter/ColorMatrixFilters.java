/*
 * Turns slider values into one ColorMatrixColorFilter. The builder only stores ints.
 * createColorFilter calls createColorMatrix, which starts from the identity and postConcats one
 * matrix per adjustment, so each one acts on the output of the one before. None of the helper
 * matrices changes alpha.
 */
package image.colorfilter;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Colour-matrix adjustments of an image item.
 */
public class ColorMatrixFilters {

    /**
     * Collects the adjustments and builds one ColorMatrix from them, applied in the order
     * exposure, brightness, contrast, saturation, temperature, tint, hue, overlay. Contrast,
     * saturation and brightness are -100..100 (0 keeps), exposure -50..50 (one stop each way),
     * temperature and tint are 0..100 progress (50 keeps), hue is degrees, and the overlay is a
     * colour laid over the luminance with intensity 0..100.
     */
    public static class ColorFilterBuilder {
        private int contrast;
        private int saturation;
        private int brightness;
        private int exposure;
        /**
         * Temperature and tint are neutral at 50 and every other field at 0; an overlayColor of 0
         * turns the overlay off.
         */
        private int temperature = 50;
        private int hue;
        private int tint = 50;
        private int overlayColor;
        private int overlayIntensity;

        public ColorFilterBuilder setContrast(int contrast) {
            this.contrast = contrast;
            return this;
        }

        public ColorFilterBuilder setSaturation(int saturation) {
            this.saturation = saturation;
            return this;
        }

        public ColorFilterBuilder setBrightness(int brightness) {
            this.brightness = brightness;
            return this;
        }

        public ColorFilterBuilder setExposure(int exposure) {
            this.exposure = exposure;
            return this;
        }

        public ColorFilterBuilder setTemperature(int temperature) {
            this.temperature = temperature;
            return this;
        }

        public ColorFilterBuilder setHue(int hue) {
            this.hue = hue;
            return this;
        }

        public ColorFilterBuilder setTint(int tint) {
            this.tint = tint;
            return this;
        }

        public ColorFilterBuilder setOverlay(int color, int intensity) {
            this.overlayColor = color;
            this.overlayIntensity = intensity;
            return this;
        }

        private ColorMatrix createColorMatrix() {
            ColorMatrix result = new ColorMatrix();
            // Exposure 50 doubles each channel, -50 halves it, and 25 scales it by about 1.41.
            float e = (float) Math.pow(2.0, exposure / 50.0);
            result.postConcat(scale(e, e, e, 0f));
            // Offsets are in 0..255 units, so brightness 100 adds 127.5 to each channel.
            result.postConcat(scale(1f, 1f, 1f, brightness * 1.275f));
            float c = (100f + contrast) / 100f;
            // Stretches around 128, which stays fixed. Contrast 50 gives c 1.5, so 200 becomes 300
            // - 64 = 236; contrast -100 gives c 0, a flat grey of 128.
            result.postConcat(scale(c, c, c, 128f * (1f - c)));
            ColorMatrix sat = new ColorMatrix();
            // -100 gives greyscale and 100 doubles saturation; values below -100 are held at
            // greyscale.
            sat.setSaturation(Math.max(0f, (100f + saturation) / 100f));
            result.postConcat(sat);
            float t = (temperature - 50) / 50f;
            // Temperature 100 gives red 1.2 and blue 0.8; temperature 0 gives the reverse.
            result.postConcat(scale(1f + 0.2f * t, 1f, 1f - 0.2f * t, 0f));
            float g = (tint - 50) / 50f;
            // Tint 100 scales green by 1.2, and tint 0 by 0.8.
            result.postConcat(scale(1f, 1f + 0.2f * g, 1f, 0f));
            // At 0 degrees, cos 1 and sin 0 make this the identity.
            result.postConcat(hueMatrix(hue));
            // Skipped when the colour int is 0 or the intensity is 0 or less; an intensity above
            // 100 counts as 100.
            if (overlayColor != 0 && overlayIntensity > 0) {
                result.postConcat(overlayMatrix(overlayColor, Math.min(100, overlayIntensity) / 100f));
            }
            return result;
        }

        public ColorFilter createColorFilter() {
            return new ColorMatrixColorFilter(createColorMatrix());
        }

        private static ColorMatrix scale(float r, float g, float b, float offset) {
            return new ColorMatrix(new float[]{
                    r, 0, 0, 0, offset,
                    0, g, 0, 0, offset,
                    0, 0, b, 0, offset,
                    0, 0, 0, 1, 0});
        }

        /** Rotation about the grey axis that keeps luminance. */
        private static ColorMatrix hueMatrix(float degrees) {
            double rad = Math.toRadians(degrees);
            float cos = (float) Math.cos(rad);
            float sin = (float) Math.sin(rad);
            float lr = 0.213f, lg = 0.715f, lb = 0.072f;
            return new ColorMatrix(new float[]{
                    lr + cos * (1 - lr) + sin * (-lr), lg + cos * (-lg) + sin * (-lg), lb + cos * (-lb) + sin * (1 - lb), 0, 0,
                    lr + cos * (-lr) + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb + cos * (-lb) + sin * (-0.283f), 0, 0,
                    lr + cos * (-lr) + sin * (-(1 - lr)), lg + cos * (-lg) + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
                    0, 0, 0, 1, 0});
        }

        /** Mixes each pixel with color scaled by the pixel's luminance, by k. */
        private static ColorMatrix overlayMatrix(int color, float k) {
            // Channels are scaled to 0..1, so a full overlay keeps the pixel's luminance: k 1 with
            // pure red turns a white pixel into 255, 0, 0.
            float r = Color.red(color) / 255f, g = Color.green(color) / 255f, b = Color.blue(color) / 255f;
            float lr = 0.299f, lg = 0.587f, lb = 0.114f;
            // The diagonal keeps 1 - k of each original channel, so k 0.5 gives an even mix.
            float m = 1 - k;
            return new ColorMatrix(new float[]{
                    m + k * r * lr, k * r * lg, k * r * lb, 0, 0,
                    k * g * lr, m + k * g * lg, k * g * lb, 0, 0,
                    k * b * lr, k * b * lg, m + k * b * lb, 0, 0,
                    0, 0, 0, 1, 0});
        }
    }
}
