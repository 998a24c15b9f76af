/*
 * Wraps an already-inflated color picker item, keeping its picker, image and container children in
 * final fields. The constructor is private and only bind calls it, after checking three lookups
 * under the given root in a fixed order, so every instance holds three non-null views. There is no
 * inflate here, so the caller must inflate the layout first and pass its root.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrolix.mycolorpicker.jaredrummler.ColorPickerViewKt;

import app.res.ViewIds;
import util.ViewFinder;

public final class ColorPickerItemBinding {
    public final ColorPickerViewKt colorPicker;
    public final ConstraintLayout container;
    public final AppCompatImageView image;
    private final View rootView;

    private ColorPickerItemBinding(View view, ColorPickerViewKt colorPickerViewKt, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout) {
        this.rootView = view;
        this.colorPicker = colorPickerViewKt;
        this.image = appCompatImageView;
        this.container = constraintLayout;
    }

    /**
     * i is set before each lookup, so when one returns null the throw below names that view. For
     * example, a root with a picker but no image reports the image ID, and the container is never
     * looked up. getResourceName turns the int ID into a readable name, and it throws
     * Resources.NotFoundException if the ID is not a resource.
     */
    public static ColorPickerItemBinding bind(View view) {
        int i = ViewIds.colorPicker;
        ColorPickerViewKt colorPickerViewKt = (ColorPickerViewKt) ViewFinder.findView(view, i);
        if (colorPickerViewKt != null) {
            i = ViewIds.colorPickerImage;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findView(view, i);
            if (appCompatImageView != null) {
                i = ViewIds.colorPickerContainer;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findView(view, i);
                if (constraintLayout != null) {
                    return new ColorPickerItemBinding(view, colorPickerViewKt, appCompatImageView, constraintLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
