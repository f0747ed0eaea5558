package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.MetamapIconButton;
import com.bravirex.sdk_components.widget.signaturecanvas.NotepadView;

import o4.a_2;
import o4.b_2;

/**
 * Holds the views of the signature layout. Unlike the other bindings, it has no contentLayout
 * field, yet the root must still be a ConstraintLayout.
 */
public final class SignatureBinding implements a_2 {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetamapIconButton btnSign;

  @NonNull
  public final TextView clearSignatureBTN;

  @NonNull
  public final CardView cvPdfContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView signRationaleIV;

  @NonNull
  public final NotepadView signatureViewNV;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private SignatureBinding(@NonNull ConstraintLayout rootView, @NonNull MetamapIconButton btnSign,
      @NonNull TextView clearSignatureBTN, @NonNull CardView cvPdfContainer,
      @NonNull ProgressBar progress, @NonNull ImageView signRationaleIV,
      @NonNull NotepadView signatureViewNV, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSign = btnSign;
    this.clearSignatureBTN = clearSignatureBTN;
    this.cvPdfContainer = cvPdfContainer;
    this.progress = progress;
    this.signRationaleIV = signRationaleIV;
    this.signatureViewNV = signatureViewNV;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  /**
   * All eight children are required. A null lookup throws a NullPointerException naming that id,
   * with the first missing id in this order reported. A view whose type differs from its field
   * type throws ClassCastException.
   */
  @NonNull
  public static SignatureBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btnSign;
      MetamapIconButton btnSign = (MetamapIconButton) b_2.a(rootView, id);
      if (btnSign == null) {
        break missingId;
      }

      // The view under this id must be a TextView or a subclass of it, or the cast fails.
      id = R.id.clearSignatureBTN;
      TextView clearSignatureBTN = (TextView) b_2.a(rootView, id);
      if (clearSignatureBTN == null) {
        break missingId;
      }

      id = R.id.cvPdfContainer;
      CardView cvPdfContainer = (CardView) b_2.a(rootView, id);
      if (cvPdfContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) b_2.a(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.signRationaleIV;
      ImageView signRationaleIV = (ImageView) b_2.a(rootView, id);
      if (signRationaleIV == null) {
        break missingId;
      }

      id = R.id.signatureViewNV;
      NotepadView signatureViewNV = (NotepadView) b_2.a(rootView, id);
      if (signatureViewNV == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) b_2.a(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) b_2.a(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all eight lookups have succeeded. Missing children are
      // therefore always reported before a wrong root type.
      return new SignatureBinding((ConstraintLayout) rootView, btnSign, clearSignatureBTN,
          cvPdfContainer, progress, signRationaleIV, signatureViewNV, tvMessage, tvTitle);
    }
    // Every break follows an assignment to id, so id names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
