package ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravirex.metamap_sdk.ViewIds;
import com.bravirex.sdk_components.widget.MetamapEditText;
import com.bravirex.sdk_components.widget.MetamapIconButton;
import com.bravirex.sdk_components.widget.UnderlineTextView;

import o4.a_2;
import o4.b_2;

/**
 * View holder for the email entry layout. All ten views are required and non-null after bind.
 */
public final class EmailEntryBinding implements a_2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MetamapEditText emailField;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MetamapIconButton actionButton;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final UnderlineTextView skipText;

  private EmailEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull MetamapEditText emailField,
      @NonNull ProgressBar progressBar, @NonNull MetamapIconButton actionButton,
      @NonNull TextView errorText, @NonNull TextView emailLabel, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull UnderlineTextView skipText) {
    this.rootView = rootView;
    this.container = container;
    this.emailField = emailField;
    this.progressBar = progressBar;
    this.actionButton = actionButton;
    this.errorText = errorText;
    this.emailLabel = emailLabel;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.skipText = skipText;
  }

  /**
   * The root must be a ConstraintLayout. It is cast before any lookup, so a wrong root type
   * surfaces as ClassCastException even when children are missing too.
   */
  @NonNull
  public static EmailEntryBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing id is reported below.
    int id;
    // id keeps the last id tried. Breaking out leaves it naming the first view that came back
    // null, in the order etEmail, pbProgress, tvActionPrimary and onward.
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.etEmail;
      MetamapEditText emailField = (MetamapEditText) b_2.a(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = ViewIds.pbProgress;
      ProgressBar progressBar = (ProgressBar) b_2.a(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.tvActionPrimary;
      // The view under tvActionPrimary must be a MetamapIconButton here. Any other type throws
      // ClassCastException rather than reaching the missing-view message.
      MetamapIconButton actionButton = (MetamapIconButton) b_2.a(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.tvError;
      TextView errorText = (TextView) b_2.a(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ViewIds.tvLabelEmail;
      TextView emailLabel = (TextView) b_2.a(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = ViewIds.tvSubTitle;
      TextView subtitleText = (TextView) b_2.a(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView titleText = (TextView) b_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.utvSkip;
      UnderlineTextView skipText = (UnderlineTextView) b_2.a(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      return new EmailEntryBinding((ConstraintLayout) rootView, container, emailField, progressBar,
          actionButton, errorText, emailLabel, subtitleText, titleText, skipText);
    }
    // Example: with the skip view absent, the message ends in ":id/utvSkip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
