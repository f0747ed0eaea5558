/*
 * Gives typed access to a ConstraintLayout screen with one icon button, a main image, and title
 * and subtitle text. bind finds the three children after the button in a fixed order, treats the
 * root itself as container, and builds the instance only when every lookup succeeds. The first
 * absent id ends the call with an exception naming it.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.MetamapIconButton;

public final class MetamapFragmentVerifiedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MetamapIconButton btnActionPrimary;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView mainImage;

    /**
     * subtitle and title are bound from tvSubtitle and tvTitle, and the error message uses those
     * id names.
     */
    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    private MetamapFragmentVerifiedBinding(@NonNull ConstraintLayout rootView,
            @NonNull MetamapIconButton btnActionPrimary, @NonNull ConstraintLayout container,
            @NonNull ImageView mainImage, @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.btnActionPrimary = btnActionPrimary;
        this.container = container;
        this.mainImage = mainImage;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // This is the same object as the container field, since bind passes the cast root for
        // both.
        return rootView;
    }

    @NonNull
    public static MetamapFragmentVerifiedBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnActionPrimary;
            // The explicit cast means a view with this id of another class throws
            // ClassCastException rather than being reported as missing.
            MetamapIconButton btnActionPrimary = (MetamapIconButton) ViewBindings.findChildViewById(rootView, id);
            if (btnActionPrimary == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here only after btnActionPrimary is
            // found; an absent button is reported first.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.ivMain;
            ImageView mainImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (mainImage == null) {
                break missingId;
            }

            id = R.id.tvSubtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // This is reached only when all four lookups succeeded, so no field is ever null.
            return new MetamapFragmentVerifiedBinding((ConstraintLayout) rootView, btnActionPrimary, container,
                    mainImage, subtitle, title);
        }
        // Example: if tvSubtitle and tvTitle are both absent, the block stops at tvSubtitle and
        // the message ends in ":id/tvSubtitle".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
