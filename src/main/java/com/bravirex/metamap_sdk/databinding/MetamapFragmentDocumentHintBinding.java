/*
 * Holds typed references to the document hint layout's views: two icon buttons, a single document
 * image, three two-sided document images, two progress bars, four texts and an underlined skip
 * text. bind checks thirteen children in a fixed order. It stops at the first null and throws a
 * NullPointerException carrying that view's resource name. The root itself is cast to become
 * container, and that cast happens between the button lookups and the image lookups.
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
import com.bravirex.sdk_components.widget.MetamapIconButton;
import com.bravirex.sdk_components.widget.UnderlineTextView;

public final class MetamapFragmentDocumentHintBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MetamapIconButton btnActionPrimary;

    @NonNull
    public final MetamapIconButton btnActionSecondary;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView ivDocumentImage;

    /**
     * These three images are bound from separate ids ending in End, Middle and Start, so the
     * layout must define all three.
     */
    @NonNull
    public final ImageView ivTwoSidedDocumentEndImage;

    @NonNull
    public final ImageView ivTwoSidedDocumentMiddleImage;

    @NonNull
    public final ImageView ivTwoSidedDocumentStartImage;

    /**
     * photoProgress comes from the pbProgressPhoto id and uploadProgress from pbProgressUpload.
     * Both must exist in the layout for bind to succeed.
     */
    @NonNull
    public final ProgressBar photoProgress;

    @NonNull
    public final ProgressBar uploadProgress;

    @NonNull
    public final TextView descDocumentHint;

    @NonNull
    public final TextView docSide;

    /**
     * Bound from tvTitleCountryDocumentHint; titleDocumentHint below comes from
     * tvTitleDocumentHint.
     */
    @NonNull
    public final TextView titleCountryHint;

    @NonNull
    public final TextView titleDocumentHint;

    @NonNull
    public final UnderlineTextView utvSkip;

    private MetamapFragmentDocumentHintBinding(@NonNull ConstraintLayout rootView,
            @NonNull MetamapIconButton btnActionPrimary,
            @NonNull MetamapIconButton btnActionSecondary, @NonNull ConstraintLayout container,
            @NonNull ImageView ivDocumentImage, @NonNull ImageView ivTwoSidedDocumentEndImage,
            @NonNull ImageView ivTwoSidedDocumentMiddleImage, @NonNull ImageView ivTwoSidedDocumentStartImage,
            @NonNull ProgressBar photoProgress, @NonNull ProgressBar uploadProgress,
            @NonNull TextView descDocumentHint, @NonNull TextView docSide,
            @NonNull TextView titleCountryHint, @NonNull TextView titleDocumentHint,
            @NonNull UnderlineTextView utvSkip) {
        this.rootView = rootView;
        this.btnActionPrimary = btnActionPrimary;
        this.btnActionSecondary = btnActionSecondary;
        this.container = container;
        this.ivDocumentImage = ivDocumentImage;
        this.ivTwoSidedDocumentEndImage = ivTwoSidedDocumentEndImage;
        this.ivTwoSidedDocumentMiddleImage = ivTwoSidedDocumentMiddleImage;
        this.ivTwoSidedDocumentStartImage = ivTwoSidedDocumentStartImage;
        this.photoProgress = photoProgress;
        this.uploadProgress = uploadProgress;
        this.descDocumentHint = descDocumentHint;
        this.docSide = docSide;
        this.titleCountryHint = titleCountryHint;
        this.titleDocumentHint = titleDocumentHint;
        this.utvSkip = utvSkip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MetamapFragmentDocumentHintBinding bind(@NonNull View rootView) {
        // One id variable serves every lookup, so after a break it holds the id whose lookup
        // returned null.
        int id;
        // Each break leaves this labeled block, skipping the constructor call, and lands at the
        // throw after it.
        missingId: {
            id = R.id.btnActionPrimary;
            MetamapIconButton btnActionPrimary = (MetamapIconButton) ViewBindings.findChildViewById(rootView, id);
            if (btnActionPrimary == null) {
                break missingId;
            }

            id = R.id.btnActionSecondary;
            MetamapIconButton btnActionSecondary = (MetamapIconButton) ViewBindings.findChildViewById(rootView, id);
            if (btnActionSecondary == null) {
                break missingId;
            }

            // Because this cast comes after the two button lookups, a layout missing
            // btnActionPrimary reports that id before a root of the wrong class could fail here.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.ivDocumentImage;
            // A view found under this id but not an ImageView throws ClassCastException instead of
            // the missing-view error.
            ImageView ivDocumentImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDocumentImage == null) {
                break missingId;
            }

            id = R.id.ivTwoSidedDocumentEndImage;
            ImageView ivTwoSidedDocumentEndImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTwoSidedDocumentEndImage == null) {
                break missingId;
            }

            id = R.id.ivTwoSidedDocumentMiddleImage;
            ImageView ivTwoSidedDocumentMiddleImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTwoSidedDocumentMiddleImage == null) {
                break missingId;
            }

            id = R.id.ivTwoSidedDocumentStartImage;
            ImageView ivTwoSidedDocumentStartImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTwoSidedDocumentStartImage == null) {
                break missingId;
            }

            id = R.id.pbProgressPhoto;
            ProgressBar photoProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (photoProgress == null) {
                break missingId;
            }

            id = R.id.pbProgressUpload;
            ProgressBar uploadProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (uploadProgress == null) {
                break missingId;
            }

            id = R.id.tvDescDocumentHint;
            TextView descDocumentHint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descDocumentHint == null) {
                break missingId;
            }

            id = R.id.tvDocSide;
            TextView docSide = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (docSide == null) {
                break missingId;
            }

            id = R.id.tvTitleCountryDocumentHint;
            TextView titleCountryHint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleCountryHint == null) {
                break missingId;
            }

            id = R.id.tvTitleDocumentHint;
            TextView titleDocumentHint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleDocumentHint == null) {
                break missingId;
            }

            id = R.id.utvSkip;
            UnderlineTextView utvSkip = (UnderlineTextView) ViewBindings.findChildViewById(rootView, id);
            if (utvSkip == null) {
                break missingId;
            }

            // Arguments pass by position, and several share a type: four ImageViews, two
            // ProgressBars and four TextViews. Swapping two of the same type still compiles and
            // silently binds the wrong views to the fields.
            return new MetamapFragmentDocumentHintBinding((ConstraintLayout) rootView, btnActionPrimary,
                    btnActionSecondary, container, ivDocumentImage, ivTwoSidedDocumentEndImage,
                    ivTwoSidedDocumentMiddleImage, ivTwoSidedDocumentStartImage, photoProgress, uploadProgress,
                    descDocumentHint, docSide, titleCountryHint, titleDocumentHint, utvSkip);
        }
        // getResourceName gives the package:id/name form. For example, when the tvDocSide lookup
        // fails, the message ends with that entry, and the ids after it are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
