/*
 * Binds a selfie upload screen's views under a ConstraintLayout root: an image, a progress bar, a
 * title and a VideoOverlay. bind fills these through the private constructor once every lookup
 * succeeds. getRoot and contentLayout expose the same root view.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.liveness.VideoOverlay;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelfieUploadBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up as a child; bind fills it with the cast root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VideoOverlay voSelfieUpload;

  private SelfieUploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView mainImage,
      @NonNull ProgressBar pbProgress, @NonNull TextView tvTitle,
      @NonNull VideoOverlay voSelfieUpload) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.mainImage = mainImage;
    this.pbProgress = pbProgress;
    this.tvTitle = tvTitle;
    this.voSelfieUpload = voSelfieUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Needs mainImage, pbProgress, tvTitle and voSelfieUpload, in that order. The NullPointerException
   * names the first one absent. The root cast comes first, so a non-ConstraintLayout root fails
   * before any lookup.
   */
  @NonNull
  public static SelfieUploadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // A ClassCastException here propagates straight out of bind; no break leads past it, so the
      // missing-id message is never built for a wrong root.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // If this lookup is null, id equals R.id.ivMain when control reaches the throw.
      id = R.id.ivMain;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.voSelfieUpload;
      VideoOverlay voSelfieUpload = ViewBindings.findChildViewById(rootView, id);
      if (voSelfieUpload == null) {
        break missingId;
      }

      // rootView is cast again here and is the same reference as contentLayout.
      return new SelfieUploadBinding((ConstraintLayout) rootView, contentLayout, mainImage, pbProgress,
          tvTitle, voSelfieUpload);
    }
    // Reached only by a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
