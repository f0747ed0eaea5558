/*
 * View binding for a ConstraintLayout root whose single required child is captureButton. bind
 * either finds the button and builds the binding, or throws a NullPointerException naming the
 * missing id.
 */
package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of the selfie hint layout.
 */
public final class SelfieHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton captureButton;

  private SelfieHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton captureButton) {
    this.rootView = rootView;
    this.captureButton = captureButton;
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
  public static SelfieHintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the root's children, so the root's own id never
      // counts as the button.
      id = R.id.captureButton;
      MaterialButton captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a missing button is reported before a wrong root type
      // can throw ClassCastException.
      return new SelfieHintBinding((ConstraintLayout) rootView, captureButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
