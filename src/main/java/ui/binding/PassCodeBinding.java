/*
 * Collects the views of a pass code screen rooted in a ConstraintLayout: an UnderlineTextView
 * action, a progress bar, a PassCodeView and four text views. bind finds each by id in a fixed
 * order and builds the object through the private constructor, or throws with the name of the
 * first id it could not find. The root doubles as contentLayout. All fields are final, so an
 * instance keeps the view objects found at bind time.
 */
package ui.binding;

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

public final class PassCodeBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the btnActionPrimary id and typed as UnderlineTextView. The generic lookup is cast
   * on assignment, so a view of another class under that id throws ClassCastException.
   */
  @NonNull
  public final UnderlineTextView btnActionPrimary;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final PassCodeView pcvPassCode;

  @NonNull
  public final TextView tvErrorHint;

  @NonNull
  public final TextView tvResendTimer;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private PassCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull UnderlineTextView btnActionPrimary, @NonNull ConstraintLayout contentLayout,
      @NonNull ProgressBar pbProgress, @NonNull PassCodeView pcvPassCode,
      @NonNull TextView tvErrorHint, @NonNull TextView tvResendTimer,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnActionPrimary = btnActionPrimary;
    this.contentLayout = contentLayout;
    this.pbProgress = pbProgress;
    this.pcvPassCode = pcvPassCode;
    this.tvErrorHint = tvErrorHint;
    this.tvResendTimer = tvResendTimer;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks run in this order: btnActionPrimary, the root cast, then pbProgress, pcvPassCode,
   * tvErrorHint, tvResendTimer, tvSubtitle and tvTitle. If both tvErrorHint and tvTitle are
   * absent, only tvErrorHint appears in the exception, since the first break ends the block.
   */
  @NonNull
  public static PassCodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btnActionPrimary;
      UnderlineTextView btnActionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnActionPrimary == null) {
        break missingId;
      }

      // The cast sits after the first lookup, so a missing btnActionPrimary is reported before a
      // wrong root type is detected.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.pcvPassCode;
      PassCodeView pcvPassCode = ViewBindings.findChildViewById(rootView, id);
      if (pcvPassCode == null) {
        break missingId;
      }

      id = R.id.tvErrorHint;
      TextView tvErrorHint = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorHint == null) {
        break missingId;
      }

      id = R.id.tvResendTimer;
      TextView tvResendTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvResendTimer == null) {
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

      // rootView and contentLayout passed here are the same view.
      return new PassCodeBinding((ConstraintLayout) rootView, btnActionPrimary, contentLayout,
          pbProgress, pcvPassCode, tvErrorHint, tvResendTimer, tvSubtitle, tvTitle);
    }
    // Only the break paths reach this line, with id left at the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
