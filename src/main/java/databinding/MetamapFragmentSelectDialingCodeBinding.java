/*
 * Binds the dialing code picker layout. bind finds the country list and the search view under the
 * given root, in that order, casts the root to ConstraintLayout and keeps it as the binding's
 * root. getRoot hands that root back.
 */
package databinding;

import android.view.View;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;

/**
 * Holds the views of the dialing code picker layout.
 */
public final class MetamapFragmentSelectDialingCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView countryList;

  @NonNull
  public final SearchView searchView;

  private MetamapFragmentSelectDialingCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView countryList, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.countryList = countryList;
    this.searchView = searchView;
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
  public static MetamapFragmentSelectDialingCodeBinding bind(@NonNull View rootView) {
    int id;
    // Every break comes right after id is set. The code after the block therefore reads the id
    // whose lookup returned null.
    missingId: {
      id = R.id.countryList;
      RecyclerView countryList = ViewBindings.findChildViewById(rootView, id);
      if (countryList == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A root of another type throws
      // ClassCastException, not the missing-view error.
      return new MetamapFragmentSelectDialingCodeBinding((ConstraintLayout) rootView, countryList,
          searchView);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
