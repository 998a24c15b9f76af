/*
 * Holds one overlay edit's values for EditRecord's overlay getters and is built by chaining
 * setters that each return this. The values run as previous and current pairs: kernel and weights
 * are the matrices, title and subtitle the names, and width and height the types. The timestamp is
 * the item id, and the mode starts as EditAction.IMAGE_OVERLAY.
 */
package app.stickers.model;

import editor.history.EditAction;
import editor.history.EditRecord;

public class OverlayEffect extends EditRecord {
    private long timestamp;
    /**
     * Both arrays start empty rather than null, and the setters keep that rule, so the matrix
     * getters never return null.
     */
    private float[] kernel = new float[0];
    private float[] weights = new float[0];
    private EditAction mode = EditAction.IMAGE_OVERLAY;
    private String title;
    private String subtitle;
    private int height;
    private int width;

    public OverlayEffect setMode(EditAction mode) {
        this.mode = mode;
        return this;
    }

    @Override
    public long getItemId() {
        return timestamp;
    }

    @Override
    public EditAction getActionType() {
        return mode;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes this record; only
     * the setters copy.
     */
    @Override
    public float[] getPreviousOverlayMatrix() {
        return kernel;
    }

    @Override
    public float[] getOverlayMatrix() {
        return weights;
    }

    @Override
    public String getPreviousOverlayName() {
        return title;
    }

    @Override
    public String getOverlayName() {
        return subtitle;
    }

    @Override
    public int getPreviousOverlayType() {
        return width;
    }

    /**
     * Stores a clone, so later changes to the caller's array do not reach this record, and null
     * becomes an empty array.
     */
    public OverlayEffect setKernel(float[] kernel) {
        if (kernel != null) {
            this.kernel = kernel.clone();
        } else {
            this.kernel = new float[0];
        }
        return this;
    }

    @Override
    public int getOverlayType() {
        return height;
    }

    public OverlayEffect setWeights(float[] weights) {
        if (weights != null) {
            this.weights = weights.clone();
        } else {
            this.weights = new float[0];
        }
        return this;
    }

    public OverlayEffect setTitle(String title) {
        this.title = title;
        return this;
    }

    public OverlayEffect setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public OverlayEffect setWidth(int width) {
        this.width = width;
        return this;
    }

    public OverlayEffect setHeight(int height) {
        this.height = height;
        return this;
    }

    public OverlayEffect setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }
}
