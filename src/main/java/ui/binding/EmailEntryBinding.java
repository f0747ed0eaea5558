/*
 * Wraps an already-inflated ConstraintLayout email-entry screen and exposes its input field,
 * progress bar, primary button, skip link and four text views as typed final fields. The static
 * bind method is the only way to create an instance. It casts the root, then looks up each child
 * by resource id in a fixed order. It either builds the binding or throws, naming the first id it
 * could not find, so after bind returns every field is non-null and lies inside getRoot().
 */
package ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.MetamapEditText;
import com.bravirex.sdk_components.widget.MetamapIconButton;
import com.bravirex.sdk_components.widget.UnderlineTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmailEntryBinding implements ViewBinding {
  /**
   * This is the same object as container, kept private so callers reach it through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MetamapEditText etEmail;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MetamapIconButton tvActionPrimary;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final UnderlineTextView utvSkip;

  /**
   * Private, so instances come only from bind, which never passes a null argument.
   */
  private EmailEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull MetamapEditText etEmail,
      @NonNull ProgressBar progressBar, @NonNull MetamapIconButton tvActionPrimary,
      @NonNull TextView errorText, @NonNull TextView emailLabel, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull UnderlineTextView utvSkip) {
    this.rootView = rootView;
    this.container = container;
    this.etEmail = etEmail;
    this.progressBar = progressBar;
    this.tvActionPrimary = tvActionPrimary;
    this.errorText = errorText;
    this.emailLabel = emailLabel;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.utvSkip = utvSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must already be a ConstraintLayout; any other class fails the cast below with
   * ClassCastException before any child is searched.
   */
  @NonNull
  public static EmailEntryBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing id is reported below.
    int id;
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;

      // id is set before each lookup so that after a break it still holds the id that failed; for
      // example, a layout lacking pbProgress exits at the second check and reports that id.
      id = R.id.etEmail;
      // The view type comes from the assignment, so a view of another class under this id raises
      // ClassCastException instead of the missing-view message.
      MetamapEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvActionPrimary;
      MetamapIconButton tvActionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (tvActionPrimary == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.tvLabelEmail;
      TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.utvSkip;
      UnderlineTextView utvSkip = ViewBindings.findChildViewById(rootView, id);
      if (utvSkip == null) {
        break missingId;
      }

      return new EmailEntryBinding((ConstraintLayout) rootView, container, etEmail, progressBar,
          tvActionPrimary, errorText, emailLabel, subtitleText, titleText, utvSkip);
    }
    // getResourceName turns the numeric id into its package:type/name string, which keeps the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
