package ui.binding;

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

import o4.a_2;
import o4.b_2;

/**
 * Holds the views of the document scan layout. Both camera overlay types are fields, and both are
 * required to bind. contentLayout is the root itself.
 */
public final class DocumentScanBinding implements a_2 {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final DocumentCameraOverlay dcoOverlay;

  @NonNull
  public final DocumentCameraOverlayBrazilianDL dcoOverlayBrazilianDL;

  @NonNull
  public final DocumentScanCanvasView documentScanView;

  @NonNull
  public final ImageView ivActionCaptureImage;

  @NonNull
  public final ImageView ivActionOpenGallery;

  @NonNull
  public final PreviewView pvPreviewView;

  @NonNull
  public final TextView tvInfoTakeDoc;

  private DocumentScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull DocumentCameraOverlay dcoOverlay,
      @NonNull DocumentCameraOverlayBrazilianDL dcoOverlayBrazilianDL,
      @NonNull DocumentScanCanvasView documentScanView, @NonNull ImageView ivActionCaptureImage,
      @NonNull ImageView ivActionOpenGallery, @NonNull PreviewView pvPreviewView,
      @NonNull TextView tvInfoTakeDoc) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.dcoOverlay = dcoOverlay;
    this.dcoOverlayBrazilianDL = dcoOverlayBrazilianDL;
    this.documentScanView = documentScanView;
    this.ivActionCaptureImage = ivActionCaptureImage;
    this.ivActionOpenGallery = ivActionOpenGallery;
    this.pvPreviewView = pvPreviewView;
    this.tvInfoTakeDoc = tvInfoTakeDoc;
  }

  /**
   * The root cast happens before any lookup, so a non-ConstraintLayout root fails first. After
   * that, the first null lookup in the order below is named in the NullPointerException. Types
   * must match exactly as cast, or ClassCastException follows.
   */
  @NonNull
  public static DocumentScanBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.dcoOverlay;
      DocumentCameraOverlay dcoOverlay = (DocumentCameraOverlay) b_2.a(rootView, id);
      if (dcoOverlay == null) {
        break missingId;
      }

      // Both overlay variants must be present together. A layout carrying only one of them fails
      // either here or at the dcoOverlay check above.
      id = R.id.dcoOverlayBrazilianDL;
      DocumentCameraOverlayBrazilianDL dcoOverlayBrazilianDL =
          (DocumentCameraOverlayBrazilianDL) b_2.a(rootView, id);
      if (dcoOverlayBrazilianDL == null) {
        break missingId;
      }

      id = R.id.documentScanView;
      DocumentScanCanvasView documentScanView = (DocumentScanCanvasView) b_2.a(rootView, id);
      if (documentScanView == null) {
        break missingId;
      }

      id = R.id.ivActionCaptureImage;
      ImageView ivActionCaptureImage = (ImageView) b_2.a(rootView, id);
      if (ivActionCaptureImage == null) {
        break missingId;
      }

      id = R.id.ivActionOpenGallery;
      ImageView ivActionOpenGallery = (ImageView) b_2.a(rootView, id);
      if (ivActionOpenGallery == null) {
        break missingId;
      }

      // The PreviewView is required like the other children, so a layout without it cannot be
      // bound.
      id = R.id.pvPreviewView;
      PreviewView pvPreviewView = (PreviewView) b_2.a(rootView, id);
      if (pvPreviewView == null) {
        break missingId;
      }

      id = R.id.tvInfoTakeDoc;
      TextView tvInfoTakeDoc = (TextView) b_2.a(rootView, id);
      if (tvInfoTakeDoc == null) {
        break missingId;
      }

      // The same root object fills both rootView and contentLayout.
      return new DocumentScanBinding((ConstraintLayout) rootView, contentLayout, dcoOverlay,
          dcoOverlayBrazilianDL, documentScanView, ivActionCaptureImage, ivActionOpenGallery,
          pvPreviewView, tvInfoTakeDoc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
