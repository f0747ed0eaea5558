package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravirex.metamap_sdk.MetamapIdRes;
import com.bravirex.sdk_components.widget.liveness.VideoOverlay;

/**
 * Holds the views of the selfie capture layout: camera preview, overlay, title and two action
 * images, all required.
 */
public final class SelfieCaptureBinding implements o4.a_2 {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView actionCapture;

    @NonNull
    public final ImageView actionRotateCamera;

    @NonNull
    public final PreviewView previewView;

    @NonNull
    public final TextView title;

    @NonNull
    public final VideoOverlay videoOverlay;

    private SelfieCaptureBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container, @NonNull ImageView actionCapture,
            @NonNull ImageView actionRotateCamera, @NonNull PreviewView previewView,
            @NonNull TextView title, @NonNull VideoOverlay videoOverlay) {
        this.rootView = rootView;
        this.container = container;
        this.actionCapture = actionCapture;
        this.actionRotateCamera = actionRotateCamera;
        this.previewView = previewView;
        this.title = title;
        this.videoOverlay = videoOverlay;
    }

    @NonNull
    public static SelfieCaptureBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root cast comes first, before id has any value. This compiles because a failed
            // cast throws, and every break below follows an assignment to id.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = MetamapIdRes.ivActionCapture;
            ImageView actionCapture = (ImageView) o4.b_2.a(rootView, id);
            if (actionCapture == null) {
                break missingId;
            }

            id = MetamapIdRes.ivActionRotateCamera;
            ImageView actionRotateCamera = (ImageView) o4.b_2.a(rootView, id);
            if (actionRotateCamera == null) {
                break missingId;
            }

            // The view must be a CameraX PreviewView. Any other type under this id throws
            // ClassCastException, not the missing-view error.
            id = MetamapIdRes.pvPreviewView;
            PreviewView previewView = (PreviewView) o4.b_2.a(rootView, id);
            if (previewView == null) {
                break missingId;
            }

            id = MetamapIdRes.tvTitle;
            TextView title = (TextView) o4.b_2.a(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = MetamapIdRes.voTakeSelfieFragment;
            VideoOverlay videoOverlay = (VideoOverlay) o4.b_2.a(rootView, id);
            if (videoOverlay == null) {
                break missingId;
            }

            return new SelfieCaptureBinding((ConstraintLayout) rootView, container, actionCapture,
                    actionRotateCamera, previewView, title, videoOverlay);
        }
        // Only reached by break, so id holds the last id assigned, which is the one whose lookup
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
