/*
 * Binds the selfie-capture screen: the root ConstraintLayout, the capture and rotate-camera
 * ImageViews, a CameraX PreviewView, a title TextView and a VideoOverlay. bind checks them in that
 * order, stops at the first missing one and throws NullPointerException with its resource name.
 * Otherwise it wraps them through the private constructor.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.liveness.VideoOverlay;

public final class MetamapFragmentTakeSelfieBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The root itself, so it is the same object that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView ivActionCapture;

    /**
     * Bound from the id ivActionRotateCamera; the field name drops the iv prefix.
     */
    @NonNull
    public final ImageView actionRotateCamera;

    @NonNull
    public final PreviewView pvPreviewView;

    /**
     * Bound from the id tvTitle.
     */
    @NonNull
    public final TextView title;

    /**
     * Bound from the id voTakeSelfieFragment, so renaming that id in the layout also needs a
     * change here.
     */
    @NonNull
    public final VideoOverlay videoOverlay;

    private MetamapFragmentTakeSelfieBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container, @NonNull ImageView ivActionCapture,
            @NonNull ImageView actionRotateCamera, @NonNull PreviewView pvPreviewView,
            @NonNull TextView title, @NonNull VideoOverlay videoOverlay) {
        this.rootView = rootView;
        this.container = container;
        this.ivActionCapture = ivActionCapture;
        this.actionRotateCamera = actionRotateCamera;
        this.pvPreviewView = pvPreviewView;
        this.title = title;
        this.videoOverlay = videoOverlay;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MetamapFragmentTakeSelfieBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Cast before any lookup, so a root of another type throws ClassCastException rather
            // than the missing-view exception.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.ivActionCapture;
            ImageView ivActionCapture = ViewBindings.findChildViewById(rootView, id);
            if (ivActionCapture == null) {
                break missingId;
            }

            id = R.id.ivActionRotateCamera;
            ImageView actionRotateCamera = ViewBindings.findChildViewById(rootView, id);
            if (actionRotateCamera == null) {
                break missingId;
            }

            id = R.id.pvPreviewView;
            PreviewView pvPreviewView = ViewBindings.findChildViewById(rootView, id);
            if (pvPreviewView == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.voTakeSelfieFragment;
            VideoOverlay videoOverlay = ViewBindings.findChildViewById(rootView, id);
            if (videoOverlay == null) {
                break missingId;
            }

            // rootView is cast a second time, filling both rootView and container with the same
            // object.
            return new MetamapFragmentTakeSelfieBinding((ConstraintLayout) rootView, container, ivActionCapture,
                    actionRotateCamera, pvPreviewView, title, videoOverlay);
        }
        // id still holds whichever lookup failed, because each step assigns it before searching.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
