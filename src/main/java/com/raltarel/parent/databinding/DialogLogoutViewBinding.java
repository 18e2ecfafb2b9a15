/*
 * Binds the dialog_logout_view layout: a LinearLayout root with cancel and logout buttons and
 * message and title text views. inflate builds the layout, optionally adds it to a parent and
 * passes the root to bind. bind resolves the four views in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find, so a returned binding has every field
 * set.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltarel.parent.R;

public final class DialogLogoutViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  private DialogLogoutViewBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnLogout, @NonNull TextView dialogMessage, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnLogout = btnLogout;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogoutViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes are not applied, and the caller must place
    // getRoot() in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogoutViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater read the root's layout_ attributes
    // against that parent while still returning the layout root.
    View root = inflater.inflate(R.layout.dialog_logout_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoutViewBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its ID for the error message.
    int id;
    missingId: {
      // The lookup order only decides which ID is reported: if both buttons are absent, btn_cancel
      // is named.
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the inflated root is not a LinearLayout.
      return new DialogLogoutViewBinding((LinearLayout) rootView, btnCancel, btnLogout,
          dialogMessage, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
