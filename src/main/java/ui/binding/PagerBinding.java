package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.bravirex.metamap_sdk.ViewIds;

import o4.a_2;
import o4.b_2;

/**
 * Holder for a layout with a tab indicator and a ViewPager2. Both children are required.
 */
public final class PagerBinding implements a_2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TabLayout pageIndicator;

  @NonNull
  public final ViewPager2 rationalePager;

  private PagerBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull TabLayout pageIndicator, @NonNull ViewPager2 rationalePager) {
    this.rootView = rootView;
    this.container = container;
    this.pageIndicator = pageIndicator;
    this.rationalePager = rationalePager;
  }

  @NonNull
  public static PagerBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing id is reported below.
    int id;
    missingId: {
      // The root is reused as container, so container and rootView are one object. Only the two
      // child ids can ever be reported missing, and a non-ConstraintLayout root fails here first.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.pageIndicator;
      TabLayout pageIndicator = (TabLayout) b_2.a(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = ViewIds.rationaleMessagePager;
      ViewPager2 rationalePager = (ViewPager2) b_2.a(rootView, id);
      if (rationalePager == null) {
        break missingId;
      }

      return new PagerBinding((ConstraintLayout) rootView, container, pageIndicator,
          rationalePager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
