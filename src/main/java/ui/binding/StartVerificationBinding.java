/*
 * Binds a layout's view tree to typed fields so callers can reach its views without looking each
 * one up. The static bind method finds each required child by its resource id, fails on the first
 * id that is not found, and otherwise builds an instance with the views it found. The root view
 * fills both getRoot and the container field. A successful bind means none of the public fields is
 * null.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.MetamapIconButton;

public final class StartVerificationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MetamapIconButton btnActionPrimary;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final LinearLayout meritContainer;

    @NonNull
    public final RecyclerView verificationSteps;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView tvTermAndCondition;

    @NonNull
    public final TextView title;

    /**
     * Only bind calls this, so every argument has already passed a null check or is the root view
     * itself.
     */
    private StartVerificationBinding(@NonNull ConstraintLayout rootView,
            @NonNull MetamapIconButton btnActionPrimary, @NonNull ConstraintLayout container,
            @NonNull LinearLayout meritContainer, @NonNull RecyclerView verificationSteps,
            @NonNull TextView subtitle, @NonNull TextView tvTermAndCondition,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.btnActionPrimary = btnActionPrimary;
        this.container = container;
        this.meritContainer = meritContainer;
        this.verificationSteps = verificationSteps;
        this.subtitle = subtitle;
        this.tvTermAndCondition = tvTermAndCondition;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StartVerificationBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id of the
        // lookup that failed, which the error message below needs.
        int id;
        // Each failed lookup breaks out of this block and skips the return, so the code after the
        // block runs only when a view is missing.
        missingId: {
            id = R.id.btnActionPrimary;
            MetamapIconButton btnActionPrimary = ViewBindings.findChildViewById(rootView, id);
            if (btnActionPrimary == null) {
                break missingId;
            }

            // The root itself is the container. The cast runs only after the button was found, so
            // a root that is not a ConstraintLayout throws ClassCastException here.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.llStartVerificationMeritContainer;
            LinearLayout meritContainer = ViewBindings.findChildViewById(rootView, id);
            if (meritContainer == null) {
                break missingId;
            }

            id = R.id.rvVerificationStep;
            RecyclerView verificationSteps = ViewBindings.findChildViewById(rootView, id);
            if (verificationSteps == null) {
                break missingId;
            }

            id = R.id.tvSubTitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.tvTermAndCondition;
            TextView tvTermAndCondition = ViewBindings.findChildViewById(rootView, id);
            if (tvTermAndCondition == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The same root object is passed as both rootView and container, so getRoot() and
            // container refer to one view.
            return new StartVerificationBinding((ConstraintLayout) rootView, btnActionPrimary,
                    container, meritContainer, verificationSteps, subtitle, tvTermAndCondition,
                    title);
        }
        // If only tvSubTitle is absent, id is R.id.tvSubTitle at the break, and the message gives
        // that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
