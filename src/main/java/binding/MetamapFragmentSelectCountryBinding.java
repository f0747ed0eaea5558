/*
 * View binding for a ConstraintLayout root with seven required children. bind looks up each child
 * by id in a fixed order and stops at the first one that is missing, throwing a
 * NullPointerException that names its resource. When all are found, it casts the root and builds
 * the binding, and the final fields never change after that.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.UnderlineTextView;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of the document country selection layout.
 */
public final class MetamapFragmentSelectCountryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final ImageView ivMain;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvDocument;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final UnderlineTextView utvSkip;

  /**
   * Private, so instances come only from bind, which has already checked every view.
   */
  private MetamapFragmentSelectCountryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnNext, @NonNull ImageView ivMain, @NonNull ProgressBar progressBar,
      @NonNull TextView tvCountry, @NonNull TextView tvDocument, @NonNull TextView tvRegion,
      @NonNull UnderlineTextView utvSkip) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivMain = ivMain;
    this.progressBar = progressBar;
    this.tvCountry = tvCountry;
    this.tvDocument = tvDocument;
    this.tvRegion = tvRegion;
    this.utvSkip = utvSkip;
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
  public static MetamapFragmentSelectCountryBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // missing.
    int id;
    // A labeled block: break jumps past the return to the throw below, which is the only way out
    // other than success.
    missingId: {
      // Lookups run in field order, and that order decides the report: if both tvCountry and
      // utvSkip are absent, tvCountry is named and utvSkip is never searched.
      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.ivMain;
      ImageView ivMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvCountry;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvDocument;
      TextView tvDocument = ViewBindings.findChildViewById(rootView, id);
      if (tvDocument == null) {
        break missingId;
      }

      id = R.id.tvRegion;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.utvSkip;
      UnderlineTextView utvSkip = ViewBindings.findChildViewById(rootView, id);
      if (utvSkip == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a root of another type throws
      // ClassCastException here.
      return new MetamapFragmentSelectCountryBinding((ConstraintLayout) rootView, btnNext, ivMain,
          progressBar, tvCountry, tvDocument, tvRegion, utvSkip);
    }
    // getResourceName gives the full package:type/entry name, so the message shows which layout id
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
