/*
 * Binds an inflated ConstraintLayout video screen to typed fields: a cancel image, an overlay
 * view, a TextureView, two text views and a progress bar. bind casts the root first and finds each
 * child id in a fixed order. It then builds the binding or throws, naming the first id it could
 * not find.
 */
package ui.binding;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravirex.metamap_sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoKycBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivCancel;

  /**
   * Declared as a plain View, so any view class under the overlay id is accepted.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  /**
   * The view under videoKYCConsentParent must be a ProgressBar; any other class there fails the
   * implicit cast with ClassCastException.
   */
  @NonNull
  public final ProgressBar videoKYCConsentParent;

  private VideoKycBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull ImageView ivCancel, @NonNull View overlay, @NonNull TextureView textureView,
      @NonNull TextView messageText, @NonNull TextView titleText,
      @NonNull ProgressBar videoKYCConsentParent) {
    this.rootView = rootView;
    this.container = container;
    this.ivCancel = ivCancel;
    this.overlay = overlay;
    this.textureView = textureView;
    this.messageText = messageText;
    this.titleText = titleText;
    this.videoKYCConsentParent = videoKYCConsentParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoKycBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing id is reported below.
    int id;
    missingId: {
      // The root cast runs before any lookup, so a wrong root class throws ClassCastException and
      // no id is reported.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.textureView;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Checked last, so it is reported missing only after the other five children were found.
      id = R.id.videoKYCConsentParent;
      ProgressBar videoKYCConsentParent = ViewBindings.findChildViewById(rootView, id);
      if (videoKYCConsentParent == null) {
        break missingId;
      }

      return new VideoKycBinding((ConstraintLayout) rootView, container, ivCancel, overlay,
          textureView, messageText, titleText, videoKYCConsentParent);
    }
    // id is read only after a break, so it always holds an assigned value; getResourceName turns
    // it into a package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
