/*
 * Gives typed access to a ConstraintLayout screen with a primary icon button, a main image, title
 * and subtitle text, and an underlined skip view. bind finds these five children in a fixed order,
 * treats the root itself as container, and builds the instance only when all are present. Any
 * absent id ends the call with an exception naming the first one missing. Because the constructor
 * is private, bind is the only way to create an instance.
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
import com.bravirex.sdk_components.widget.UnderlineTextView;

public final class MetamapFragmentVerifyLocationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MetamapIconButton btnPrimaryAction;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView mainImage;

    /**
     * subtitle and title are bound from tvSubtitle and tvTitle, which are the names shown if
     * either view is absent.
     */
    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final UnderlineTextView utvSkip;

    private MetamapFragmentVerifyLocationBinding(@NonNull ConstraintLayout rootView,
            @NonNull MetamapIconButton btnPrimaryAction, @NonNull ConstraintLayout container,
            @NonNull ImageView mainImage, @NonNull TextView subtitle, @NonNull TextView title,
            @NonNull UnderlineTextView utvSkip) {
        this.rootView = rootView;
        this.btnPrimaryAction = btnPrimaryAction;
        this.container = container;
        this.mainImage = mainImage;
        this.subtitle = subtitle;
        this.title = title;
        this.utvSkip = utvSkip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // This returns the cast root, the same instance held in container.
        return rootView;
    }

    @NonNull
    public static MetamapFragmentVerifyLocationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnPrimaryAction;
            // The explicit cast means a view with this id that is not a MetamapIconButton fails
            // with ClassCastException instead of the missing-view error.
            MetamapIconButton btnPrimaryAction = (MetamapIconButton) ViewBindings.findChildViewById(rootView, id);
            if (btnPrimaryAction == null) {
                break missingId;
            }

            // The root cast follows the button lookup. An absent btnPrimaryAction is reported
            // before a root of another type fails here.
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

            // utvSkip is also bound by MetamapFragmentDocumentHintBinding. The view must be an
            // UnderlineTextView or the cast throws.
            id = R.id.utvSkip;
            UnderlineTextView utvSkip = (UnderlineTextView) ViewBindings.findChildViewById(rootView, id);
            if (utvSkip == null) {
                break missingId;
            }

            // This is reached only after all five lookups succeed; the cast root is passed both as
            // rootView and as container.
            return new MetamapFragmentVerifyLocationBinding((ConstraintLayout) rootView, btnPrimaryAction, container,
                    mainImage, subtitle, title, utvSkip);
        }
        // Example: without ivMain, the block stops at the second lookup, the message ends in
        // ":id/ivMain", and utvSkip is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
