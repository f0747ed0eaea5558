/*
 * Binds an inflated voice-liveness layout: its root plus six required child views, each found by
 * id. bind() casts the root to ConstraintLayout and searches for the children in declaration
 * order. It stops at the first one that is missing and throws with that id's resource name. When
 * all are present it builds the immutable binding. Unlike the other bindings, two fields keep the
 * raw id names.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.liveness.RecordButton;
import com.bravirex.sdk_components.widget.liveness.VideoOverlay;

public final class VoiceLivenessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView, because bind() uses the root for both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivActionPrimary;

  @NonNull
  public final PreviewView pvPreviewView;

  @NonNull
  public final RecordButton recordButton;

  @NonNull
  public final TextView digitsText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final VideoOverlay overlay;

  private VoiceLivenessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView ivActionPrimary,
      @NonNull PreviewView pvPreviewView, @NonNull RecordButton recordButton,
      @NonNull TextView digitsText, @NonNull TextView titleText, @NonNull VideoOverlay overlay) {
    this.rootView = rootView;
    this.container = container;
    this.ivActionPrimary = ivActionPrimary;
    this.pvPreviewView = pvPreviewView;
    this.recordButton = recordButton;
    this.digitsText = digitsText;
    this.titleText = titleText;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A root that is not a ConstraintLayout fails with ClassCastException at the cast below. A child
   * whose id matches but whose class differs from the declared type also throws ClassCastException
   * rather than reaching the missing-id path.
   */
  @NonNull
  public static VoiceLivenessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;

      // id is assigned before each search so the error path can name what failed. For example,
      // with the first three views present and tvDigits absent, the block exits holding
      // R.id.tvDigits; the title and overlay are then not checked.
      id = R.id.ivActionPrimary;
      ImageView ivActionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (ivActionPrimary == null) {
        break missingId;
      }

      id = R.id.pvPreviewView;
      PreviewView pvPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (pvPreviewView == null) {
        break missingId;
      }

      id = R.id.recordButton;
      RecordButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.tvDigits;
      TextView digitsText = ViewBindings.findChildViewById(rootView, id);
      if (digitsText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.voVoiceLiveNessUpload;
      VideoOverlay overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // Runs only when every one of the six lookups returned a view.
      return new VoiceLivenessBinding((ConstraintLayout) rootView, container, ivActionPrimary,
          pvPreviewView, recordButton, digitsText, titleText, overlay);
    }
    // Converts the failing numeric id into its resource name, so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
