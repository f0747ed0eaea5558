/*
 * Binds a video upload screen. bind casts the given root to ConstraintLayout, then looks up a
 * progress bar, a TextureView, a title TextView and a VideoOverlay below it, in that order. It
 * stores them in final fields, and getRoot returns the same root. The first child that cannot be
 * found stops the lookups and is reported by resource name in a NullPointerException, so no
 * partial binding is returned.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.TextureView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.liveness.VideoOverlay;

public final class MetamapFragmentVideoUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextureView tvTextureView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final VideoOverlay videoOverlay;

  /**
   * Only bind calls this, passing the root twice: as rootView and as container.
   */
  private MetamapFragmentVideoUploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ProgressBar progressBar,
      @NonNull TextureView tvTextureView, @NonNull TextView titleText,
      @NonNull VideoOverlay videoOverlay) {
    this.rootView = rootView;
    this.container = container;
    this.progressBar = progressBar;
    this.tvTextureView = tvTextureView;
    this.titleText = titleText;
    this.videoOverlay = videoOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetamapFragmentVideoUploadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a ConstraintLayout throws ClassCastException
      // before any lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.pbProgress;
      // The result type is inferred from the variable, so a view with this id but of another class
      // fails here with ClassCastException rather than yielding null.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvTextureView;
      TextureView tvTextureView = ViewBindings.findChildViewById(rootView, id);
      if (tvTextureView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.voVideoUpload;
      VideoOverlay videoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (videoOverlay == null) {
        break missingId;
      }

      return new MetamapFragmentVideoUploadBinding((ConstraintLayout) rootView, container, progressBar,
          tvTextureView, titleText, videoOverlay);
    }
    // Runs only after a break. With pbProgress and tvTextureView present but tvTitle missing, id
    // is tvTitle, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
