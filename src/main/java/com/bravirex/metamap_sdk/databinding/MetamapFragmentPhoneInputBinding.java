/*
 * Gives typed access to a ConstraintLayout screen for entering a phone number. The screen has an
 * icon button, a custom container, an edit field, a progress bar, several text views, an
 * underlined skip view, and two plain views. bind walks twelve child ids in a fixed order and
 * builds the instance only if all are found. Otherwise it throws on the first absent id. The root
 * is stored twice, as rootView for getRoot and as the public field layout, so both name the same
 * object.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.MetamapConstraintLayout;
import com.bravirex.sdk_components.widget.MetamapIconButton;
import com.bravirex.sdk_components.widget.UnderlineTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MetamapFragmentPhoneInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetamapIconButton btnActionPrimary;

  /**
   * This is the root view itself under a second name, not a child looked up by id.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * This view must be a MetamapConstraintLayout; a plain ConstraintLayout with this id fails the
   * inferred cast with ClassCastException.
   */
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

  /**
   * vFocusCatcher and viewSeparator are typed as plain View, so any view class with those ids
   * satisfies the lookup; only absence fails.
   */
  @NonNull
  public final View vFocusCatcher;

  @NonNull
  public final View viewSeparator;

  private MetamapFragmentPhoneInputBinding(@NonNull ConstraintLayout rootView,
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetamapFragmentPhoneInputBinding bind(@NonNull View rootView) {
    // id holds the id currently being looked up. After a break, it names the absent view for the
    // error message.
    int id;
    missingId: {
      id = R.id.btnActionPrimary;
      // The generic lookup infers its type from the local, so a view with this id that is not a
      // MetamapIconButton throws ClassCastException instead of the missing-view error.
      MetamapIconButton btnActionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnActionPrimary == null) {
        break missingId;
      }

      // The root cast happens after btnActionPrimary is found. An absent button is reported first,
      // and otherwise a root of another type fails here.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.clPhoneNumberDisplayContainer;
      MetamapConstraintLayout clPhoneNumberDisplayContainer = ViewBindings.findChildViewById(rootView, id);
      if (clPhoneNumberDisplayContainer == null) {
        break missingId;
      }

      // etPhone must be an EditText. Any subclass passes, but a plain TextView with this id fails
      // the cast.
      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.pbPrimaryProgress;
      ProgressBar pbPrimaryProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbPrimaryProgress == null) {
        break missingId;
      }

      id = R.id.tvCountryCode;
      TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvLabelPhone;
      TextView tvLabelPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelPhone == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.utvSkip;
      UnderlineTextView utvSkip = ViewBindings.findChildViewById(rootView, id);
      if (utvSkip == null) {
        break missingId;
      }

      // The last two lookups check only presence, because their declared type is View.
      id = R.id.vFocusCatcher;
      View vFocusCatcher = ViewBindings.findChildViewById(rootView, id);
      if (vFocusCatcher == null) {
        break missingId;
      }

      id = R.id.viewSeparator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // This is reached only after all twelve lookups succeed; the cast root is passed both as
      // rootView and as layout.
      return new MetamapFragmentPhoneInputBinding((ConstraintLayout) rootView, btnActionPrimary, layout,
          clPhoneNumberDisplayContainer, etPhone, pbPrimaryProgress, tvCountryCode, tvError,
          tvLabelPhone, tvSubtitle, tvTitle, utvSkip, vFocusCatcher, viewSeparator);
    }
    // Example: if etPhone is absent, the block stops there, the message ends in ":id/etPhone", and
    // tvCountryCode and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a caller that inflates a layout without these ids fails at
    // bind time, not later on field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
