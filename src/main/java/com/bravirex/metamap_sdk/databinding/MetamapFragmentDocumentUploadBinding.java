/*
 * Takes an inflated root and looks up five children in order: the two overlays, the upload image,
 * the progress bar and the title. On the first lookup that returns null, it throws a
 * NullPointerException naming that id. The root becomes container through a cast and is also kept
 * as rootView for getRoot.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.document.DocumentCameraOverlay;
import com.bravirex.sdk_components.widget.document.DocumentCameraOverlayBrazilianDL;

/**
 * Holds the views of the document progress layout. It binds the same two overlay ids as
 * MetamapFragmentDocumentPreviewBinding, so both must exist in this layout too.
 */
public final class MetamapFragmentDocumentUploadBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Stored under the same field names as in MetamapFragmentDocumentPreviewBinding, so code that
     * handles either binding's overlays reads the same names.
     */
    @NonNull
    public final DocumentCameraOverlay dcoOverlay;

    @NonNull
    public final DocumentCameraOverlayBrazilianDL dcoOverlayBrazilianDL;

    @NonNull
    public final ImageView ivDocumentUpload;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ConstraintLayout container;

    /**
     * Bound from the tvTitle id, the same id the preview binding uses for its title.
     */
    @NonNull
    public final TextView title;

    private MetamapFragmentDocumentUploadBinding(@NonNull ConstraintLayout rootView,
            @NonNull DocumentCameraOverlay dcoOverlay,
            @NonNull DocumentCameraOverlayBrazilianDL dcoOverlayBrazilianDL,
            @NonNull ImageView ivDocumentUpload, @NonNull ProgressBar progressBar,
            @NonNull ConstraintLayout container, @NonNull TextView title) {
        this.rootView = rootView;
        this.dcoOverlay = dcoOverlay;
        this.dcoOverlayBrazilianDL = dcoOverlayBrazilianDL;
        this.ivDocumentUpload = ivDocumentUpload;
        this.progressBar = progressBar;
        this.container = container;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MetamapFragmentDocumentUploadBinding bind(@NonNull View rootView) {
        // One id variable serves all lookups; after a break it holds the id that failed.
        int id;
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

            // A view found under this id but not an ImageView throws ClassCastException rather
            // than the missing-view error.
            id = R.id.ivDocumentUpload;
            ImageView ivDocumentUpload = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDocumentUpload == null) {
                break missingId;
            }

            // A single bar under pbProgress, a different id from the photo and upload bars in
            // MetamapFragmentDocumentHintBinding.
            id = R.id.pbProgress;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The cast comes after the pbProgress lookup. A root of the wrong class is therefore
            // reported only once the four child lookups before it have succeeded.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.tvTitle;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null, so every field matches its
            // @NonNull annotation.
            return new MetamapFragmentDocumentUploadBinding((ConstraintLayout) rootView, dcoOverlay,
                    dcoOverlayBrazilianDL, ivDocumentUpload, progressBar, container, title);
        }
        // For example, when the dcoOverlayBrazilianDL lookup fails, the message names that id, and
        // ivDocumentUpload and the ids after it are not checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
