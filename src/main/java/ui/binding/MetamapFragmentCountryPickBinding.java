/*
 * Binds the picker's search field, country list and title from an already inflated root. It fails
 * fast when any of them is absent, so a screen holding this binding can use all three fields
 * without null checks.
 */
package ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;

/**
 * Holds the views of the country and region picker layout.
 */
public final class MetamapFragmentCountryPickBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearchCountry;

  @NonNull
  public final RecyclerView rvCountries;

  @NonNull
  public final TextView tvTitle;

  private MetamapFragmentCountryPickBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearchCountry, @NonNull RecyclerView rvCountries,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etSearchCountry = etSearchCountry;
    this.rvCountries = rvCountries;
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
  public static MetamapFragmentCountryPickBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order etSearchCountry, rvCountries, tvTitle. Only the first missing view
    // is reported, even when several are absent.
    missingId: {
      id = R.id.etSearchCountry;
      EditText etSearchCountry = ViewBindings.findChildViewById(rootView, id);
      if (etSearchCountry == null) {
        break missingId;
      }

      id = R.id.rvCountries;
      RecyclerView rvCountries = ViewBindings.findChildViewById(rootView, id);
      if (rvCountries == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other layout type throws ClassCastException
      // instead of the missing-view error.
      return new MetamapFragmentCountryPickBinding((ConstraintLayout) rootView, etSearchCountry,
          rvCountries, tvTitle);
    }
    // id still holds the id of the failed lookup here, so the exception text names the exact view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
