/*
 * Gives typed access to an already-inflated ConstraintLayout screen with an underlined action
 * view, a progress bar, a pass-code entry view and four text views. The static bind method looks
 * up each required child by id in a fixed order and calls the private constructor only once every
 * lookup has succeeded. If any lookup fails, it throws an exception naming the first absent id.
 * Because of this, each instance holds only non-null references, and container is the same object
 * that getRoot returns.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.PassCodeView;
import com.bravirex.sdk_components.widget.UnderlineTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MetamapFragmentEmailVerificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UnderlineTextView btnActionPrimary;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final PassCodeView pcvPassCode;

  /**
   * errorText, resendTimerText, subtitleText and titleText are looked up under tvError,
   * tvResendTimer, tvSubtitle and tvTitle, so a missing-view message shows those id names rather
   * than these field names.
   */
  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView resendTimerText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private MetamapFragmentEmailVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull UnderlineTextView btnActionPrimary, @NonNull ConstraintLayout container,
      @NonNull ProgressBar pbProgress, @NonNull PassCodeView pcvPassCode,
      @NonNull TextView errorText, @NonNull TextView resendTimerText, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.btnActionPrimary = btnActionPrimary;
    this.container = container;
    this.pbProgress = pbProgress;
    this.pcvPassCode = pcvPassCode;
    this.errorText = errorText;
    this.resendTimerText = resendTimerText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind cast to ConstraintLayout, the same instance stored in container.
    return rootView;
  }

  @NonNull
  public static MetamapFragmentEmailVerificationBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.btnActionPrimary;
      // The explicit cast means a view with this id that is not an UnderlineTextView throws
      // ClassCastException instead of being reported as missing.
      UnderlineTextView btnActionPrimary = (UnderlineTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnActionPrimary == null) {
        break missingId;
      }

      // The root cast comes after the first lookup. An absent btnActionPrimary is therefore
      // reported first even for a root of another type; otherwise a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.pbProgress;
      ProgressBar pbProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.pcvPassCode;
      PassCodeView pcvPassCode = (PassCodeView) ViewBindings.findChildViewById(rootView, id);
      if (pcvPassCode == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.tvResendTimer;
      TextView resendTimerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resendTimerText == null) {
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

      return new MetamapFragmentEmailVerificationBinding((ConstraintLayout) rootView, btnActionPrimary, container, pbProgress,
          pcvPassCode, errorText, resendTimerText, subtitleText, titleText);
    }
    // Example: if tvError and tvTitle are both absent, the block stops at tvError, so id still
    // holds R.id.tvError and the resource name ends in ":id/tvError".
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets no partial binding; any layout lacking one of these ids fails here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
