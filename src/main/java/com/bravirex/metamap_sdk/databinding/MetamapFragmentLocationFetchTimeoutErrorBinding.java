/*
 * Holds typed references to a ConstraintLayout screen with a primary icon button, a main image,
 * title and subtitle text, and an underlined skip view. bind finds the five children in a fixed
 * order, treats the root itself as container, and builds the instance only when all five are
 * present. The first absent id ends the call with an exception naming it. Because the constructor
 * is private, bind is the only way to create an instance.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.MetamapIconButton;
import com.bravirex.sdk_components.widget.UnderlineTextView;

public final class MetamapFragmentLocationFetchTimeoutErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is bound from R.id.btnPrimaryAction, which is the name that appears in the error if
   * the view is absent.
   */
  @NonNull
  public final MetamapIconButton primaryButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final UnderlineTextView utvSkip;

  private MetamapFragmentLocationFetchTimeoutErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetamapIconButton primaryButton, @NonNull ConstraintLayout container,
      @NonNull ImageView mainImage, @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull UnderlineTextView utvSkip) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.container = container;
    this.mainImage = mainImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.utvSkip = utvSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetamapFragmentLocationFetchTimeoutErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnPrimaryAction;
      // There is no explicit cast here; the generic return type is inferred from the local. A view
      // of the wrong class with this id still fails with ClassCastException at this assignment.
      MetamapIconButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // container and the root passed to the constructor are one object, so getRoot and container
      // return the same view.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivMain;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // utvSkip is checked last. If both tvTitle and utvSkip are absent, only tvTitle is reported.
      id = R.id.utvSkip;
      UnderlineTextView utvSkip = ViewBindings.findChildViewById(rootView, id);
      if (utvSkip == null) {
        break missingId;
      }

      return new MetamapFragmentLocationFetchTimeoutErrorBinding((ConstraintLayout) rootView, primaryButton, container, mainImage,
          subtitleText, titleText, utvSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout without btnPrimaryAction yields a message ending in
    // ":id/btnPrimaryAction", and the later lookups are never tried.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
