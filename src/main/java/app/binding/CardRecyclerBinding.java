/*
 * Binds a layout built from LayoutIds.cardRecycler: a ConstraintLayout root with a card, three
 * image icons and a list. inflate creates and optionally attaches the tree, then bind looks up the
 * five children in a fixed order and passes them with the cast root to the private constructor. A
 * binding is returned only when every lookup succeeds; otherwise a NullPointerException names the
 * first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.ViewIds;
import app.util.ViewFinder;

public final class CardRecyclerBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView iconFirst;

    @NonNull
    public final AppCompatImageView iconSecond;

    @NonNull
    public final AppCompatImageView iconThird;

    @NonNull
    public final RecyclerView recyclerView;

    private CardRecyclerBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull CardView cardView,
            @NonNull AppCompatImageView iconFirst,
            @NonNull AppCompatImageView iconSecond,
            @NonNull AppCompatImageView iconThird,
            @NonNull RecyclerView recyclerView) {
        this.root = rootLayout;
        this.cardView = cardView;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CardRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so bind always receives the layout's own root.
        // Attachment follows via addView, which needs a non-null parent.
        View root = inflater.inflate(LayoutIds.cardRecycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardRecyclerBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each search, so a break out of this block leaves it set to the view
        // that failed. For example, if iconSecond is missing, id holds ViewIds.iconSecond and
        // iconThird is never searched.
        missingId: {
            id = ViewIds.cardView;
            CardView cardView = ViewFinder.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = ViewIds.iconFirst;
            AppCompatImageView iconFirst = ViewFinder.findChildViewById(rootView, id);
            if (iconFirst == null) {
                break missingId;
            }

            id = ViewIds.iconSecond;
            AppCompatImageView iconSecond = ViewFinder.findChildViewById(rootView, id);
            if (iconSecond == null) {
                break missingId;
            }

            id = ViewIds.iconThird;
            AppCompatImageView iconThird = ViewFinder.findChildViewById(rootView, id);
            if (iconThird == null) {
                break missingId;
            }

            id = ViewIds.recyclerView;
            RecyclerView recyclerView = ViewFinder.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root cast happens only after all lookups, so a missing child is reported before
            // a wrong root type would surface as ClassCastException.
            return new CardRecyclerBinding((ConstraintLayout) rootView, cardView, iconFirst, iconSecond, iconThird, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
