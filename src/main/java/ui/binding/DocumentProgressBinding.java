package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravirex.metamap_sdk.MetamapIdRes;
import com.bravirex.sdk_components.widget.document.DocumentCameraOverlay;
import com.bravirex.sdk_components.widget.document.DocumentCameraOverlayBrazilianDL;

/**
 * Holds the views of the document progress layout. It binds the same two overlay ids as
 * DocumentCameraBinding, so both must exist in this layout too.
 */
public final class DocumentProgressBinding implements o4.a_2 {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DocumentCameraOverlay documentOverlay;

    @NonNull
    public final DocumentCameraOverlayBrazilianDL brazilianDlOverlay;

    @NonNull
    public final ImageView documentUploadImage;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView title;

    private DocumentProgressBinding(@NonNull ConstraintLayout rootView,
            @NonNull DocumentCameraOverlay documentOverlay,
            @NonNull DocumentCameraOverlayBrazilianDL brazilianDlOverlay,
            @NonNull ImageView documentUploadImage, @NonNull ProgressBar progressBar,
            @NonNull ConstraintLayout container, @NonNull TextView title) {
        this.rootView = rootView;
        this.documentOverlay = documentOverlay;
        this.brazilianDlOverlay = brazilianDlOverlay;
        this.documentUploadImage = documentUploadImage;
        this.progressBar = progressBar;
        this.container = container;
        this.title = title;
    }

    @NonNull
    public static DocumentProgressBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in this order and stop at the first null. Each sets id first so the thrown
        // message names the missing view.
        missingId: {
            id = MetamapIdRes.dcoOverlay;
            DocumentCameraOverlay documentOverlay = (DocumentCameraOverlay) o4.b_2.a(rootView, id);
            if (documentOverlay == null) {
                break missingId;
            }

            id = MetamapIdRes.dcoOverlayBrazilianDL;
            DocumentCameraOverlayBrazilianDL brazilianDlOverlay =
                    (DocumentCameraOverlayBrazilianDL) o4.b_2.a(rootView, id);
            if (brazilianDlOverlay == null) {
                break missingId;
            }

            id = MetamapIdRes.ivDocumentUpload;
            ImageView documentUploadImage = (ImageView) o4.b_2.a(rootView, id);
            if (documentUploadImage == null) {
                break missingId;
            }

            // A single bar under pbProgress, a different id from the photo and upload bars in
            // DocumentUploadBinding.
            id = MetamapIdRes.pbProgress;
            ProgressBar progressBar = (ProgressBar) o4.b_2.a(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // container is the root itself; no lookup, and a non-ConstraintLayout root throws
            // ClassCastException here.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = MetamapIdRes.tvTitle;
            TextView title = (TextView) o4.b_2.a(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new DocumentProgressBinding((ConstraintLayout) rootView, documentOverlay,
                    brazilianDlOverlay, documentUploadImage, progressBar, container, title);
        }
        // Only reached by break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
