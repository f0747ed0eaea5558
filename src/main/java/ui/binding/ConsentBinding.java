/*
 * Holds typed references to the views of a consent screen rooted in a ConstraintLayout, so callers
 * reach each child through a field instead of repeated id lookups. The static bind method is the
 * only way to build an instance. It resolves six child views by id in a fixed order, passes them
 * to the private constructor, and throws on the first one that is absent. The contentLayout field
 * and getRoot both refer to the root view itself.
 */
package ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.MetamapIconButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConsentBinding implements ViewBinding {

  /**
   * Same object as contentLayout; kept private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetamapIconButton primaryButton;

  @NonNull
  public final CheckBox consentCheckBox;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final ScrollView svConsentMessage;

  @NonNull
  public final TextView consentMessage;

  @NonNull
  public final TextView tvConsentTitle;

  /**
   * Stores the references as given; within this class bind is the only caller, and it has already
   * null-checked every lookup.
   */
  private ConsentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetamapIconButton primaryButton, @NonNull CheckBox consentCheckBox,
      @NonNull ConstraintLayout contentLayout, @NonNull ProgressBar pbProgress,
      @NonNull ScrollView svConsentMessage, @NonNull TextView consentMessage,
      @NonNull TextView tvConsentTitle) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.consentCheckBox = consentCheckBox;
    this.contentLayout = contentLayout;
    this.pbProgress = pbProgress;
    this.svConsentMessage = svConsentMessage;
    this.consentMessage = consentMessage;
    this.tvConsentTitle = tvConsentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step assigns id just before its lookup, so at any break id holds exactly the id whose
    // view came back null; otherwise the block ends only through its return.
    missingId: {
      id = R.id.btnActionPrimary;
      MetamapIconButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.cbUserConsent;
      CheckBox consentCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (consentCheckBox == null) {
        break missingId;
      }

      // The root is cast only after the primaryButton and consentCheckBox lookups. Either of
      // those being missing is reported even if the root type is wrong.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.svConsentMessage;
      ScrollView svConsentMessage = ViewBindings.findChildViewById(rootView, id);
      if (svConsentMessage == null) {
        break missingId;
      }

      // The consentMessage field is filled from the tvConsentMessage id, so the field name and the
      // layout id differ here.
      id = R.id.tvConsentMessage;
      TextView consentMessage = ViewBindings.findChildViewById(rootView, id);
      if (consentMessage == null) {
        break missingId;
      }

      id = R.id.tvConsentTitle;
      TextView tvConsentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConsentTitle == null) {
        break missingId;
      }

      // rootView is cast a second time here, and contentLayout already holds the same reference.
      return new ConsentBinding((ConstraintLayout) rootView, primaryButton, consentCheckBox,
          contentLayout, pbProgress, svConsentMessage, consentMessage, tvConsentTitle);
    }
    // Reached only through a break. getResourceName gives the package:type/name form, so a missing
    // pbProgress yields a message ending in :id/pbProgress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
