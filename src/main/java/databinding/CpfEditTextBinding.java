/*
 * Finds the CPF input's error TextView and four EditTexts by id under the view given to bind. When
 * all five exist, it wraps them with that view through the private constructor, and getRoot hands
 * the same view back.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;

/**
 * Holds the views that CpfEditText inflates into itself. The layout is a merge, so the root is
 * the CpfEditText that bind is given.
 */
public final class CpfEditTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final EditText et1;

  @NonNull
  public final EditText et2;

  @NonNull
  public final EditText et3;

  @NonNull
  public final EditText et4;

  /**
   * Private, so bind is the only way to get an instance.
   */
  private CpfEditTextBinding(@NonNull View rootView, @NonNull TextView errorText,
      @NonNull EditText et1, @NonNull EditText et2, @NonNull EditText et3, @NonNull EditText et4) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.et1 = et1;
    this.et2 = et2;
    this.et3 = et3;
    this.et4 = et4;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first required view that is missing.
   */
  @NonNull
  public static CpfEditTextBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that was not
    // found. The block is left only by a break or by the return.
    missingId: {
      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.et1;
      EditText et1 = ViewBindings.findChildViewById(rootView, id);
      if (et1 == null) {
        break missingId;
      }

      id = R.id.et2;
      EditText et2 = ViewBindings.findChildViewById(rootView, id);
      if (et2 == null) {
        break missingId;
      }

      id = R.id.et3;
      EditText et3 = ViewBindings.findChildViewById(rootView, id);
      if (et3 == null) {
        break missingId;
      }

      id = R.id.et4;
      EditText et4 = ViewBindings.findChildViewById(rootView, id);
      if (et4 == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed.
      return new CpfEditTextBinding(rootView, errorText, et1, et2, et3, et4);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
