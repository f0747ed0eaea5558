/*
 * Holds typed references to the document camera layout's views. bind takes the root as
 * contentLayout, then looks up seven children by id in a fixed order, and builds the binding only
 * when every lookup succeeds. Otherwise it throws a NullPointerException that names the first id
 * it could not find. Several fields are named differently from their ids, so search by id when
 * tracing a layout change.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.document.DocumentCameraOverlay;
import com.bravirex.sdk_components.widget.document.DocumentCameraOverlayBrazilianDL;
import com.bravirex.sdk_components.widget.document.DocumentScanCanvasView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MetamapFragmentDocumentCameraBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Bound from the dcoOverlay id, the same id the preview and upload bindings store as dcoOverlay.
   */
  @NonNull
  public final DocumentCameraOverlay frontOverlay;

  @NonNull
  public final DocumentCameraOverlayBrazilianDL dcoOverlayBrazilianDL;

  @NonNull
  public final DocumentScanCanvasView documentScanView;

  @NonNull
  public final ImageView captureImageButton;

  @NonNull
  public final ImageView ivActionOpenGallery;

  @NonNull
  public final PreviewView pvPreviewView;

  @NonNull
  public final TextView infoText;

  private MetamapFragmentDocumentCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull DocumentCameraOverlay frontOverlay,
      @NonNull DocumentCameraOverlayBrazilianDL dcoOverlayBrazilianDL,
      @NonNull DocumentScanCanvasView documentScanView, @NonNull ImageView captureImageButton,
      @NonNull ImageView ivActionOpenGallery, @NonNull PreviewView pvPreviewView,
      @NonNull TextView infoText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.frontOverlay = frontOverlay;
    this.dcoOverlayBrazilianDL = dcoOverlayBrazilianDL;
    this.documentScanView = documentScanView;
    this.captureImageButton = captureImageButton;
    this.ivActionOpenGallery = ivActionOpenGallery;
    this.pvPreviewView = pvPreviewView;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetamapFragmentDocumentCameraBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The root doubles as contentLayout through a cast, with no id check, so a root that is not
      // a ConstraintLayout fails with ClassCastException rather than the missing-view error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.dcoOverlay;
      // Each lookup result is cast to the expected class. A view under this id that has another
      // class throws ClassCastException and is not reported as missing.
      DocumentCameraOverlay frontOverlay = (DocumentCameraOverlay) ViewBindings.findChildViewById(rootView, id);
      if (frontOverlay == null) {
        break missingId;
      }

      // Both overlay variants must be present together. A layout carrying only one of them fails
      // either here or at the frontOverlay check above.
      id = R.id.dcoOverlayBrazilianDL;
      DocumentCameraOverlayBrazilianDL dcoOverlayBrazilianDL =
          (DocumentCameraOverlayBrazilianDL) ViewBindings.findChildViewById(rootView, id);
      if (dcoOverlayBrazilianDL == null) {
        break missingId;
      }

      id = R.id.documentScanView;
      DocumentScanCanvasView documentScanView = (DocumentScanCanvasView) ViewBindings.findChildViewById(rootView, id);
      if (documentScanView == null) {
        break missingId;
      }

      // The ivActionCaptureImage id is stored as captureImageButton.
      id = R.id.ivActionCaptureImage;
      ImageView captureImageButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (captureImageButton == null) {
        break missingId;
      }

      id = R.id.ivActionOpenGallery;
      ImageView ivActionOpenGallery = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivActionOpenGallery == null) {
        break missingId;
      }

      id = R.id.pvPreviewView;
      PreviewView pvPreviewView = (PreviewView) ViewBindings.findChildViewById(rootView, id);
      if (pvPreviewView == null) {
        break missingId;
      }

      // The tvInfoTakeDoc id is stored as infoText.
      id = R.id.tvInfoTakeDoc;
      TextView infoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null, which is what lets every field
      // carry @NonNull.
      return new MetamapFragmentDocumentCameraBinding((ConstraintLayout) rootView, contentLayout, frontOverlay,
          dcoOverlayBrazilianDL, documentScanView, captureImageButton, ivActionOpenGallery,
          pvPreviewView, infoText);
    }
    // id still holds the value set just before the failing break. For example, if documentScanView
    // is absent, the message names documentScanView, and ivActionCaptureImage and the ids after it
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
