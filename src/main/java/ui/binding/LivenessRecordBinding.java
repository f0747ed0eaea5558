/*
 * Turns an already inflated record-screen layout into one object with a typed reference for each
 * of nine required child views. bind() is the only way to build it. It casts the given root to
 * ConstraintLayout and looks up each child by id in a fixed order. Either every lookup succeeds
 * and the binding is returned, or it throws naming the first id it could not find. The root itself
 * is kept twice: privately for getRoot() and publicly as container.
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
import com.bravirex.sdk_components.widget.RoundVideoView;
import com.bravirex.sdk_components.widget.liveness.RecordButton;
import com.bravirex.sdk_components.widget.liveness.VideoOverlay;

public final class LivenessRecordBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(). It is the same object as container, because bind() passes the
   * one root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final ImageView recordingIndicator;

  @NonNull
  public final ImageView rotateCameraIcon;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final RecordButton recordButton;

  @NonNull
  public final RoundVideoView livenessHintView;

  @NonNull
  public final TextView esignText;

  @NonNull
  public final TextView makeTwoCirclesText;

  @NonNull
  public final VideoOverlay overlay;

  private LivenessRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView actionIcon,
      @NonNull ImageView recordingIndicator, @NonNull ImageView rotateCameraIcon,
      @NonNull PreviewView previewView, @NonNull RecordButton recordButton,
      @NonNull RoundVideoView livenessHintView, @NonNull TextView esignText,
      @NonNull TextView makeTwoCirclesText, @NonNull VideoOverlay overlay) {
    this.rootView = rootView;
    this.container = container;
    this.actionIcon = actionIcon;
    this.recordingIndicator = recordingIndicator;
    this.rotateCameraIcon = rotateCameraIcon;
    this.previewView = previewView;
    this.recordButton = recordButton;
    this.livenessHintView = livenessHintView;
    this.esignText = esignText;
    this.makeTwoCirclesText = makeTwoCirclesText;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout. Any other view type fails with a ClassCastException at
   * the cast, before any child is looked up.
   */
  @NonNull
  public static LivenessRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivActionPrimary;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // Its generic result is cast to the declared type, so a view with this id but a different
      // class throws ClassCastException instead of breaking out.
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      // Each lookup sets id before searching, so id always names the view being checked. For
      // example, if the action icon is found but the recording indicator is not, the break leaves
      // with R.id.ivRecordingIndicator, and later ids are never checked.
      id = R.id.ivRecordingIndicator;
      ImageView recordingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (recordingIndicator == null) {
        break missingId;
      }

      id = R.id.ivRotateCameraCTA;
      ImageView rotateCameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (rotateCameraIcon == null) {
        break missingId;
      }

      id = R.id.pvPreviewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.recordButton;
      RecordButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.rvvLivenessHint;
      RoundVideoView livenessHintView = ViewBindings.findChildViewById(rootView, id);
      if (livenessHintView == null) {
        break missingId;
      }

      id = R.id.tvEsign;
      TextView esignText = ViewBindings.findChildViewById(rootView, id);
      if (esignText == null) {
        break missingId;
      }

      id = R.id.tvMakeTwoCirclesWithNoseTxt;
      TextView makeTwoCirclesText = ViewBindings.findChildViewById(rootView, id);
      if (makeTwoCirclesText == null) {
        break missingId;
      }

      id = R.id.voLiveness;
      VideoOverlay overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // Reached only after all nine lookups found their views. The same root is passed as both
      // rootView and container.
      return new LivenessRecordBinding((ConstraintLayout) rootView, container, actionIcon,
          recordingIndicator, rotateCameraIcon, previewView, recordButton, livenessHintView,
          esignText, makeTwoCirclesText, overlay);
    }
    // getResourceName turns the failing id into its full resource name for the message. A
    // NullPointerException reports the missing required view rather than a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
