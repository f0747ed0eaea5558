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

import o4.a_2;
import o4.b_2;

/**
 * Holds the views of the consent layout, all non-null once bound. contentLayout is the root
 * itself, so it and rootView are one object.
 */
public final class ConsentBinding implements a_2 {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetamapIconButton btnActionPrimary;

  @NonNull
  public final CheckBox cbUserConsent;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final ScrollView svConsentMessage;

  @NonNull
  public final TextView tvConsentMessage;

  @NonNull
  public final TextView tvConsentTitle;

  private ConsentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetamapIconButton btnActionPrimary, @NonNull CheckBox cbUserConsent,
      @NonNull ConstraintLayout contentLayout, @NonNull ProgressBar pbProgress,
      @NonNull ScrollView svConsentMessage, @NonNull TextView tvConsentMessage,
      @NonNull TextView tvConsentTitle) {
    this.rootView = rootView;
    this.btnActionPrimary = btnActionPrimary;
    this.cbUserConsent = cbUserConsent;
    this.contentLayout = contentLayout;
    this.pbProgress = pbProgress;
    this.svConsentMessage = svConsentMessage;
    this.tvConsentMessage = tvConsentMessage;
    this.tvConsentTitle = tvConsentTitle;
  }

  /**
   * Needs six children, looked up in the order below. The first null lookup is named in a
   * NullPointerException. A child of the wrong type, or a non-ConstraintLayout root, throws
   * ClassCastException instead.
   */
  @NonNull
  public static ConsentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btnActionPrimary;
      MetamapIconButton btnActionPrimary = (MetamapIconButton) b_2.a(rootView, id);
      if (btnActionPrimary == null) {
        break missingId;
      }

      id = R.id.cbUserConsent;
      CheckBox cbUserConsent = (CheckBox) b_2.a(rootView, id);
      if (cbUserConsent == null) {
        break missingId;
      }

      // The root is cast only after the btnActionPrimary and cbUserConsent lookups. Either of
      // those being missing is reported even if the root type is wrong.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.pbProgress;
      ProgressBar pbProgress = (ProgressBar) b_2.a(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      // The scroll view and the message text are separate required lookups, each made against
      // rootView.
      id = R.id.svConsentMessage;
      ScrollView svConsentMessage = (ScrollView) b_2.a(rootView, id);
      if (svConsentMessage == null) {
        break missingId;
      }

      id = R.id.tvConsentMessage;
      TextView tvConsentMessage = (TextView) b_2.a(rootView, id);
      if (tvConsentMessage == null) {
        break missingId;
      }

      id = R.id.tvConsentTitle;
      TextView tvConsentTitle = (TextView) b_2.a(rootView, id);
      if (tvConsentTitle == null) {
        break missingId;
      }

      return new ConsentBinding((ConstraintLayout) rootView, btnActionPrimary, cbUserConsent,
          contentLayout, pbProgress, svConsentMessage, tvConsentMessage, tvConsentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
