/*
 * Holds the views of a form screen whose root is a LinearLayout: a button and an email text field.
 * bind checks the button's id and then the email field's id, and builds the holder only when both
 * are present; otherwise it throws with the missing id's name. Both inflate overloads inflate the
 * layout and then call bind.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltarel.parent.R;

public final class UnsubscribeFcmTokensActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnUnsubscribeFcmTokens;

  @NonNull
  public final EditText edtParentEmail;

  private UnsubscribeFcmTokensActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnUnsubscribeFcmTokens, @NonNull EditText edtParentEmail) {
    this.rootView = rootView;
    this.btnUnsubscribeFcmTokens = btnUnsubscribeFcmTokens;
    this.edtParentEmail = edtParentEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnsubscribeFcmTokensActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnsubscribeFcmTokensActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in the inflater call so a given parent only supplies layout params;
    // adding to it happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.unsubscribe_fcm_tokens_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnsubscribeFcmTokensActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves the id of the first missing view,
    // such as edtParentEmail when only the button exists.
    missingId: {
      id = R.id.btnUnsubscribeFcmTokens;
      Button btnUnsubscribeFcmTokens = ViewBindings.findChildViewById(rootView, id);
      if (btnUnsubscribeFcmTokens == null) {
        break missingId;
      }

      id = R.id.edtParentEmail;
      EditText edtParentEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtParentEmail == null) {
        break missingId;
      }

      // This cast needs the layout's root to be a LinearLayout.
      return new UnsubscribeFcmTokensActivityBinding((LinearLayout) rootView,
          btnUnsubscribeFcmTokens, edtParentEmail);
    }
    // getResourceName gives the full package:type/entry form, for example
    // "com.raltarel.parent:id/edtParentEmail".
    String missingId = rootView.getResources().getResourceName(id);
    // An absent required view ends in a NullPointerException rather than a null field, so both
    // public fields of a returned holder are set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
