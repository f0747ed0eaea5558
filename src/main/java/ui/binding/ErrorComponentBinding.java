/*
 * bind is the only entry point. It fetches errorImage, errorTitle, errorDescription and
 * errorActionButton in that order and throws at the first one that is absent. Otherwise it casts
 * the given root to ConstraintLayout and wraps the four views.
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
import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of the included error component. The three error screens read the same four
 * views under different names, so each view is also held under those names.
 */
public final class ErrorComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final TextView errorDescription;

  @NonNull
  public final MaterialButton errorActionButton;

  @NonNull
  public final ImageView ivErrorImage;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView subHeading;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final MaterialButton button;

  /**
   * The constructor is private, so an instance exists only after bind has found all four views.
   */
  private ErrorComponentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView errorImage,
      @NonNull TextView errorTitle, @NonNull TextView errorDescription,
      @NonNull MaterialButton errorActionButton) {
    this.rootView = rootView;
    this.errorImage = errorImage;
    this.errorTitle = errorTitle;
    this.errorDescription = errorDescription;
    this.errorActionButton = errorActionButton;
    // The aliases are set from the same four arguments, so ivErrorImage, icon and errorImage are
    // one ImageView object. Text or visibility set through one alias shows through all the others.
    this.ivErrorImage = errorImage;
    this.heading = errorTitle;
    this.subHeading = errorDescription;
    this.primaryButton = errorActionButton;
    this.icon = errorImage;
    this.title = errorTitle;
    this.description = errorDescription;
    this.button = errorActionButton;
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
  public static ErrorComponentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the view that failed. With
    // errorTitle absent, the message carries the resource name of R.id.errorTitle.
    missingId: {
      id = R.id.errorImage;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.errorDescription;
      TextView errorDescription = ViewBindings.findChildViewById(rootView, id);
      if (errorDescription == null) {
        break missingId;
      }

      id = R.id.errorActionButton;
      MaterialButton errorActionButton = ViewBindings.findChildViewById(rootView, id);
      if (errorActionButton == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new ErrorComponentBinding((ConstraintLayout) rootView, errorImage, errorTitle,
          errorDescription, errorActionButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // it throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
