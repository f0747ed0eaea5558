/*
 * Binds a rationale screen's layout. bind takes an inflated root ConstraintLayout, looks up a
 * TabLayout and a ViewPager2 below it, and returns a holder of all three in final fields; getRoot
 * gives the root back. A missing child ends bind with a NullPointerException naming its resource,
 * so a caller gets either a full binding or none.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.bravirex.metamap_sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MetamapFragmentVideoKycRationaleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TabLayout pageIndicator;

  @NonNull
  public final ViewPager2 rationalePager;

  /**
   * Private, so bind is the only way to build one; container and rootView receive the same root
   * object.
   */
  private MetamapFragmentVideoKycRationaleBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull TabLayout pageIndicator, @NonNull ViewPager2 rationalePager) {
    this.rootView = rootView;
    this.container = container;
    this.pageIndicator = pageIndicator;
    this.rationalePager = rationalePager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetamapFragmentVideoKycRationaleBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing id is reported below.
    int id;
    missingId: {
      // The root doubles as container, and a root of another class fails here with
      // ClassCastException before any child is searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.pageIndicator;
      TabLayout pageIndicator = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.rationaleMessagePager;
      ViewPager2 rationalePager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (rationalePager == null) {
        break missingId;
      }

      return new MetamapFragmentVideoKycRationaleBinding((ConstraintLayout) rootView, container, pageIndicator,
          rationalePager);
    }
    // Reached only through break. For example, a layout lacking rationaleMessagePager leaves id at
    // that value, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
