/*
 * Binds an inflated view tree to typed fields for a screen with a WebView and a progress bar.
 * bind() casts the root to ConstraintLayout, finds each required child by id and only then builds
 * the holder; getRoot() returns that same root. A missing child stops binding with a
 * NullPointerException that names the child's resource.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravirex.metamap_sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a screen that holds a WebView and a progress bar.
 */
public final class MetamapFragmentWebVerificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind() passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final WebView wvWebVerification;

  private MetamapFragmentWebVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull ProgressBar pbProgress,
      @NonNull WebView wvWebVerification) {
    this.rootView = rootView;
    this.layout = layout;
    this.pbProgress = pbProgress;
    this.wvWebVerification = wvWebVerification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetamapFragmentWebVerificationBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the id just searched, so the message
    // after the block names that view.
    missingId: {
      // This cast runs before any lookup. A root that is not a ConstraintLayout throws
      // ClassCastException and never reaches the missing-id message.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.wvWebVerification;
      WebView wvWebVerification = ViewBindings.findChildViewById(rootView, id);
      if (wvWebVerification == null) {
        break missingId;
      }

      return new MetamapFragmentWebVerificationBinding((ConstraintLayout) rootView, layout, pbProgress,
          wvWebVerification);
    }
    // getResourceName gives the full package:type/entry form, for example ending in id/pbProgress
    // when the progress bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
