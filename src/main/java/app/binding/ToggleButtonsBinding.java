/*
 * Wraps a view tree of two MaterialButtonToggleGroups, four MaterialButtons, a FrameLayout, three
 * LinearLayout rows and two TextView labels, all found under a caller-supplied root. bind is the
 * only path to an instance: it runs twelve lookups in a fixed order and builds the binding only
 * when none returns null. The root is kept as an untyped View and never cast, and no inflate is
 * offered, so the caller inflates the layout first. The fields say nothing about which buttons sit
 * in which group, since each is found directly by its own ID.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import app.res.ViewIds;
import util.ViewFinder;

public final class ToggleButtonsBinding {
    /**
     * Found under ViewIds.firstButton. The four buttons are looked up and stored independently of
     * the toggle groups.
     */
    public final MaterialButton firstButton;
    /**
     * Found under ViewIds.firstToggleGroup, the first lookup in bind, so it is the one reported
     * when the root lacks everything.
     */
    public final MaterialButtonToggleGroup firstToggleGroup;
    public final FrameLayout frame;
    public final TextView labelOne;
    public final TextView labelTwo;
    /**
     * The three rows come from toggleRowOne, toggleRowTwo and toggleRowThree, and are stored under
     * matching names.
     */
    public final LinearLayout rowOne;
    public final LinearLayout rowThree;
    public final LinearLayout rowTwo;
    private final View rootView;

    public final MaterialButton secondButton;

    /**
     * Found under ViewIds.secondToggleGroup, the second lookup in bind.
     */
    public final MaterialButtonToggleGroup secondToggleGroup;
    public final MaterialButton thirdButton;

    public final MaterialButton fourthButton;

    /**
     * The thirteen parameters run root, two groups, four buttons, frame, three rows, two labels.
     * The parameters in each group share a type, so swapping two of them would compile but bind
     * the wrong views. Keep this order matching the call in bind.
     */
    private ToggleButtonsBinding(View view, MaterialButtonToggleGroup materialButtonToggleGroup, MaterialButtonToggleGroup materialButtonToggleGroup2, MaterialButton materialButton, MaterialButton materialButton2, MaterialButton materialButton3, MaterialButton materialButton4

            , FrameLayout frameLayout, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, TextView textView, TextView textView2) {
        this.rootView = view;
        this.firstToggleGroup = materialButtonToggleGroup;
        this.secondToggleGroup = materialButtonToggleGroup2;
        this.firstButton = materialButton;
        this.secondButton = materialButton2;
        this.thirdButton = materialButton3;
        this.fourthButton = materialButton4;

        this.frame = frameLayout;
        this.rowOne = linearLayout;
        this.rowTwo = linearLayout2;
        this.rowThree = linearLayout3;
        this.labelOne = textView;
        this.labelTwo = textView2;
    }

    /**
     * Lookups run groups first, then buttons one to four, the frame, rows one to three, and labels
     * one and two. Each level nests inside the last, and i is reassigned before each lookup, so a
     * null result drops straight to the throw with i naming that step. For example, a root missing
     * only the third row reports toggleRowThree, and the two labels are never looked up.
     */
    public static ToggleButtonsBinding bind(View view) {
        int i = ViewIds.firstToggleGroup;
        MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) ViewFinder.findView(view, i);
        if (materialButtonToggleGroup != null) {
            i = ViewIds.secondToggleGroup;
            MaterialButtonToggleGroup materialButtonToggleGroup2 = (MaterialButtonToggleGroup) ViewFinder.findView(view, i);
            if (materialButtonToggleGroup2 != null) {
                i = ViewIds.firstButton;
                MaterialButton materialButton = (MaterialButton) ViewFinder.findView(view, i);
                if (materialButton != null) {
                    i = ViewIds.secondButton;
                    MaterialButton materialButton2 = (MaterialButton) ViewFinder.findView(view, i);
                    if (materialButton2 != null) {
                        i = ViewIds.thirdButton;
                        MaterialButton materialButton3 = (MaterialButton) ViewFinder.findView(view, i);
                        if (materialButton3 != null) {
                            i = ViewIds.fourthButton;
                            MaterialButton materialButton4 = (MaterialButton) ViewFinder.findView(view, i);
                            if (materialButton4 != null) {
                                i = ViewIds.toggleFrame;
                                FrameLayout frameLayout = (FrameLayout) ViewFinder.findView(view, i);
                                if (frameLayout != null) {
                                    i = ViewIds.toggleRowOne;
                                    LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(view, i);
                                    if (linearLayout != null) {
                                        i = ViewIds.toggleRowTwo;
                                        LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findView(view, i);
                                        if (linearLayout2 != null) {
                                            i = ViewIds.toggleRowThree;
                                            LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findView(view, i);
                                            if (linearLayout3 != null) {
                                                i = ViewIds.toggleLabelOne;
                                                TextView textView = (TextView) ViewFinder.findView(view, i);
                                                if (textView != null) {
                                                    i = ViewIds.toggleLabelTwo;
                                                    TextView textView2 = (TextView) ViewFinder.findView(view, i);
                                                    if (textView2 != null) {
                                                        // Reached only when all twelve lookups were
                                                        // non-null. The arguments follow the lookup order,
                                                        // which is also the constructor's parameter order.
                                                        return new ToggleButtonsBinding(view, materialButtonToggleGroup, materialButtonToggleGroup2, materialButton, materialButton2, materialButton3, materialButton4, frameLayout, linearLayout, linearLayout2, linearLayout3, textView, textView2);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only the first missing ID is reported, even if several are absent. getResourceName turns
        // it into a readable name and throws Resources.NotFoundException if i is not a resource
        // ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
