/*
 * Gives typed access to a ConstraintLayout screen with primary and secondary icon buttons and a
 * main image. It also holds a validity row made of a LinearLayout, a symbol image and a text view,
 * plus a hint title, four hint texts, and title and subtitle text. bind resolves thirteen child
 * ids in an order sorted by id name and builds the instance only when all are present. The first
 * absent id in that order is named in the exception. layout is the root itself, so it and getRoot
 * return the same object.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.MetamapIconButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MetamapFragmentPorHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetamapIconButton btnActionPrimary;

  /**
   * The two buttons are separate lookups, so a layout with only the primary one fails on
   * btnActionSecondary.
   */
  @NonNull
  public final MetamapIconButton btnActionSecondary;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView ivMain;

  @NonNull
  public final ImageView ivValidityHintSymbol;

  /**
   * This view must be a LinearLayout; a view of another class with this id fails the inferred
   * cast.
   */
  @NonNull
  public final LinearLayout llValidityHint;

  /**
   * The four hint fields are independent lookups. Their check order follows the id names, not the
   * hint numbers: first, fourth, then second and third.
   */
  @NonNull
  public final TextView tvFirstHint;

  @NonNull
  public final TextView tvFourthHint;

  @NonNull
  public final TextView tvHintTitle;

  @NonNull
  public final TextView tvSecondHint;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvThirdHint;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValidityHint;

  private MetamapFragmentPorHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetamapIconButton btnActionPrimary,
      @NonNull MetamapIconButton btnActionSecondary, @NonNull ConstraintLayout layout,
      @NonNull ImageView ivMain, @NonNull ImageView ivValidityHintSymbol,
      @NonNull LinearLayout llValidityHint, @NonNull TextView tvFirstHint,
      @NonNull TextView tvFourthHint, @NonNull TextView tvHintTitle,
      @NonNull TextView tvSecondHint, @NonNull TextView tvSubtitle,
      @NonNull TextView tvThirdHint, @NonNull TextView tvTitle,
      @NonNull TextView tvValidityHint) {
    this.rootView = rootView;
    this.btnActionPrimary = btnActionPrimary;
    this.btnActionSecondary = btnActionSecondary;
    this.layout = layout;
    this.ivMain = ivMain;
    this.ivValidityHintSymbol = ivValidityHintSymbol;
    this.llValidityHint = llValidityHint;
    this.tvFirstHint = tvFirstHint;
    this.tvFourthHint = tvFourthHint;
    this.tvHintTitle = tvHintTitle;
    this.tvSecondHint = tvSecondHint;
    this.tvSubtitle = tvSubtitle;
    this.tvThirdHint = tvThirdHint;
    this.tvTitle = tvTitle;
    this.tvValidityHint = tvValidityHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetamapFragmentPorHintBinding bind(@NonNull View rootView) {
    // id holds the id currently being checked and is what the error message reports after a break.
    int id;
    missingId: {
      id = R.id.btnActionPrimary;
      // The generic lookup takes its type from the local; a view with this id that is not a
      // MetamapIconButton throws ClassCastException rather than the missing-view error.
      MetamapIconButton btnActionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnActionPrimary == null) {
        break missingId;
      }

      id = R.id.btnActionSecondary;
      MetamapIconButton btnActionSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnActionSecondary == null) {
        break missingId;
      }

      // The root cast comes after both button lookups. An absent button is reported before a root
      // of the wrong type fails here with ClassCastException.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.ivMain;
      ImageView ivMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.ivValidityHintSymbol;
      ImageView ivValidityHintSymbol = ViewBindings.findChildViewById(rootView, id);
      if (ivValidityHintSymbol == null) {
        break missingId;
      }

      id = R.id.llValidityHint;
      LinearLayout llValidityHint = ViewBindings.findChildViewById(rootView, id);
      if (llValidityHint == null) {
        break missingId;
      }

      id = R.id.tvFirstHint;
      TextView tvFirstHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstHint == null) {
        break missingId;
      }

      // tvFourthHint is looked up before tvSecondHint. If both are absent, the message names
      // tvFourthHint.
      id = R.id.tvFourthHint;
      TextView tvFourthHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFourthHint == null) {
        break missingId;
      }

      id = R.id.tvHintTitle;
      TextView tvHintTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHintTitle == null) {
        break missingId;
      }

      id = R.id.tvSecondHint;
      TextView tvSecondHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondHint == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvThirdHint;
      TextView tvThirdHint = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdHint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // tvValidityHint is checked last, so it is reported only when every other view is present.
      id = R.id.tvValidityHint;
      TextView tvValidityHint = ViewBindings.findChildViewById(rootView, id);
      if (tvValidityHint == null) {
        break missingId;
      }

      // This is reached only after all thirteen lookups succeed; the cast root is passed both as
      // rootView and as layout.
      return new MetamapFragmentPorHintBinding((ConstraintLayout) rootView, btnActionPrimary,
          btnActionSecondary, layout, ivMain, ivValidityHintSymbol, llValidityHint, tvFirstHint,
          tvFourthHint, tvHintTitle, tvSecondHint, tvSubtitle, tvThirdHint, tvTitle,
          tvValidityHint);
    }
    // Example: without ivValidityHintSymbol, the message ends in ":id/ivValidityHintSymbol", and
    // llValidityHint and the later ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
