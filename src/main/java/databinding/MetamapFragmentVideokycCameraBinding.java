/*
 * Binds an inflated video-KYC camera layout to typed fields. bind takes the root view, looks up
 * each required child by id in a fixed order, and wraps them all in one immutable holder built
 * through the private constructor. The root is also exposed as the container field. The progress
 * child is bound again through its own binding class. The first child that is not found stops
 * binding with a NullPointerException naming that id's resource.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.MetamapIconButton;

import ui.binding.ProgressWithTimeBinding;

public final class MetamapFragmentVideokycCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MetamapIconButton primaryButton;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final RelativeLayout ctaLayout;

  @NonNull
  public final View overlay;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ProgressWithTimeBinding progressWithTime;

  @NonNull
  public final TextView consentText;

  @NonNull
  public final TextView titleText;

  private MetamapFragmentVideokycCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull MetamapIconButton primaryButton,
      @NonNull ImageView ivCancel, @NonNull RelativeLayout ctaLayout, @NonNull View overlay,
      @NonNull PreviewView previewView, @NonNull ProgressWithTimeBinding progressWithTime,
      @NonNull TextView consentText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.primaryButton = primaryButton;
    this.ivCancel = ivCancel;
    this.ctaLayout = ctaLayout;
    this.overlay = overlay;
    this.previewView = previewView;
    this.progressWithTime = progressWithTime;
    this.consentText = consentText;
    this.titleText = titleText;
  }

  /**
   * Returns the same view that was passed to bind, typed as its layout class.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetamapFragmentVideokycCameraBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root itself is the container, so a root that is not a ConstraintLayout fails here with
      // a ClassCastException before any lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Some field names differ from their layout ids (ivActionPrimary, llCTALayout,
      // tvConsentText, tvTitle), so searching for a field's name will not find its id in the
      // layout.
      id = R.id.ivActionPrimary;
      MetamapIconButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.llCTALayout;
      RelativeLayout ctaLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctaLayout == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.progressWithTime;
      View progressWithTime = ViewBindings.findChildViewById(rootView, id);
      if (progressWithTime == null) {
        break missingId;
      }
      // This view is an included layout, bound by its own binding class, which can throw in turn
      // for its own missing children.
      ProgressWithTimeBinding binding_progressWithTime = ProgressWithTimeBinding.bind(progressWithTime);

      id = R.id.tvConsentText;
      TextView consentText = ViewBindings.findChildViewById(rootView, id);
      if (consentText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new MetamapFragmentVideokycCameraBinding((ConstraintLayout) rootView, container, primaryButton,
          ivCancel, ctaLayout, overlay, previewView, binding_progressWithTime, consentText,
          titleText);
    }
    // id still holds the last id assigned before the break, the one whose lookup returned null;
    // for example, a missing tvTitle view yields its full resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
