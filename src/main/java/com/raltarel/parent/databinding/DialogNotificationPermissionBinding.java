/*
 * Binds the dialog_notification_permission layout, whose LinearLayout root holds a single button.
 * With only one view to find, bind checks it directly instead of breaking out of a labeled block.
 * If the button is not under the root, it throws a NullPointerException carrying the resource
 * name.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltarel.parent.R;

public final class DialogNotificationPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGrantPermission;

  private DialogNotificationPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnGrantPermission) {
    this.rootView = rootView;
    this.btnGrantPermission = btnGrantPermission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout itself; the optional attach happens
    // next, and with attachToParent true a null parent fails on addView.
    View root = inflater.inflate(R.layout.dialog_notification_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationPermissionBinding bind(@NonNull View rootView) {
    int id = R.id.btnGrantPermission;
    // findChildViewById searches only the children of rootView, so the root itself is not matched
    // even if it carries this ID.
    Button btnGrantPermission = ViewBindings.findChildViewById(rootView, id);
    if (btnGrantPermission == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new DialogNotificationPermissionBinding((LinearLayout) rootView, btnGrantPermission);
  }
}
