/*
 * Wraps the views of a ConstraintLayout-rooted screen: a button, a CpfEditText input, an image and
 * three text views, each held in a typed field. bind resolves every child by id in a fixed order
 * and stops at the first absent one. It then passes the results to the private constructor, and
 * contentLayout is the root itself.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.feature.document.fragment.CpfEditText;
import com.bravirex.sdk_components.widget.MetamapIconButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CpfInputBinding implements ViewBinding {

  /**
   * Identical to contentLayout; returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetamapIconButton btnSkipSubmit;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CpfEditText cpfInput;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleCountry;

  private CpfInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetamapIconButton btnSkipSubmit, @NonNull ConstraintLayout contentLayout,
      @NonNull CpfEditText cpfInput, @NonNull ImageView ivCard, @NonNull TextView tvDescription,
      @NonNull TextView title, @NonNull TextView titleCountry) {
    this.rootView = rootView;
    this.btnSkipSubmit = btnSkipSubmit;
    this.contentLayout = contentLayout;
    this.cpfInput = cpfInput;
    this.ivCard = ivCard;
    this.tvDescription = tvDescription;
    this.title = title;
    this.titleCountry = titleCountry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up btnSkipSubmit first, then casts the root, then checks etCpf, ivCard, tvDescription,
   * tvTitle and tvTitleCountry. A missing btnSkipSubmit is reported even when the root is not a
   * ConstraintLayout, but every later missing id is reached only once the cast has succeeded.
   */
  @NonNull
  public static CpfInputBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btnSkipSubmit;
      MetamapIconButton btnSkipSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipSubmit == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is any other View type; nothing catches it, so bind
      // never returns a partly filled binding.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The cpfInput field comes from the etCpf id; title and titleCountry likewise come from
      // tvTitle and tvTitleCountry.
      id = R.id.etCpf;
      CpfEditText cpfInput = ViewBindings.findChildViewById(rootView, id);
      if (cpfInput == null) {
        break missingId;
      }

      id = R.id.ivCard;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvTitleCountry;
      TextView titleCountry = ViewBindings.findChildViewById(rootView, id);
      if (titleCountry == null) {
        break missingId;
      }

      return new CpfInputBinding((ConstraintLayout) rootView, btnSkipSubmit, contentLayout, cpfInput,
          ivCard, tvDescription, title, titleCountry);
    }
    // id still holds the failing lookup's id, because each step assigned it just before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
