/*
 * Gives typed access to an inflated layout's language list and start button: bind finds both under
 * the given root, casts the root to ConstraintLayout and hands all three to the private
 * constructor, and getRoot returns that root.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of the language selection layout.
 */
public final class MetamapFragmentSelectLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView languagesList;

  @NonNull
  public final MaterialButton startButton;

  private MetamapFragmentSelectLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView languagesList, @NonNull MaterialButton startButton) {
    this.rootView = rootView;
    this.languagesList = languagesList;
    this.startButton = startButton;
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
  public static MetamapFragmentSelectLanguageBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; Java requires it set before every break out of the
    // block.
    int id;
    missingId: {
      id = R.id.languagesList;
      RecyclerView languagesList = ViewBindings.findChildViewById(rootView, id);
      if (languagesList == null) {
        break missingId;
      }

      // Checked after the list, so when both are absent the error names languagesList.
      id = R.id.startButton;
      MaterialButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a non-ConstraintLayout root throws
      // ClassCastException here.
      return new MetamapFragmentSelectLanguageBinding((ConstraintLayout) rootView, languagesList,
          startButton);
    }
    // Reached only by break; getResourceName turns the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
