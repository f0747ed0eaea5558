/*
 * Holds typed references to the document preview layout's views: two overlays, the main image, a
 * retry text, an upload button and a title, with the root doubling as container. bind looks up six
 * children in a fixed order. It throws a NullPointerException naming the first one it cannot find,
 * and it builds the binding only when all six are present.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.document.DocumentCameraOverlay;
import com.bravirex.sdk_components.widget.document.DocumentCameraOverlayBrazilianDL;

public final class MetamapFragmentDocumentPreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DocumentCameraOverlay dcoOverlay;

    @NonNull
    public final DocumentCameraOverlayBrazilianDL dcoOverlayBrazilianDL;

    @NonNull
    public final ImageView ivMain;

    /**
     * The retry control is a MaterialTextView and the upload control a MaterialButton. The casts
     * in bind require those classes, so changing either widget in the layout means changing its
     * type here.
     */
    @NonNull
    public final MaterialTextView ivRetryCTA;

    @NonNull
    public final MaterialButton ivUploadCTA;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView title;

    private MetamapFragmentDocumentPreviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull DocumentCameraOverlay dcoOverlay,
            @NonNull DocumentCameraOverlayBrazilianDL dcoOverlayBrazilianDL,
            @NonNull ImageView ivMain, @NonNull MaterialTextView ivRetryCTA,
            @NonNull MaterialButton ivUploadCTA, @NonNull ConstraintLayout container,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.dcoOverlay = dcoOverlay;
        this.dcoOverlayBrazilianDL = dcoOverlayBrazilianDL;
        this.ivMain = ivMain;
        this.ivRetryCTA = ivRetryCTA;
        this.ivUploadCTA = ivUploadCTA;
        this.container = container;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MetamapFragmentDocumentPreviewBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is left by the first failed lookup, with id holding that lookup's id.
        missingId: {
            id = R.id.dcoOverlay;
            DocumentCameraOverlay dcoOverlay = (DocumentCameraOverlay) ViewBindings.findChildViewById(rootView, id);
            if (dcoOverlay == null) {
                break missingId;
            }

            id = R.id.dcoOverlayBrazilianDL;
            DocumentCameraOverlayBrazilianDL dcoOverlayBrazilianDL =
                    (DocumentCameraOverlayBrazilianDL) ViewBindings.findChildViewById(rootView, id);
            if (dcoOverlayBrazilianDL == null) {
                break missingId;
            }

            id = R.id.ivMain;
            ImageView ivMain = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivMain == null) {
                break missingId;
            }

            id = R.id.ivRetryCTA;
            // A view under ivRetryCTA that is not a MaterialTextView throws ClassCastException and
            // is not reported as missing.
            MaterialTextView ivRetryCTA = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (ivRetryCTA == null) {
                break missingId;
            }

            id = R.id.ivUploadCTA;
            MaterialButton ivUploadCTA = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (ivUploadCTA == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a root that is not a ConstraintLayout
            // fails only after the five child lookups before it have passed.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.tvTitle;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // rootView and container are the same object, passed twice so that getRoot and the
            // public container field both refer to the root.
            return new MetamapFragmentDocumentPreviewBinding((ConstraintLayout) rootView, dcoOverlay,
                    dcoOverlayBrazilianDL, ivMain, ivRetryCTA, ivUploadCTA, container, title);
        }
        // For example, if ivUploadCTA is absent, the message names that id, and the tvTitle lookup
        // never runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
