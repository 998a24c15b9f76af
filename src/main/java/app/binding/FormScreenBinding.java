/*
 * Binds a form screen whose ConstraintLayout root holds an app bar, a banner ad view, an action
 * button, two text input fields each with its own TextInputLayout, a switch and a toolbar. inflate
 * delegates to inflateWithParent with no parent, and inflateWithParent creates the layout and
 * calls bind. bind resolves nine child views by id in a fixed order. The first lookup that comes
 * back null stops the rest and raises a NullPointerException naming that view's resource id, so a
 * returned binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telriro.ads.banner.PhShimmerBannerAdView;
import views.ViewFinder;

public final class FormScreenBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final PhShimmerBannerAdView bannerLayout;

    @NonNull
    public final MaterialButton actionButton;

    /**
     * Filled from the ViewIds.firstInput lookup; the TextInputLayout found for it is stored in
     * firstInputLayout.
     */
    @NonNull
    public final TextInputEditText editTextWidthIn;

    @NonNull
    public final TextInputLayout firstInputLayout;

    /**
     * Filled from the ViewIds.secondInput lookup; its TextInputLayout is stored in
     * secondInputLayout.
     */
    @NonNull
    public final TextInputEditText editTextHeightIn;

    @NonNull
    public final TextInputLayout secondInputLayout;

    /**
     * Not looked up by id: bind sets it to the root itself, so it is the same object that
     * getRootView returns.
     */
    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final SwitchCompat switchControl;

    @NonNull
    public final MaterialToolbar toolbar;

    private FormScreenBinding(@NonNull ConstraintLayout rootView,
                              @NonNull AppBarLayout appBarLayout, @NonNull PhShimmerBannerAdView bannerAdView, @NonNull MaterialButton actionButton,
                              @NonNull TextInputEditText firstInput, @NonNull TextInputLayout firstInputLayout,
                              @NonNull TextInputEditText secondInput, @NonNull TextInputLayout secondInputLayout,
                              @NonNull ConstraintLayout containerLayout, @NonNull SwitchCompat switchControl,
                              @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.bannerLayout = bannerAdView;
        this.actionButton = actionButton;
        this.editTextWidthIn = firstInput;
        this.firstInputLayout = firstInputLayout;
        this.editTextHeightIn = secondInput;
        this.secondInputLayout = secondInputLayout;
        this.containerLayout = containerLayout;
        this.switchControl = switchControl;
        this.toolbar = toolbar;
    }

    /**
     * Named getRootView, not getRoot as in the other bindings here; it returns the
     * ConstraintLayout that bind cast from the inflated view.
     */
    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static FormScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static FormScreenBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The parent is passed only so the inflater can take layout parameters from it. The view
        // joins the parent through addView, and only when attachToParent is true.
        View root = inflater.inflate(LayoutIds.formScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormScreenBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // id is reassigned before each lookup so that after a break it names the missing view. For
        // example, if the app bar and banner are found but ViewIds.formButton is not, the block
        // exits there and the message names formButton's resource. The inputs, switch and toolbar
        // are then never checked.
        missingId: {
            id = ViewIds.appBarLayout;
            AppBarLayout appBarLayout = ViewFinder.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = ViewIds.bannerAdView;
            PhShimmerBannerAdView bannerAdView = ViewFinder.findChildViewById(rootView, id);
            if (bannerAdView == null) {
                break missingId;
            }

            id = ViewIds.formButton;
            MaterialButton actionButton = ViewFinder.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.firstInput;
            TextInputEditText firstInput = ViewFinder.findChildViewById(rootView, id);
            if (firstInput == null) {
                break missingId;
            }

            id = ViewIds.firstInputLayout;
            TextInputLayout firstInputLayout = ViewFinder.findChildViewById(rootView, id);
            if (firstInputLayout == null) {
                break missingId;
            }

            id = ViewIds.secondInput;
            TextInputEditText secondInput = ViewFinder.findChildViewById(rootView, id);
            if (secondInput == null) {
                break missingId;
            }

            id = ViewIds.secondInputLayout;
            TextInputLayout secondInputLayout = ViewFinder.findChildViewById(rootView, id);
            if (secondInputLayout == null) {
                break missingId;
            }

            // This cast sits between lookups and needs no id. A root that is not a
            // ConstraintLayout throws ClassCastException here, after the first seven lookups have
            // succeeded.
            ConstraintLayout containerLayout = (ConstraintLayout) rootView;

            id = ViewIds.switchControl;
            SwitchCompat switchControl = ViewFinder.findChildViewById(rootView, id);
            if (switchControl == null) {
                break missingId;
            }

            // The toolbar is the last lookup; only once it is found is the binding built.
            id = ViewIds.materialToolbar;
            MaterialToolbar toolbar = ViewFinder.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new FormScreenBinding((ConstraintLayout) rootView, appBarLayout, bannerAdView,
                    actionButton, firstInput, firstInputLayout, secondInput, secondInputLayout,
                    containerLayout, switchControl, toolbar);
        }
        // getResourceName turns the numeric id into its package:type/entry name so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
