/*
 * Binds an inflated ConstraintLayout liveness-hint screen to typed fields: an action button, three
 * hint items, a rounded video view and two text views. bind searches the root for each child id in
 * a fixed order. It either constructs the binding or throws, naming the first absent id. The root
 * serves both as getRoot() and as the container field.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.MetamapIconButton;
import com.bravirex.sdk_components.widget.RoundVideoView;
import com.bravirex.sdk_components.widget.liveness.LivenessHintItem;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LivenessHintsBinding implements ViewBinding {
  /**
   * Also passed as container, so both fields point at the same root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetamapIconButton actionButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LivenessHintItem confirmRecordHint;

  @NonNull
  public final LivenessHintItem recordHint;

  @NonNull
  public final LivenessHintItem recordStopHint;

  @NonNull
  public final RoundVideoView livenessVideo;

  @NonNull
  public final TextView startRecordText;

  @NonNull
  public final TextView titleText;

  /**
   * Reached only through bind, which has already checked every argument for null.
   */
  private LivenessHintsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetamapIconButton actionButton, @NonNull ConstraintLayout container,
      @NonNull LivenessHintItem confirmRecordHint, @NonNull LivenessHintItem recordHint,
      @NonNull LivenessHintItem recordStopHint, @NonNull RoundVideoView livenessVideo,
      @NonNull TextView startRecordText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.container = container;
    this.confirmRecordHint = confirmRecordHint;
    this.recordHint = recordHint;
    this.recordStopHint = recordStopHint;
    this.livenessVideo = livenessVideo;
    this.startRecordText = startRecordText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivenessHintsBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing id is reported below.
    int id;
    missingId: {
      // btnActionPrimary must be a MetamapIconButton in this layout. MetamapFragmentEmailVerificationBinding expects an
      // UnderlineTextView under the same id name, so the two bindings cannot be swapped between
      // layouts.
      id = R.id.btnActionPrimary;
      // The root cast comes after this lookup, so a root lacking btnActionPrimary reports that id
      // even if the root is not a ConstraintLayout.
      MetamapIconButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout; this line runs only
      // once btnActionPrimary has been found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The three hint items are looked up in the order confirm, record, record-stop; when several
      // are missing, only the first of these is reported.
      id = R.id.confirmRecordHint;
      LivenessHintItem confirmRecordHint = ViewBindings.findChildViewById(rootView, id);
      if (confirmRecordHint == null) {
        break missingId;
      }

      id = R.id.recordHint;
      LivenessHintItem recordHint = ViewBindings.findChildViewById(rootView, id);
      if (recordHint == null) {
        break missingId;
      }

      id = R.id.recordStopHint;
      LivenessHintItem recordStopHint = ViewBindings.findChildViewById(rootView, id);
      if (recordStopHint == null) {
        break missingId;
      }

      id = R.id.rvvLivenessHint;
      // The id rvvLivenessHint maps to the field livenessVideo; field names differ from layout ids
      // here, so search by id when editing the layout.
      RoundVideoView livenessVideo = ViewBindings.findChildViewById(rootView, id);
      if (livenessVideo == null) {
        break missingId;
      }

      id = R.id.tvStartRecordHint;
      TextView startRecordText = ViewBindings.findChildViewById(rootView, id);
      if (startRecordText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new LivenessHintsBinding((ConstraintLayout) rootView, actionButton, container,
          confirmRecordHint, recordHint, recordStopHint, livenessVideo, startRecordText, titleText);
    }
    // Reached only by a break, with id holding the failed lookup; the NullPointerException carries
    // its resource name, such as package:id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
