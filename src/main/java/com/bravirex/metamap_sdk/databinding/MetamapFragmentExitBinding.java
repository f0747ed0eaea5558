/*
 * Gives typed access to a ConstraintLayout screen with two icon buttons, a main image, and title
 * and subtitle text. The two buttons come from different ids: continueButton from
 * btnActionContinueToVerification and actionButton from btnActionPrimary. bind resolves the
 * buttons first, then treats the root itself as container, then finds the image and texts. Any
 * absent id aborts the call with an exception, so instances only ever hold non-null views.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.MetamapIconButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MetamapFragmentExitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetamapIconButton continueButton;

  @NonNull
  public final MetamapIconButton actionButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private MetamapFragmentExitBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetamapIconButton continueButton, @NonNull MetamapIconButton actionButton,
      @NonNull ConstraintLayout container, @NonNull ImageView mainImage,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.actionButton = actionButton;
    this.container = container;
    this.mainImage = mainImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same object as the container field, since bind passes the cast root for both.
    return rootView;
  }

  @NonNull
  public static MetamapFragmentExitBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.btnActionContinueToVerification;
      // The explicit cast means a view with this id of another class fails with ClassCastException
      // rather than the missing-view error.
      MetamapIconButton continueButton = (MetamapIconButton) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.btnActionPrimary;
      MetamapIconButton actionButton = (MetamapIconButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here, but only after both button lookups
      // succeed; an absent button is reported first.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivMain;
      ImageView mainImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This is reached only when all five lookups found their views, so the constructor never
      // receives null.
      return new MetamapFragmentExitBinding((ConstraintLayout) rootView, continueButton,
          actionButton, container, mainImage, subtitleText, titleText);
    }
    // Example: without ivMain, the message ends in ":id/ivMain". The reported names are the
    // R.id entries, not these field names.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException stands for a layout mismatch, not a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
