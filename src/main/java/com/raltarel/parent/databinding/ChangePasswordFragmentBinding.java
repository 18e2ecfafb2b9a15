/*
 * View binding for change_password_fragment, with no data variables. It holds the root
 * ConstraintLayout and typed references to the submit button, the three password fields, the
 * divider, the image and the progress bar, plus the included toolbar's own binding. inflate only
 * inflates the layout and optionally attaches it. bind performs the lookups and fails fast with
 * the resource name of the first view it cannot find.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltarel.parent.R;

public final class ChangePasswordFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmitPassword;

  /**
   * Binding of the included toolbar layout, built from the view found under changePasswordToolbar.
   */
  @NonNull
  public final CustomTopToolbarLayoutBinding changePasswordToolbar;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText edtCurrentPassword;

  @NonNull
  public final EditText edtNewPassword;

  @NonNull
  public final EditText edtReenterNewPassword;

  @NonNull
  public final ImageView imgChangePassword;

  @NonNull
  public final ProgressBar progressBar;

  private ChangePasswordFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSubmitPassword, @NonNull CustomTopToolbarLayoutBinding changePasswordToolbar,
      @NonNull View divider, @NonNull EditText edtCurrentPassword,
      @NonNull EditText edtNewPassword, @NonNull EditText edtReenterNewPassword,
      @NonNull ImageView imgChangePassword, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.btnSubmitPassword = btnSubmitPassword;
    this.changePasswordToolbar = changePasswordToolbar;
    this.divider = divider;
    this.edtCurrentPassword = edtCurrentPassword;
    this.edtNewPassword = edtNewPassword;
    this.edtReenterNewPassword = edtReenterNewPassword;
    this.imgChangePassword = imgChangePassword;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against a container and the view
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches afterward, so the returned root is the
    // inflated view itself rather than the parent. Passing attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.change_password_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePasswordFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching. When a view is missing, the break leaves id naming
    // exactly that view for the message below.
    missingId: {
      id = R.id.btnSubmitPassword;
      Button btnSubmitPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitPassword == null) {
        break missingId;
      }

      id = R.id.changePasswordToolbar;
      View changePasswordToolbar = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordToolbar == null) {
        break missingId;
      }
      // The toolbar's own bind resolves the views inside the included layout and can itself throw
      // for a view missing there.
      CustomTopToolbarLayoutBinding binding_changePasswordToolbar = CustomTopToolbarLayoutBinding.bind(changePasswordToolbar);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edtCurrentPassword;
      EditText edtCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtCurrentPassword == null) {
        break missingId;
      }

      id = R.id.edtNewPassword;
      EditText edtNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtNewPassword == null) {
        break missingId;
      }

      id = R.id.edtReenterNewPassword;
      EditText edtReenterNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtReenterNewPassword == null) {
        break missingId;
      }

      id = R.id.imgChangePassword;
      ImageView imgChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (imgChangePassword == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all eight lookups have succeeded.
      return new ChangePasswordFragmentBinding((ConstraintLayout) rootView, btnSubmitPassword,
          binding_changePasswordToolbar, divider, edtCurrentPassword, edtNewPassword,
          edtReenterNewPassword, imgChangePassword, progressBar);
    }
    // Turns the numeric id into its resource name, so a missing edtNewPassword is reported by name
    // rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
