/*
 * Binds a rationale page's two action buttons, message image and message text from an already
 * inflated root. bind fails at the first missing view, and otherwise the four views are reachable
 * through public final fields with no further lookups.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.MetamapIconButton;

/**
 * Holds the views of one rationale page.
 */
public final class MetamapFragmentRationaleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetamapIconButton btnActionPrimary;

  @NonNull
  public final MetamapIconButton btnActionSecondary;

  @NonNull
  public final ImageView ivMessageImage;

  @NonNull
  public final TextView tvMessageText;

  private MetamapFragmentRationaleBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetamapIconButton btnActionPrimary, @NonNull MetamapIconButton btnActionSecondary,
      @NonNull ImageView ivMessageImage, @NonNull TextView tvMessageText) {
    this.rootView = rootView;
    this.btnActionPrimary = btnActionPrimary;
    this.btnActionSecondary = btnActionSecondary;
    this.ivMessageImage = ivMessageImage;
    this.tvMessageText = tvMessageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first required view that is missing.
   */
  @NonNull
  public static MetamapFragmentRationaleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks out on null, so the code after the block knows which
    // view was missing. For example, a layout without btnActionSecondary produces an error naming
    // that id.
    missingId: {
      id = R.id.btnActionPrimary;
      // findChildViewById infers the icon button type from the assignment, so a view with this id
      // but another class fails with ClassCastException rather than the missing-view message.
      MetamapIconButton btnActionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnActionPrimary == null) {
        break missingId;
      }

      id = R.id.btnActionSecondary;
      MetamapIconButton btnActionSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnActionSecondary == null) {
        break missingId;
      }

      id = R.id.ivMessageImage;
      ImageView ivMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageImage == null) {
        break missingId;
      }

      id = R.id.tvMessageText;
      TextView tvMessageText = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageText == null) {
        break missingId;
      }

      // The root given to bind must be a ConstraintLayout, or this cast throws ClassCastException.
      return new MetamapFragmentRationaleBinding((ConstraintLayout) rootView, btnActionPrimary,
          btnActionSecondary, ivMessageImage, tvMessageText);
    }
    // getResourceName resolves the id to its full resource name for the message, and it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
