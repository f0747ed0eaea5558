/*
 * Binds the data-prefetch screen: the root ConstraintLayout, the slow-connection and loading
 * TextViews, an error component and five ShimmerLayouts. bind looks up each child by id in a fixed
 * order, stops at the first missing one and throws with its resource name. When all are found, it
 * builds the instance through the private constructor. The error component is kept as a nested
 * ErrorComponentBinding made from its view, so its own children are reached through that binding.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.shimmer_layout.ShimmerLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ui.binding.ErrorComponentBinding;

public final class MetamapFragmentDataPrefetchBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind passes the root, cast to ConstraintLayout, for both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView connectionSlowInfoTV;

  /**
   * Holds a binding, not a view; the error component's children are reached through its fields.
   */
  @NonNull
  public final ErrorComponentBinding errorComponent;

  @NonNull
  public final TextView loadingInfoTV;

  @NonNull
  public final ShimmerLayout primaryButtonShimmer;

  @NonNull
  public final ShimmerLayout subTitleShimmer;

  @NonNull
  public final ShimmerLayout termsFirstLineShimmer;

  @NonNull
  public final ShimmerLayout termsSecondLineShimmer;

  @NonNull
  public final ShimmerLayout titleShimmer;

  private MetamapFragmentDataPrefetchBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout root,
      @NonNull TextView connectionSlowInfoTV, @NonNull ErrorComponentBinding errorComponent,
      @NonNull TextView loadingInfoTV, @NonNull ShimmerLayout primaryButtonShimmer,
      @NonNull ShimmerLayout subTitleShimmer, @NonNull ShimmerLayout termsFirstLineShimmer,
      @NonNull ShimmerLayout termsSecondLineShimmer, @NonNull ShimmerLayout titleShimmer) {
    this.rootView = rootView;
    this.contentLayout = root;
    this.connectionSlowInfoTV = connectionSlowInfoTV;
    this.errorComponent = errorComponent;
    this.loadingInfoTV = loadingInfoTV;
    this.primaryButtonShimmer = primaryButtonShimmer;
    this.subTitleShimmer = subTitleShimmer;
    this.termsFirstLineShimmer = termsFirstLineShimmer;
    this.termsSecondLineShimmer = termsSecondLineShimmer;
    this.titleShimmer = titleShimmer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetamapFragmentDataPrefetchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The root is cast, not looked up, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child is checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.connectionSlowInfoTV;
      TextView connectionSlowInfoTV = ViewBindings.findChildViewById(rootView, id);
      if (connectionSlowInfoTV == null) {
        break missingId;
      }

      id = R.id.errorComponent;
      View errorComponent = ViewBindings.findChildViewById(rootView, id);
      if (errorComponent == null) {
        break missingId;
      }
      // Built as soon as the error view is found, before the later lookups, so it is created even
      // when a later child turns out to be missing.
      ErrorComponentBinding binding_errorComponent = ErrorComponentBinding.bind(errorComponent);

      id = R.id.loadingInfoTV;
      TextView loadingInfoTV = ViewBindings.findChildViewById(rootView, id);
      if (loadingInfoTV == null) {
        break missingId;
      }

      id = R.id.primaryButtonShimmer;
      ShimmerLayout primaryButtonShimmer = ViewBindings.findChildViewById(rootView, id);
      if (primaryButtonShimmer == null) {
        break missingId;
      }

      id = R.id.subTitleShimmer;
      ShimmerLayout subTitleShimmer = ViewBindings.findChildViewById(rootView, id);
      if (subTitleShimmer == null) {
        break missingId;
      }

      id = R.id.termsFirstLineShimmer;
      ShimmerLayout termsFirstLineShimmer = ViewBindings.findChildViewById(rootView, id);
      if (termsFirstLineShimmer == null) {
        break missingId;
      }

      id = R.id.termsSecondLineShimmer;
      ShimmerLayout termsSecondLineShimmer = ViewBindings.findChildViewById(rootView, id);
      if (termsSecondLineShimmer == null) {
        break missingId;
      }

      id = R.id.titleShimmer;
      ShimmerLayout titleShimmer = ViewBindings.findChildViewById(rootView, id);
      if (titleShimmer == null) {
        break missingId;
      }

      // The second cast yields the same object as root, which fills both rootView and
      // contentLayout.
      return new MetamapFragmentDataPrefetchBinding((ConstraintLayout) rootView, root, connectionSlowInfoTV,
          binding_errorComponent, loadingInfoTV, primaryButtonShimmer, subTitleShimmer,
          termsFirstLineShimmer, termsSecondLineShimmer, titleShimmer);
    }
    // id still holds the lookup that failed, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
