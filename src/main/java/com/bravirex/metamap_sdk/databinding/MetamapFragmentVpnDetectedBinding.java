/*
 * Binds a VPN-detected error screen with close, skip and try-again buttons, an error image, a
 * loading bar, and title and message texts. bind looks up seven children below the given root in
 * field order, taking the root itself as layout between the fifth and sixth lookup. It then passes
 * all of them to the private constructor, and getRoot returns that root. Unlike the other bindings
 * here, this one has no container field. A missing child ends bind with a NullPointerException
 * naming its resource.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.MetamapIconButton;
import com.bravirex.sdk_components.widget.UnderlineTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MetamapFragmentVpnDetectedBinding implements ViewBinding {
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
   * Holds the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvErrorTitle;

  private MetamapFragmentVpnDetectedBinding(@NonNull ConstraintLayout rootView,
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetamapFragmentVpnDetectedBinding bind(@NonNull View rootView) {
    // Written before each lookup, so that after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.btnActionClose;
      MetamapIconButton btnActionClose = ViewBindings.findChildViewById(rootView, id);
      if (btnActionClose == null) {
        break missingId;
      }

      id = R.id.btnActionSkip;
      UnderlineTextView btnActionSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnActionSkip == null) {
        break missingId;
      }

      id = R.id.btnActionTryAgain;
      MetamapIconButton btnActionTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnActionTryAgain == null) {
        break missingId;
      }

      id = R.id.ivErrorImage;
      ImageView ivErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorImage == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The root is cast only here, so a root of the wrong class with a missing child among the
      // first five lookups reports the missing id instead of a ClassCastException.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      return new MetamapFragmentVpnDetectedBinding((ConstraintLayout) rootView, btnActionClose, btnActionSkip,
          btnActionTryAgain, ivErrorImage, pbLoading, layout, tvErrorMessage, tvErrorTitle);
    }
    // For example, if every lookup through pbLoading succeeds and tvErrorMessage is missing, id
    // holds R.id.tvErrorMessage, and tvErrorTitle is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
