/*
 * Finds the four views of a required-document row by id once and keeps them in final fields, so
 * callers skip repeated lookups. inflate builds the row layout and passes its root to bind. bind
 * checks the views in a fixed order and stops at the first one that is missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;

/**
 * Binding for one row of the required documents list.
 */
public final class DocumentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDocument;

  @NonNull
  public final TextView tvDocIndex;

  @NonNull
  public final TextView tvDocName;

  @NonNull
  public final TextView tvOrDoc;

  private DocumentItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDocument,
      @NonNull TextView tvDocIndex, @NonNull TextView tvDocName, @NonNull TextView tvOrDoc) {
    this.rootView = rootView;
    this.ivDocument = ivDocument;
    this.tvDocIndex = tvDocIndex;
    this.tvDocName = tvDocName;
    this.tvOrDoc = tvOrDoc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and then adds the view itself, so bind always receives the
    // row root, not the parent. parent may be null only when attachToParent is false; otherwise
    // addView throws.
    View root = inflater.inflate(R.layout.metamap_item_required_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required view that is missing.
   */
  @NonNull
  public static DocumentItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out while id still holds that view's id,
    // and the message below names it. For example, if tvDocName is absent, id is R.id.tvDocName.
    missingId: {
      id = R.id.ivDocument;
      ImageView ivDocument = ViewBindings.findChildViewById(rootView, id);
      if (ivDocument == null) {
        break missingId;
      }

      id = R.id.tvDocIndex;
      TextView tvDocIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvDocIndex == null) {
        break missingId;
      }

      id = R.id.tvDocName;
      TextView tvDocName = ViewBindings.findChildViewById(rootView, id);
      if (tvDocName == null) {
        break missingId;
      }

      id = R.id.tvOrDoc;
      TextView tvOrDoc = ViewBindings.findChildViewById(rootView, id);
      if (tvOrDoc == null) {
        break missingId;
      }

      // The cast requires the row root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DocumentItemBinding((ConstraintLayout) rootView, ivDocument, tvDocIndex, tvDocName,
          tvOrDoc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
