/*
 * Gives typed, non-null access to the seven children of a layout whose root is a ConstraintLayout.
 * bind looks each child up by id in field order and stops at the first absent one. Only after all
 * seven are found does it cast the root and call the private constructor, so a half-built binding
 * cannot exist. getRoot returns that root for attaching to the screen.
 */
package viewbinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.UnderlineTextView;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of the document selection layout.
 */
public final class MetamapFragmentSelectDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView rvDocuments;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvLabelCountry;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final UnderlineTextView utvSkip;

  /**
   * Private, so bind is the only way in; it stores the views as given, without checks of its own.
   */
  private MetamapFragmentSelectDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnContinue, @NonNull ProgressBar loading,
      @NonNull RecyclerView rvDocuments, @NonNull TextView tvCountry,
      @NonNull TextView tvLabelCountry, @NonNull TextView tvTitle,
      @NonNull UnderlineTextView utvSkip) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.loading = loading;
    this.rvDocuments = rvDocuments;
    this.tvCountry = tvCountry;
    this.tvLabelCountry = tvLabelCountry;
    this.tvTitle = tvTitle;
    this.utvSkip = utvSkip;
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
  public static MetamapFragmentSelectDocumentBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so at a break it holds the id of the view that was not
    // found.
    int id;
    // The labeled block lets any failed lookup jump past the return straight to the error path
    // below.
    missingId: {
      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rvDocuments;
      RecyclerView rvDocuments = ViewBindings.findChildViewById(rootView, id);
      if (rvDocuments == null) {
        break missingId;
      }

      id = R.id.tvCountry;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvLabelCountry;
      TextView tvLabelCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelCountry == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.utvSkip;
      UnderlineTextView utvSkip = ViewBindings.findChildViewById(rootView, id);
      if (utvSkip == null) {
        break missingId;
      }

      // Reached only when all seven views exist; a root of another type makes this cast throw
      // ClassCastException.
      return new MetamapFragmentSelectDocumentBinding((ConstraintLayout) rootView, btnContinue,
          loading, rvDocuments, tvCountry, tvLabelCountry, tvTitle, utvSkip);
    }
    // Example: with no utvSkip in the layout, the first six lookups pass and the message names a
    // resource ending in id/utvSkip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
