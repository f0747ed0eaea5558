/*
 * Holds typed references to the base error layout's views. bind takes an already inflated root,
 * which must itself be a ConstraintLayout, finds the errorComponent child and wraps it in its own
 * ErrorComponentBinding, then keeps the root, the container and that nested binding together.
 * Nothing here inflates a layout, so the caller must inflate before calling bind.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;

import ui.binding.ErrorComponentBinding;

public final class MetamapFragmentBaseErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ErrorComponentBinding errorComponent;

  private MetamapFragmentBaseErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ErrorComponentBinding errorComponent) {
    this.rootView = rootView;
    this.container = container;
    this.errorComponent = errorComponent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetamapFragmentBaseErrorBinding bind(@NonNull View rootView) {
    // The root is cast, not looked up, so container and rootView are the same object. A root of
    // any other class throws ClassCastException before errorComponent is checked.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id = R.id.errorComponent;
    View errorComponent = ViewBindings.findChildViewById(rootView, id);
    if (errorComponent == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }
    ErrorComponentBinding binding_errorComponent = ErrorComponentBinding.bind(errorComponent);

    return new MetamapFragmentBaseErrorBinding((ConstraintLayout) rootView, container,
        binding_errorComponent);
  }
}
