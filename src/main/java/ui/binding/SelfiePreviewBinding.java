/*
 * Binds a selfie preview screen's views under a ConstraintLayout root to typed fields: a main
 * image, a retry text, an upload button, a title and a VideoOverlay. bind casts the root first and
 * then looks up five children by id, throwing on the first absent one. The root also fills
 * contentLayout, so getRoot and that field return the same view.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.liveness.VideoOverlay;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelfiePreviewBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child lookup; bind fills it with the cast root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView mainImage;

  /**
   * Bound from the ivRetryCTA id but typed MaterialTextView; a view of another class there throws
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final MaterialTextView retryButtonText;

  @NonNull
  public final MaterialButton uploadButton;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VideoOverlay voSelfiePreviewOverlay;

  private SelfiePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView mainImage,
      @NonNull MaterialTextView retryButtonText, @NonNull MaterialButton uploadButton,
      @NonNull TextView tvTitle, @NonNull VideoOverlay voSelfiePreviewOverlay) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.mainImage = mainImage;
    this.retryButtonText = retryButtonText;
    this.uploadButton = uploadButton;
    this.tvTitle = tvTitle;
    this.voSelfiePreviewOverlay = voSelfiePreviewOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Casts the root before any lookup, then searches ivMain, ivRetryCTA, ivUploadCTA, tvTitle and
   * voSelfiePreviewOverlay. A wrong root type therefore throws ClassCastException even when every
   * child exists.
   */
  @NonNull
  public static SelfiePreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // This cast runs first and has no null check or catch around it.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.ivMain;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.ivRetryCTA;
      MaterialTextView retryButtonText = ViewBindings.findChildViewById(rootView, id);
      if (retryButtonText == null) {
        break missingId;
      }

      // The uploadButton field comes from the ivUploadCTA id and is typed MaterialButton.
      id = R.id.ivUploadCTA;
      MaterialButton uploadButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.voSelfiePreviewOverlay;
      VideoOverlay voSelfiePreviewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (voSelfiePreviewOverlay == null) {
        break missingId;
      }

      return new SelfiePreviewBinding((ConstraintLayout) rootView, contentLayout, mainImage,
          retryButtonText, uploadButton, tvTitle, voSelfiePreviewOverlay);
    }
    // id holds the last assigned lookup id, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
