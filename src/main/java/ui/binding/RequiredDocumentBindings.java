/*
 * Gives typed access to a layout whose ConstraintLayout root holds a primary action button and a
 * RecyclerView of required documents. bind finds both children under the root by id, button first.
 * Only then does it build the object through the private constructor, and getRoot returns the root
 * it was given.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of the required documents layout.
 */
public final class RequiredDocumentBindings implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnActionPrimary;

  @NonNull
  public final RecyclerView rvRequiredDocuments;

  private RequiredDocumentBindings(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnActionPrimary, @NonNull RecyclerView rvRequiredDocuments) {
    this.rootView = rootView;
    this.btnActionPrimary = btnActionPrimary;
    this.rvRequiredDocuments = rvRequiredDocuments;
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
  public static RequiredDocumentBindings bind(@NonNull View rootView) {
    // Assigned before each lookup; a null result breaks out with this id still pointing at the
    // absent view.
    int id;
    missingId: {
      id = R.id.btnActionPrimary;
      MaterialButton btnActionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnActionPrimary == null) {
        break missingId;
      }

      id = R.id.rvRequiredDocuments;
      RecyclerView rvRequiredDocuments = ViewBindings.findChildViewById(rootView, id);
      if (rvRequiredDocuments == null) {
        break missingId;
      }

      // Reached only when both children were found; a root that is not a ConstraintLayout makes
      // this cast throw ClassCastException.
      return new RequiredDocumentBindings((ConstraintLayout) rootView, btnActionPrimary,
          rvRequiredDocuments);
    }
    // The message carries the resource name rather than the raw number, so a missing list reads as
    // a name ending in id/rvRequiredDocuments.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
