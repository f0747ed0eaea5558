package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravirex.metamap_sdk.MetamapIdRes;
import com.bravirex.sdk_components.widget.MetamapIconButton;
import com.bravirex.sdk_components.widget.UnderlineTextView;

/**
 * Holds the views of the info layout with a skip link: primary button, main image, title, subtitle
 * and skip text.
 */
public final class InfoSkipBinding implements o4.a_2 {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MetamapIconButton btnPrimaryAction;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView mainImage;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final UnderlineTextView skipButton;

    private InfoSkipBinding(@NonNull ConstraintLayout rootView,
            @NonNull MetamapIconButton btnPrimaryAction, @NonNull ConstraintLayout container,
            @NonNull ImageView mainImage, @NonNull TextView subtitle, @NonNull TextView title,
            @NonNull UnderlineTextView skipButton) {
        this.rootView = rootView;
        this.btnPrimaryAction = btnPrimaryAction;
        this.container = container;
        this.mainImage = mainImage;
        this.subtitle = subtitle;
        this.title = title;
        this.skipButton = skipButton;
    }

    @NonNull
    public static InfoSkipBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The button id here is btnPrimaryAction, not btnActionPrimary as in the other
            // bindings, and the field keeps that name.
            id = MetamapIdRes.btnPrimaryAction;
            MetamapIconButton btnPrimaryAction = (MetamapIconButton) o4.b_2.a(rootView, id);
            if (btnPrimaryAction == null) {
                break missingId;
            }

            // container is the same object as rootView.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = MetamapIdRes.ivMain;
            ImageView mainImage = (ImageView) o4.b_2.a(rootView, id);
            if (mainImage == null) {
                break missingId;
            }

            id = MetamapIdRes.tvSubtitle;
            TextView subtitle = (TextView) o4.b_2.a(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = MetamapIdRes.tvTitle;
            TextView title = (TextView) o4.b_2.a(rootView, id);
            if (title == null) {
                break missingId;
            }

            // utvSkip is also bound by DocumentUploadBinding. The view must be an
            // UnderlineTextView or the cast throws.
            id = MetamapIdRes.utvSkip;
            UnderlineTextView skipButton = (UnderlineTextView) o4.b_2.a(rootView, id);
            if (skipButton == null) {
                break missingId;
            }

            return new InfoSkipBinding((ConstraintLayout) rootView, btnPrimaryAction, container,
                    mainImage, subtitle, title, skipButton);
        }
        // Only reached by break, with id naming the view whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
