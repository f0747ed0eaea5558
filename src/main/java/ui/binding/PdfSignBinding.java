/*
 * Binds an inflated ConstraintLayout PDF-signing screen to typed fields: next and sign buttons,
 * two nested containers, a card, a name field, a frame, two progress bars, a pinch-capable
 * recycler view and seven text views. bind is the only creator. It finds each of seventeen child
 * ids in a fixed order and either builds the binding or throws, naming the first missing one. The
 * root itself becomes both getRoot() and container, so it needs no lookup.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.MetamapIconButton;
import com.bravirex.sdk_components.widget.pinch_recycler_view.PinchRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PdfSignBinding implements ViewBinding {
  /**
   * The same object as container, exposed through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetamapIconButton nextButton;

  @NonNull
  public final MetamapIconButton signButton;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Unlike container, these two ConstraintLayouts are children found by id, not the root.
   */
  @NonNull
  public final ConstraintLayout moveToNextContainer;

  @NonNull
  public final ConstraintLayout signatureContainer;

  @NonNull
  public final CardView pdfContainer;

  @NonNull
  public final AppCompatEditText nameField;

  @NonNull
  public final FrameLayout pdfFrame;

  /**
   * There are two separate progress bars: pdfLoadingProgress comes from pbPdfLoading and
   * progressBar from pbProgress, so the layout must hold both ids.
   */
  @NonNull
  public final ProgressBar pdfLoadingProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final PinchRecyclerView pdfRecyclerView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView nameTitleText;

  @NonNull
  public final TextView openPdfText;

  @NonNull
  public final TextView signHintText;

  @NonNull
  public final TextView titleText;

  /**
   * Private; bind supplies all nineteen arguments in this parameter order after checking each
   * child for null.
   */
  private PdfSignBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetamapIconButton nextButton, @NonNull MetamapIconButton signButton,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout moveToNextContainer,
      @NonNull ConstraintLayout signatureContainer, @NonNull CardView pdfContainer,
      @NonNull AppCompatEditText nameField, @NonNull FrameLayout pdfFrame,
      @NonNull ProgressBar pdfLoadingProgress, @NonNull ProgressBar progressBar,
      @NonNull PinchRecyclerView pdfRecyclerView, @NonNull TextView errorText,
      @NonNull TextView footerText, @NonNull TextView messageText, @NonNull TextView nameTitleText,
      @NonNull TextView openPdfText, @NonNull TextView signHintText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.signButton = signButton;
    this.container = container;
    this.moveToNextContainer = moveToNextContainer;
    this.signatureContainer = signatureContainer;
    this.pdfContainer = pdfContainer;
    this.nameField = nameField;
    this.pdfFrame = pdfFrame;
    this.pdfLoadingProgress = pdfLoadingProgress;
    this.progressBar = progressBar;
    this.pdfRecyclerView = pdfRecyclerView;
    this.errorText = errorText;
    this.footerText = footerText;
    this.messageText = messageText;
    this.nameTitleText = nameTitleText;
    this.openPdfText = openPdfText;
    this.signHintText = signHintText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfSignBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing id is reported below.
    int id;
    missingId: {
      // Both button lookups run before the root cast below, so a missing btnNext or btnSign is
      // reported even when the root is the wrong class.
      id = R.id.btnNext;
      MetamapIconButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.btnSign;
      MetamapIconButton signButton = ViewBindings.findChildViewById(rootView, id);
      if (signButton == null) {
        break missingId;
      }

      // Throws ClassCastException for a root that is not a ConstraintLayout, skipping every later
      // lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.clMoveToNextContainer;
      ConstraintLayout moveToNextContainer = ViewBindings.findChildViewById(rootView, id);
      if (moveToNextContainer == null) {
        break missingId;
      }

      id = R.id.clSignatureContainer;
      ConstraintLayout signatureContainer = ViewBindings.findChildViewById(rootView, id);
      if (signatureContainer == null) {
        break missingId;
      }

      id = R.id.cvPdfContainer;
      CardView pdfContainer = ViewBindings.findChildViewById(rootView, id);
      if (pdfContainer == null) {
        break missingId;
      }

      id = R.id.etName;
      // A view under etName that is not an AppCompatEditText fails the implicit cast with
      // ClassCastException rather than producing the missing-view message.
      AppCompatEditText nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout pdfFrame = ViewBindings.findChildViewById(rootView, id);
      if (pdfFrame == null) {
        break missingId;
      }

      id = R.id.pbPdfLoading;
      ProgressBar pdfLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (pdfLoadingProgress == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Field names do not follow the ids: rvPdf becomes pdfRecyclerView, flContainer becomes
      // pdfFrame and cvPdfContainer becomes pdfContainer.
      id = R.id.rvPdf;
      PinchRecyclerView pdfRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pdfRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.tvFooter;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tvNameTitle;
      TextView nameTitleText = ViewBindings.findChildViewById(rootView, id);
      if (nameTitleText == null) {
        break missingId;
      }

      id = R.id.tvOpenPDF;
      TextView openPdfText = ViewBindings.findChildViewById(rootView, id);
      if (openPdfText == null) {
        break missingId;
      }

      id = R.id.tvSignHint;
      TextView signHintText = ViewBindings.findChildViewById(rootView, id);
      if (signHintText == null) {
        break missingId;
      }

      // tvTitle is checked last, so it is reported only when every other id was found.
      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the first argument and container are
      // the same root.
      return new PdfSignBinding((ConstraintLayout) rootView, nextButton, signButton, container,
          moveToNextContainer, signatureContainer, pdfContainer, nameField, pdfFrame,
          pdfLoadingProgress, progressBar, pdfRecyclerView, errorText, footerText, messageText,
          nameTitleText, openPdfText, signHintText, titleText);
    }
    // For example, with every view present except tvFooter, id still holds R.id.tvFooter here and
    // the message ends with its resource name, package:id/tvFooter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
