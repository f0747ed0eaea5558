/*
 * Gives typed access to the five required child views of an inflated upload-prompt layout. The
 * root itself is kept as well. bind() casts the root to ConstraintLayout and looks up each child
 * by id in a fixed order. It returns the binding only when all five are found, and otherwise
 * throws naming the first missing id.
 */
package ui.binding;

import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.liveness.VideoOverlay;

public final class UploadPromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the private rootView, since bind() passes the root for both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialTextView retryText;

  @NonNull
  public final MaterialButton uploadButton;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final VideoOverlay overlay;

  private UploadPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull MaterialTextView retryText,
      @NonNull MaterialButton uploadButton, @NonNull TextureView textureView,
      @NonNull TextView titleText, @NonNull VideoOverlay overlay) {
    this.rootView = rootView;
    this.container = container;
    this.retryText = retryText;
    this.uploadButton = uploadButton;
    this.textureView = textureView;
    this.titleText = titleText;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout; otherwise the cast throws ClassCastException before any
   * lookup. A child found under an id but of another class also fails with ClassCastException, not
   * with the missing-view error.
   */
  @NonNull
  public static UploadPromptBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Lookups run in the order the fields are declared. If the retry text is found but the
      // upload button is not, id still holds R.id.ivUpload when the block is left, so only that id
      // is reported.
      id = R.id.ivRetryCTA;
      MaterialTextView retryText = ViewBindings.findChildViewById(rootView, id);
      if (retryText == null) {
        break missingId;
      }

      id = R.id.ivUpload;
      MaterialButton uploadButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      id = R.id.tvTextureView;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.voLivenessPreview;
      VideoOverlay overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // Reached only when all five children exist under the root.
      return new UploadPromptBinding((ConstraintLayout) rootView, container, retryText, uploadButton,
          textureView, titleText, overlay);
    }
    // id holds the first failing lookup. Its resource name goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
