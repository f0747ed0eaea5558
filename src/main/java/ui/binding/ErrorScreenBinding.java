package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravirex.metamap_sdk.MetamapIdRes;
import com.bravirex.sdk_components.widget.MetamapIconButton;
import com.bravirex.sdk_components.widget.UnderlineTextView;

import o4.a_2;
import o4.b_2;

/**
 * Binding for the error screen, with close, skip and retry actions plus a loading indicator.
 */
public final class ErrorScreenBinding implements a_2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetamapIconButton btnActionClose;

  @NonNull
  public final UnderlineTextView btnActionSkip;

  @NonNull
  public final MetamapIconButton btnActionTryAgain;

  @NonNull
  public final ImageView ivErrorImage;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * The same object as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvErrorTitle;

  private ErrorScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetamapIconButton btnActionClose, @NonNull UnderlineTextView btnActionSkip,
      @NonNull MetamapIconButton btnActionTryAgain, @NonNull ImageView ivErrorImage,
      @NonNull ProgressBar pbLoading, @NonNull ConstraintLayout layout,
      @NonNull TextView tvErrorMessage, @NonNull TextView tvErrorTitle) {
    this.rootView = rootView;
    this.btnActionClose = btnActionClose;
    this.btnActionSkip = btnActionSkip;
    this.btnActionTryAgain = btnActionTryAgain;
    this.ivErrorImage = ivErrorImage;
    this.pbLoading = pbLoading;
    this.layout = layout;
    this.tvErrorMessage = tvErrorMessage;
    this.tvErrorTitle = tvErrorTitle;
  }

  @NonNull
  public static ErrorScreenBinding bind(@NonNull View rootView) {
    // Set before every null check, so the thrown message names the view that was absent.
    int id;
    missingId: {
      id = MetamapIdRes.btnActionClose;
      MetamapIconButton btnActionClose = b_2.a(rootView, id);
      if (btnActionClose == null) {
        break missingId;
      }

      id = MetamapIdRes.btnActionSkip;
      UnderlineTextView btnActionSkip = b_2.a(rootView, id);
      if (btnActionSkip == null) {
        break missingId;
      }

      id = MetamapIdRes.btnActionTryAgain;
      MetamapIconButton btnActionTryAgain = b_2.a(rootView, id);
      if (btnActionTryAgain == null) {
        break missingId;
      }

      id = MetamapIdRes.ivErrorImage;
      ImageView ivErrorImage = b_2.a(rootView, id);
      if (ivErrorImage == null) {
        break missingId;
      }

      id = MetamapIdRes.pbLoading;
      ProgressBar pbLoading = b_2.a(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // This cast comes after five lookups. A missing child among them is reported before a root
      // that is not a ConstraintLayout can throw ClassCastException.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = MetamapIdRes.tvErrorMessage;
      TextView tvErrorMessage = b_2.a(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = MetamapIdRes.tvErrorTitle;
      TextView tvErrorTitle = b_2.a(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      return new ErrorScreenBinding((ConstraintLayout) rootView, btnActionClose, btnActionSkip,
          btnActionTryAgain, ivErrorImage, pbLoading, layout, tvErrorMessage, tvErrorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Suppose a layout lacks the skip view. It fails with that view's name, and the image,
    // progress bar and text views after it are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
