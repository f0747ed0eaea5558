package ui.binding;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravirex.metamap_sdk.ViewIds;

import o4.a_2;
import o4.b_2;

/**
 * Holder for the video layout. All six children and the ConstraintLayout root are required, and
 * the root is cast before any lookup.
 */
public final class VideoKycBinding implements a_2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView cancelImage;

  @NonNull
  public final View overlay;

  @NonNull
  public final TextureView videoTexture;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressBar consentProgress;

  private VideoKycBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull ImageView cancelImage, @NonNull View overlay, @NonNull TextureView videoTexture,
      @NonNull TextView messageText, @NonNull TextView titleText,
      @NonNull ProgressBar consentProgress) {
    this.rootView = rootView;
    this.container = container;
    this.cancelImage = cancelImage;
    this.overlay = overlay;
    this.videoTexture = videoTexture;
    this.messageText = messageText;
    this.titleText = titleText;
    this.consentProgress = consentProgress;
  }

  @NonNull
  public static VideoKycBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing id is reported below.
    int id;
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.ivCancel;
      ImageView cancelImage = (ImageView) b_2.a(rootView, id);
      if (cancelImage == null) {
        break missingId;
      }

      id = ViewIds.overlay;
      // There is no cast here, so the overlay id may name a view of any class.
      View overlay = b_2.a(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = ViewIds.textureView;
      TextureView videoTexture = (TextureView) b_2.a(rootView, id);
      if (videoTexture == null) {
        break missingId;
      }

      id = ViewIds.tvMessage;
      TextView messageText = (TextView) b_2.a(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView titleText = (TextView) b_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The view under videoKYCConsentParent must be a ProgressBar in this layout. Otherwise the
      // cast throws ClassCastException instead of the missing-view error.
      id = ViewIds.videoKYCConsentParent;
      ProgressBar consentProgress = (ProgressBar) b_2.a(rootView, id);
      if (consentProgress == null) {
        break missingId;
      }

      return new VideoKycBinding((ConstraintLayout) rootView, container, cancelImage, overlay,
          videoTexture, messageText, titleText, consentProgress);
    }
    // id is the first lookup that failed, in the order ivCancel, overlay, textureView, tvMessage,
    // tvTitle, videoKYCConsentParent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
