package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.bravirex.metamap_sdk.MetamapIdRes;
import com.bravirex.sdk_components.widget.document.DocumentCameraOverlay;
import com.bravirex.sdk_components.widget.document.DocumentCameraOverlayBrazilianDL;

/**
 * Holds the views of the document camera layout. Both overlay types are bound, so the layout must
 * contain both to bind at all.
 */
public final class DocumentCameraBinding implements o4.a_2 {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DocumentCameraOverlay documentOverlay;

    @NonNull
    public final DocumentCameraOverlayBrazilianDL brazilianDlOverlay;

    @NonNull
    public final ImageView mainImage;

    @NonNull
    public final MaterialTextView retryCta;

    @NonNull
    public final MaterialButton uploadCta;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView title;

    /**
     * Private so that only bind creates instances. The two overlay parameters have distinct types,
     * but the argument order must still follow this list.
     */
    private DocumentCameraBinding(@NonNull ConstraintLayout rootView,
            @NonNull DocumentCameraOverlay documentOverlay,
            @NonNull DocumentCameraOverlayBrazilianDL brazilianDlOverlay,
            @NonNull ImageView mainImage, @NonNull MaterialTextView retryCta,
            @NonNull MaterialButton uploadCta, @NonNull ConstraintLayout container,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.documentOverlay = documentOverlay;
        this.brazilianDlOverlay = brazilianDlOverlay;
        this.mainImage = mainImage;
        this.retryCta = retryCta;
        this.uploadCta = uploadCta;
        this.container = container;
        this.title = title;
    }

    @NonNull
    public static DocumentCameraBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = MetamapIdRes.dcoOverlay;
            DocumentCameraOverlay documentOverlay = (DocumentCameraOverlay) o4.b_2.a(rootView, id);
            if (documentOverlay == null) {
                break missingId;
            }

            // Required alongside the plain overlay. A null here stops binding with this id in the
            // message.
            id = MetamapIdRes.dcoOverlayBrazilianDL;
            DocumentCameraOverlayBrazilianDL brazilianDlOverlay =
                    (DocumentCameraOverlayBrazilianDL) o4.b_2.a(rootView, id);
            if (brazilianDlOverlay == null) {
                break missingId;
            }

            id = MetamapIdRes.ivMain;
            ImageView mainImage = (ImageView) o4.b_2.a(rootView, id);
            if (mainImage == null) {
                break missingId;
            }

            // The id is ivRetryCTA but the view is cast to MaterialTextView, and ivUploadCTA is
            // cast to MaterialButton. The layout types must match these casts or binding throws
            // ClassCastException.
            id = MetamapIdRes.ivRetryCTA;
            MaterialTextView retryCta = (MaterialTextView) o4.b_2.a(rootView, id);
            if (retryCta == null) {
                break missingId;
            }

            id = MetamapIdRes.ivUploadCTA;
            MaterialButton uploadCta = (MaterialButton) o4.b_2.a(rootView, id);
            if (uploadCta == null) {
                break missingId;
            }

            // container is the root itself. It sets no id, so its place among the lookups does not
            // change which id an error reports.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = MetamapIdRes.tvTitle;
            TextView title = (TextView) o4.b_2.a(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new DocumentCameraBinding((ConstraintLayout) rootView, documentOverlay,
                    brazilianDlOverlay, mainImage, retryCta, uploadCta, container, title);
        }
        // Only reached by break, with id naming the view that was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
