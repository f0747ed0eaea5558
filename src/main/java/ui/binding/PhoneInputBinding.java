package ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravirex.metamap_sdk.MetamapIdRes;
import com.bravirex.sdk_components.widget.MetamapConstraintLayout;
import com.bravirex.sdk_components.widget.MetamapIconButton;
import com.bravirex.sdk_components.widget.UnderlineTextView;

import o4.a_2;
import o4.b_2;

/**
 * Binding for the phone number input screen. The root and all of its required child views must
 * exist, or bind throws.
 */
public final class PhoneInputBinding implements a_2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetamapIconButton btnActionPrimary;

  /**
   * The root view reused under a second name. It has no id lookup of its own.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final MetamapConstraintLayout clPhoneNumberDisplayContainer;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ProgressBar pbPrimaryProgress;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvLabelPhone;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final UnderlineTextView utvSkip;

  @NonNull
  public final View vFocusCatcher;

  @NonNull
  public final View viewSeparator;

  private PhoneInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetamapIconButton btnActionPrimary, @NonNull ConstraintLayout layout,
      @NonNull MetamapConstraintLayout clPhoneNumberDisplayContainer, @NonNull EditText etPhone,
      @NonNull ProgressBar pbPrimaryProgress, @NonNull TextView tvCountryCode,
      @NonNull TextView tvError, @NonNull TextView tvLabelPhone, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle, @NonNull UnderlineTextView utvSkip, @NonNull View vFocusCatcher,
      @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.btnActionPrimary = btnActionPrimary;
    this.layout = layout;
    this.clPhoneNumberDisplayContainer = clPhoneNumberDisplayContainer;
    this.etPhone = etPhone;
    this.pbPrimaryProgress = pbPrimaryProgress;
    this.tvCountryCode = tvCountryCode;
    this.tvError = tvError;
    this.tvLabelPhone = tvLabelPhone;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.utvSkip = utvSkip;
    this.vFocusCatcher = vFocusCatcher;
    this.viewSeparator = viewSeparator;
  }

  /**
   * Fails on the first missing view in lookup order, from btnActionPrimary through viewSeparator.
   * Views after it are never looked up.
   */
  @NonNull
  public static PhoneInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = MetamapIdRes.btnActionPrimary;
      MetamapIconButton btnActionPrimary = b_2.a(rootView, id);
      if (btnActionPrimary == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is another ViewGroup type. The check runs
      // right after the primary button is found.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = MetamapIdRes.clPhoneNumberDisplayContainer;
      MetamapConstraintLayout clPhoneNumberDisplayContainer = b_2.a(rootView, id);
      if (clPhoneNumberDisplayContainer == null) {
        break missingId;
      }

      id = MetamapIdRes.etPhone;
      EditText etPhone = b_2.a(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = MetamapIdRes.pbPrimaryProgress;
      ProgressBar pbPrimaryProgress = b_2.a(rootView, id);
      if (pbPrimaryProgress == null) {
        break missingId;
      }

      id = MetamapIdRes.tvCountryCode;
      TextView tvCountryCode = b_2.a(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = MetamapIdRes.tvError;
      TextView tvError = b_2.a(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = MetamapIdRes.tvLabelPhone;
      TextView tvLabelPhone = b_2.a(rootView, id);
      if (tvLabelPhone == null) {
        break missingId;
      }

      id = MetamapIdRes.tvSubtitle;
      TextView tvSubtitle = b_2.a(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = MetamapIdRes.tvTitle;
      TextView tvTitle = b_2.a(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = MetamapIdRes.utvSkip;
      UnderlineTextView utvSkip = b_2.a(rootView, id);
      if (utvSkip == null) {
        break missingId;
      }

      id = MetamapIdRes.vFocusCatcher;
      View vFocusCatcher = b_2.a(rootView, id);
      if (vFocusCatcher == null) {
        break missingId;
      }

      id = MetamapIdRes.viewSeparator;
      View viewSeparator = b_2.a(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // The root is cast a second time here. Both casts see the same object, so the first one
      // already decides whether this succeeds.
      return new PhoneInputBinding((ConstraintLayout) rootView, btnActionPrimary, layout,
          clPhoneNumberDisplayContainer, etPhone, pbPrimaryProgress, tvCountryCode, tvError,
          tvLabelPhone, tvSubtitle, tvTitle, utvSkip, vFocusCatcher, viewSeparator);
    }
    // Turns the numeric id into its package:type/name form for the message. An id with no resource
    // entry makes this throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
