/*
 * Holds typed references to the views of a voice liveness hints screen: a primary action button,
 * an image, three hint items, three text views and the root itself. bind looks up each required
 * child by ID in a fixed order and stops at the first one that is absent. It then throws a
 * NullPointerException naming that child's resource, and only when every child is found does it
 * build the holder. The root also serves as the layout field, so the view passed in must be a
 * ConstraintLayout. getRoot returns that same root.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.MetamapIconButton;
import com.bravirex.sdk_components.widget.liveness.LivenessHintItem;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VoiceLivenessHintsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetamapIconButton btnActionPrimary;

  /**
   * Refers to the same object as rootView; bind assigns the cast root here rather than looking up
   * a child.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final LivenessHintItem confirmRecordHint;

  @NonNull
  public final ImageView ivLivenessHint;

  @NonNull
  public final LivenessHintItem recordHint;

  @NonNull
  public final LivenessHintItem recordStopHint;

  @NonNull
  public final TextView tvLivenessNumbers;

  @NonNull
  public final TextView tvStartRecordHint;

  @NonNull
  public final TextView tvTitle;

  private VoiceLivenessHintsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetamapIconButton btnActionPrimary, @NonNull ConstraintLayout layout,
      @NonNull LivenessHintItem confirmRecordHint, @NonNull ImageView ivLivenessHint,
      @NonNull LivenessHintItem recordHint, @NonNull LivenessHintItem recordStopHint,
      @NonNull TextView tvLivenessNumbers, @NonNull TextView tvStartRecordHint,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnActionPrimary = btnActionPrimary;
    this.layout = layout;
    this.confirmRecordHint = confirmRecordHint;
    this.ivLivenessHint = ivLivenessHint;
    this.recordHint = recordHint;
    this.recordStopHint = recordStopHint;
    this.tvLivenessNumbers = tvLivenessNumbers;
    this.tvStartRecordHint = tvStartRecordHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceLivenessHintsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnActionPrimary;
      MetamapIconButton btnActionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnActionPrimary == null) {
        break missingId;
      }

      // The layout reference is the root itself, so no lookup or null check is needed, but the
      // cast throws ClassCastException if the root is another view type, before the remaining
      // children are checked.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // id is updated before each lookup so that, on a break, it still names the child that was
      // not found; for example, if recordHint is absent, control leaves the block with id equal to
      // R.id.recordHint.
      id = R.id.confirmRecordHint;
      LivenessHintItem confirmRecordHint = ViewBindings.findChildViewById(rootView, id);
      if (confirmRecordHint == null) {
        break missingId;
      }

      id = R.id.ivLivenessHint;
      ImageView ivLivenessHint = ViewBindings.findChildViewById(rootView, id);
      if (ivLivenessHint == null) {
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

      id = R.id.tvLivenessNumbers;
      TextView tvLivenessNumbers = ViewBindings.findChildViewById(rootView, id);
      if (tvLivenessNumbers == null) {
        break missingId;
      }

      id = R.id.tvStartRecordHint;
      TextView tvStartRecordHint = ViewBindings.findChildViewById(rootView, id);
      if (tvStartRecordHint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new VoiceLivenessHintsBinding((ConstraintLayout) rootView, btnActionPrimary, layout,
          confirmRecordHint, ivLivenessHint, recordHint, recordStopHint, tvLivenessNumbers,
          tvStartRecordHint, tvTitle);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
