/*
 * Binds a video preview screen with cancel, retry and upload controls. bind casts the root to
 * ConstraintLayout, finds eight children below it in a fixed order from ivCancel to
 * tvUploadBtnMessage, and hands them with the root to the private constructor. Fields are final
 * and set once, so a binding stays tied to the view tree it was made from, and a new view needs a
 * new bind call. If any lookup returns null, the remaining ones are skipped and a
 * NullPointerException naming that id is thrown.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.MetamapIconButton;

public final class MetamapFragmentVideokycPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final MetamapIconButton ivRetryCTA;

  @NonNull
  public final MetamapIconButton ivUpload;

  @NonNull
  public final View overlay;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView uploadBtnMessageText;

  /**
   * Argument order matches the call in bind; container and rootView are the same root view.
   */
  private MetamapFragmentVideokycPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView ivCancel,
      @NonNull MetamapIconButton ivRetryCTA, @NonNull MetamapIconButton ivUpload,
      @NonNull View overlay, @NonNull TextureView textureView, @NonNull TextView messageText,
      @NonNull TextView titleText, @NonNull TextView uploadBtnMessageText) {
    this.rootView = rootView;
    this.container = container;
    this.ivCancel = ivCancel;
    this.ivRetryCTA = ivRetryCTA;
    this.ivUpload = ivUpload;
    this.overlay = overlay;
    this.textureView = textureView;
    this.messageText = messageText;
    this.titleText = titleText;
    this.uploadBtnMessageText = uploadBtnMessageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetamapFragmentVideokycPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivRetryCTA;
      MetamapIconButton ivRetryCTA = ViewBindings.findChildViewById(rootView, id);
      if (ivRetryCTA == null) {
        break missingId;
      }

      id = R.id.ivUpload;
      MetamapIconButton ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.overlay;
      // overlay is kept as a plain View, so a view of any class under this id satisfies the
      // lookup.
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.textureView;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvUploadBtnMessage;
      TextView uploadBtnMessageText = ViewBindings.findChildViewById(rootView, id);
      if (uploadBtnMessageText == null) {
        break missingId;
      }

      // This cast repeats the one at the top; both refer to the root, which becomes rootView and
      // container.
      return new MetamapFragmentVideokycPreviewBinding((ConstraintLayout) rootView, container, ivCancel,
          ivRetryCTA, ivUpload, overlay, textureView, messageText, titleText,
          uploadBtnMessageText);
    }
    // For example, if every child up to tvMessage is found but tvTitle is missing, id still holds
    // R.id.tvTitle here, and tvUploadBtnMessage is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
