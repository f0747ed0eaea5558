/*
 * Gives typed access to a signing screen's views under a ConstraintLayout root: a sign button, a
 * clear control, a CardView container, a progress bar, an image, a NotepadView and two text views.
 * bind looks up all eight by id in a fixed order and passes them, with the root, to the private
 * constructor. It throws on the first id it cannot find. There is no contentLayout field here, so
 * the root is reachable only through getRoot.
 */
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SignatureBinding implements ViewBinding {

  /**
   * The only reference to the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the btnSign id.
   */
  @NonNull
  public final MetamapIconButton signButton;

  /**
   * Typed TextView and bound from the clearSignatureBTN id.
   */
  @NonNull
  public final TextView clearSignatureButton;

  @NonNull
  public final CardView cvPdfContainer;

  /**
   * Bound from the progress id rather than pbProgress.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView signRationaleImage;

  /**
   * Bound from the signatureViewNV id as a NotepadView; a view of another class under that id
   * throws ClassCastException in bind.
   */
  @NonNull
  public final NotepadView signatureView;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private SignatureBinding(@NonNull ConstraintLayout rootView, @NonNull MetamapIconButton signButton,
      @NonNull TextView clearSignatureButton, @NonNull CardView cvPdfContainer,
      @NonNull ProgressBar progressBar, @NonNull ImageView signRationaleImage,
      @NonNull NotepadView signatureView, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.signButton = signButton;
    this.clearSignatureButton = clearSignatureButton;
    this.cvPdfContainer = cvPdfContainer;
    this.progressBar = progressBar;
    this.signRationaleImage = signRationaleImage;
    this.signatureView = signatureView;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Every lookup comes before the root cast, so all eight ids are checked first. A root that is
   * not a ConstraintLayout surfaces as ClassCastException only at the constructor call, after
   * every lookup has succeeded.
   */
  @NonNull
  public static SignatureBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btnSign;
      MetamapIconButton signButton = ViewBindings.findChildViewById(rootView, id);
      if (signButton == null) {
        break missingId;
      }

      id = R.id.clearSignatureBTN;
      TextView clearSignatureButton = ViewBindings.findChildViewById(rootView, id);
      if (clearSignatureButton == null) {
        break missingId;
      }

      id = R.id.cvPdfContainer;
      CardView cvPdfContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvPdfContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.signRationaleIV;
      ImageView signRationaleImage = ViewBindings.findChildViewById(rootView, id);
      if (signRationaleImage == null) {
        break missingId;
      }

      id = R.id.signatureViewNV;
      NotepadView signatureView = ViewBindings.findChildViewById(rootView, id);
      if (signatureView == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The only ConstraintLayout cast in this method; it runs after all eight null checks.
      return new SignatureBinding((ConstraintLayout) rootView, signButton, clearSignatureButton,
          cvPdfContainer, progressBar, signRationaleImage, signatureView, tvMessage, tvTitle);
    }
    // Only a break reaches this line, with id set to the first lookup that returned null, e.g.
    // R.id.cvPdfContainer if btnSign and clearSignatureBTN were found but the container was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
