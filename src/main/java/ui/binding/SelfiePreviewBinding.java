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

import o4.a_2;
import o4.b_2;

/**
 * Holds the views of the selfie preview layout. Each field is set once by bind and is never null
 * afterwards. rootView and contentLayout refer to the same ConstraintLayout.
 */
public final class SelfiePreviewBinding implements a_2 {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView ivMain;

  @NonNull
  public final MaterialTextView ivRetryCTA;

  @NonNull
  public final MaterialButton ivUploadCTA;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VideoOverlay voSelfiePreviewOverlay;

  private SelfiePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView ivMain,
      @NonNull MaterialTextView ivRetryCTA, @NonNull MaterialButton ivUploadCTA,
      @NonNull TextView tvTitle, @NonNull VideoOverlay voSelfiePreviewOverlay) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivMain = ivMain;
    this.ivRetryCTA = ivRetryCTA;
    this.ivUploadCTA = ivUploadCTA;
    this.tvTitle = tvTitle;
    this.voSelfiePreviewOverlay = voSelfiePreviewOverlay;
  }

  /**
   * Every listed child is required. The first null lookup, in the order below, ends binding with a
   * NullPointerException naming that id. A view that exists under the id but has another type
   * throws ClassCastException instead.
   */
  @NonNull
  public static SelfiePreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The root must itself be a ConstraintLayout. Because this cast runs before any lookup, a
      // wrong root type fails before any missing child is reported.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.ivMain;
      ImageView ivMain = (ImageView) b_2.a(rootView, id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.ivRetryCTA;
      MaterialTextView ivRetryCTA = (MaterialTextView) b_2.a(rootView, id);
      if (ivRetryCTA == null) {
        break missingId;
      }

      id = R.id.ivUploadCTA;
      MaterialButton ivUploadCTA = (MaterialButton) b_2.a(rootView, id);
      if (ivUploadCTA == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) b_2.a(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.voSelfiePreviewOverlay;
      VideoOverlay voSelfiePreviewOverlay = (VideoOverlay) b_2.a(rootView, id);
      if (voSelfiePreviewOverlay == null) {
        break missingId;
      }

      return new SelfiePreviewBinding((ConstraintLayout) rootView, contentLayout, ivMain,
          ivRetryCTA, ivUploadCTA, tvTitle, voSelfiePreviewOverlay);
    }
    // Reading id here compiles only because every break follows an assignment to id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
