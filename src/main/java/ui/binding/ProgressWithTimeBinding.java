/*
 * Wraps an inflated layout whose root is a ConstraintLayout and gives typed, non-null access to
 * three of its children. The static bind is the only way to build one. It looks up each child
 * under the root by id, in a fixed order, and hands them with the cast root to the private
 * constructor. getRoot returns that same root so a caller can attach it to the screen.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.TimerView;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of the included recording progress: the countdown and the stop button.
 */
public final class ProgressWithTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout recordingContainer;

  @NonNull
  public final MaterialButton stopButton;

  @NonNull
  public final TimerView timerView;

  private ProgressWithTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout recordingContainer, @NonNull MaterialButton stopButton,
      @NonNull TimerView timerView) {
    this.rootView = rootView;
    this.recordingContainer = recordingContainer;
    this.stopButton = stopButton;
    this.timerView = timerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first required view that is missing.
   */
  @NonNull
  public static ProgressWithTimeBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a break leaves the block this still names the view that came
    // back null.
    int id;
    missingId: {
      id = R.id.recordingContainer;
      LinearLayout recordingContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordingContainer == null) {
        break missingId;
      }

      id = R.id.stopButton;
      MaterialButton stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.timerView;
      TimerView timerView = ViewBindings.findChildViewById(rootView, id);
      if (timerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException; it runs only
      // after all three lookups have found their views.
      return new ProgressWithTimeBinding((ConstraintLayout) rootView, recordingContainer, stopButton,
          timerView);
    }
    // getResourceName turns the numeric id into its qualified name, so a missing stop button gives
    // a message whose name ends in id/stopButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
