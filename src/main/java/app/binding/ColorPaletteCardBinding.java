/*
 * Binds a card layout whose root is a SquareHeightCardView holding a ColorPalletView. inflate
 * creates the layout and passes its root to bind. bind casts the root and looks up the palette
 * view by id, throwing a NullPointerException with the palette id's resource name when it is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.lanrator.lib.constant.views.ColorPalletView;
import com.lanrator.lib.constant.views.SquareHeightCardView;
import views.ViewFinder;

public final class ColorPaletteCardBinding {

    @NonNull
    private final SquareHeightCardView rootView;

    /**
     * Same object as rootView; bind fills both fields from the one cast.
     */
    @NonNull
    public final SquareHeightCardView cardView;

    @NonNull
    public final ColorPalletView colorPalletView;

    private ColorPaletteCardBinding(@NonNull SquareHeightCardView rootView,
            @NonNull SquareHeightCardView cardView, @NonNull ColorPalletView colorPalletView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.colorPalletView = colorPalletView;
    }

    @NonNull
    public SquareHeightCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ColorPaletteCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.colorPaletteCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ColorPaletteCardBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root of the wrong type fails with
            // ClassCastException and never reaches the missing-id message.
            SquareHeightCardView cardView = (SquareHeightCardView) rootView;

            id = ViewIds.colorPallet;
            ColorPalletView colorPalletView = ViewFinder.findChildViewById(rootView, id);
            if (colorPalletView == null) {
                break missingId;
            }

            return new ColorPaletteCardBinding((SquareHeightCardView) rootView, cardView,
                    colorPalletView);
        }
        // This point is reached only through break, so id here always holds ViewIds.colorPallet,
        // the single lookup in this method.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
