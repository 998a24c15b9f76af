/*
 * Wraps a layout whose root is a CardView holding one text view. inflate builds it from
 * LayoutIds.cardLabel, and bind casts the root and finds the label by ViewIds.cardLabel; root and
 * cardView end up as the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import app.res.LayoutIds;
import app.res.ViewIds;
import app.util.ViewFinder;

public final class CardLabelBinding {

    @NonNull
    private final CardView root;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatTextView textView;

    private CardLabelBinding(
            @NonNull CardView root,
            @NonNull CardView cardView,
            @NonNull AppCompatTextView label) {
        this.root = root;
        this.cardView = cardView;
        this.textView = label;
    }

    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static CardLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by hand after inflating with attachToRoot false, so parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.cardLabel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardLabelBinding bind(@NonNull View rootView) {
        // Cast before the lookup block, so a wrong root type throws ClassCastException even if the
        // label is present.
        CardView cardView = (CardView) rootView;

        int id;
        missingId: {
            id = ViewIds.cardLabel;
            AppCompatTextView label = ViewFinder.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            return new CardLabelBinding(cardView, cardView, label);
        }
        // Reached only when the label lookup returns null; id still holds ViewIds.cardLabel for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
