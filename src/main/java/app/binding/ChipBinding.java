/*
 * Wraps a layout whose root is itself a Chip: inflate creates it, and bind casts the root without
 * looking up any children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import com.google.android.material.chip.Chip;

public final class ChipBinding {

    @NonNull
    private final Chip rootView;

    @NonNull
    public final Chip chip;

    private ChipBinding(@NonNull Chip rootView, @NonNull Chip chip) {
        this.rootView = rootView;
        this.chip = chip;
    }

    @NonNull
    public Chip getRoot() {
        return rootView;
    }

    @NonNull
    public static ChipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.chip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChipBinding bind(@NonNull View rootView) {
        // The explicit check raises a NullPointerException labelled rootView, because casting null
        // would otherwise pass without error.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        Chip chip = (Chip) rootView;

        // The chip field and the root are the same object, so getRoot() and chip return one view.
        return new ChipBinding((Chip) rootView, chip);
    }
}
