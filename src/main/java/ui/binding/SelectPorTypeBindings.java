/*
 * Gives typed access to a layout whose ConstraintLayout root holds a next button, a Spinner of
 * options, and country and title text views. bind looks the four children up by id in the order
 * button, spinner, country, title, and it stops at the first null. Once all four are found, it
 * passes them with the cast root to the private constructor. Every field is final and set once, so
 * the object does not change after bind.
 */
package ui.binding;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of the proof-of-residence type layout.
 */
public final class SelectPorTypeBindings implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final Spinner spinnerProofOfOptionList;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvTitle;

  private SelectPorTypeBindings(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnNext,
      @NonNull Spinner spinnerProofOfOptionList, @NonNull TextView tvCountry,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.spinnerProofOfOptionList = spinnerProofOfOptionList;
    this.tvCountry = tvCountry;
    this.tvTitle = tvTitle;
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
  public static SelectPorTypeBindings bind(@NonNull View rootView) {
    // Example: if spinnerProofOfOptionList is absent, id already holds
    // R.id.spinnerProofOfOptionList when the break runs, and tvCountry and tvTitle are never
    // looked up.
    int id;
    missingId: {
      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.spinnerProofOfOptionList;
      Spinner spinnerProofOfOptionList = ViewBindings.findChildViewById(rootView, id);
      if (spinnerProofOfOptionList == null) {
        break missingId;
      }

      id = R.id.tvCountry;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException; it runs only
      // after every lookup has succeeded.
      return new SelectPorTypeBindings((ConstraintLayout) rootView, btnNext,
          spinnerProofOfOptionList, tvCountry, tvTitle);
    }
    // Converts the id of the absent view into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
