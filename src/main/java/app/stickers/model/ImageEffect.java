/*
 * Holds the values of one blur edit and exposes them through EditRecord's blur getters, and each
 * setter stores one field and returns this for chaining. The getters pair fields as previous and
 * current: radiusX is the previous blur radius and radiusY the current one, while iterations is
 * the previous pass count and sampleSize the current one. The action type starts as
 * EditAction.IMAGE_BLUR.
 */
package app.stickers.model;

import editor.history.EditAction;
import editor.history.EditRecord;

public class ImageEffect extends EditRecord {
    private float radiusX;
    private float radiusY;
    private long duration;
    private int iterations;
    private int sampleSize;
    private EditAction type = EditAction.IMAGE_BLUR;

    /**
     * The item id is the duration value, which stays 0 until setDuration is called.
     */
    @Override
    public long getItemId() {
        return duration;
    }

    public ImageEffect setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public float getPreviousBlurRadius() {
        return radiusX;
    }

    public ImageEffect setRadiusX(float radiusX) {
        this.radiusX = radiusX;
        return this;
    }

    @Override
    public float getBlurRadius() {
        return radiusY;
    }

    public ImageEffect setRadiusY(float radiusY) {
        this.radiusY = radiusY;
        return this;
    }

    @Override
    public int getPreviousBlurPasses() {
        return iterations;
    }

    public ImageEffect setIterations(int iterations) {
        this.iterations = iterations;
        return this;
    }

    @Override
    public int getBlurPasses() {
        return sampleSize;
    }

    public ImageEffect setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
        return this;
    }

    public ImageEffect setType(EditAction type) {
        this.type = type;
        return this;
    }

    @Override
    public EditAction getActionType() {
        return type;
    }
}
