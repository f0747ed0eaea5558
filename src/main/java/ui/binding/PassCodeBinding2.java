package ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravirex.metamap_sdk.ViewIds;
import com.bravirex.sdk_components.widget.PassCodeView;
import com.bravirex.sdk_components.widget.UnderlineTextView;

import o4.a_2;
import o4.b_2;

/**
 * Holder for the pass code layout. Six children plus the ConstraintLayout root are required, and
 * all are non-null after bind.
 */
public final class PassCodeBinding2 implements a_2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UnderlineTextView actionText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final PassCodeView passCodeView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView resendTimerText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private PassCodeBinding2(@NonNull ConstraintLayout rootView,
      @NonNull UnderlineTextView actionText, @NonNull ConstraintLayout container,
      @NonNull ProgressBar progressBar, @NonNull PassCodeView passCodeView,
      @NonNull TextView errorText, @NonNull TextView resendTimerText, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.container = container;
    this.progressBar = progressBar;
    this.passCodeView = passCodeView;
    this.errorText = errorText;
    this.resendTimerText = resendTimerText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public static PassCodeBinding2 bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing id is reported below.
    int id;
    missingId: {
      // Here btnActionPrimary must be an UnderlineTextView, while LivenessHintsBinding casts the
      // same id name to MetamapIconButton. Each bind works only with its own layout, and a
      // mismatch throws ClassCastException.
      id = ViewIds.btnActionPrimary;
      UnderlineTextView actionText = (UnderlineTextView) b_2.a(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The root is cast after the first lookup. If btnActionPrimary is missing, the missing-view
      // error wins; otherwise a root that is not a ConstraintLayout throws ClassCastException
      // here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.pbProgress;
      ProgressBar progressBar = (ProgressBar) b_2.a(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.pcvPassCode;
      PassCodeView passCodeView = (PassCodeView) b_2.a(rootView, id);
      if (passCodeView == null) {
        break missingId;
      }

      id = ViewIds.tvError;
      TextView errorText = (TextView) b_2.a(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ViewIds.tvResendTimer;
      TextView resendTimerText = (TextView) b_2.a(rootView, id);
      if (resendTimerText == null) {
        break missingId;
      }

      id = ViewIds.tvSubtitle;
      TextView subtitleText = (TextView) b_2.a(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView titleText = (TextView) b_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new PassCodeBinding2((ConstraintLayout) rootView, actionText, container, progressBar,
          passCodeView, errorText, resendTimerText, subtitleText, titleText);
    }
    // The message names the first null lookup, for example ending in ":id/pcvPassCode" when the
    // pass code view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
