/*
 * Wraps a panel that pairs a RecyclerView list with an image, a seek bar and a title, all inside a
 * ConstraintLayout, under a caller-supplied root. Only bind constructs it, and only after all five
 * lookups succeed, so every field is non-null. The root stays a plain View with no cast.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ViewIds;
import util.ViewFinder;

public final class RecyclerPanelBinding {
    public final AppCompatImageView image;
    public final ConstraintLayout layout;
    public final RecyclerView list;
    private final View rootView;
    public final AppCompatSeekBar seekBar;
    public final AppCompatTextView title;

    /**
     * The arguments follow the bind lookup order: image, layout, list, seekBar, title. No two
     * parameters share a type, so a wrong order would not compile.
     */
    private RecyclerPanelBinding(View view, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout, RecyclerView recyclerView, AppCompatSeekBar appCompatSeekBar, AppCompatTextView appCompatTextView) {
        this.rootView = view;
        this.image = appCompatImageView;
        this.layout = constraintLayout;
        this.list = recyclerView;
        this.seekBar = appCompatSeekBar;
        this.title = appCompatTextView;
    }

    /**
     * The chain checks image, layout, list, seekBar, then title. When a lookup returns null, i
     * already holds that step's ID, so a panel missing its seek bar reports recyclerPanelSeekBar
     * and never looks up the title. getResourceName renders the ID as a name for the message.
     */
    public static RecyclerPanelBinding bind(View view) {
        int i = ViewIds.recyclerPanelImage;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findView(view, i);
        if (appCompatImageView != null) {
            i = ViewIds.recyclerPanelLayout;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findView(view, i);
            if (constraintLayout != null) {
                i = ViewIds.recyclerPanelList;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(view, i);
                if (recyclerView != null) {
                    i = ViewIds.recyclerPanelSeekBar;
                    AppCompatSeekBar appCompatSeekBar = (AppCompatSeekBar) ViewFinder.findView(view, i);
                    if (appCompatSeekBar != null) {
                        i = ViewIds.recyclerPanelTitle;
                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findView(view, i);
                        if (appCompatTextView != null) {
                            return new RecyclerPanelBinding(view, appCompatImageView, constraintLayout, recyclerView, appCompatSeekBar, appCompatTextView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
