/*
 * Wraps an inflated login_activity_new view tree and gives typed references to its sign-in button,
 * contact-number and password fields, their TextInputLayouts and the forgot-password text. Both
 * inflate overloads lead into bind, which looks up each child by id. The private constructor only
 * stores what bind found. A binding is built only when every looked-up view is present; otherwise
 * bind throws and names the first missing id, so callers never get a partly filled binding.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.raltarel.parent.R;

/**
 * View binding for login_activity_new. The root FrameLayout is containerLogin, the container that
 * LoginActivity adds ForgotPasswordFragment into.
 */
public final class LoginActivityNewBinding implements ViewBinding {
  /**
   * The same object as containerLogin, because bind passes rootView for both; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnSignIn;

  @NonNull
  public final FrameLayout containerLogin;

  @NonNull
  public final TextInputEditText edtContactNumber;

  @NonNull
  public final TextInputLayout edtContactNumberLayout;

  @NonNull
  public final TextInputEditText edtPassword;

  @NonNull
  public final TextInputLayout edtPasswordLayout;

  @NonNull
  public final TextView txtForgetPassword;

  private LoginActivityNewBinding(@NonNull FrameLayout rootView, @NonNull Button btnSignIn,
      @NonNull FrameLayout containerLogin, @NonNull TextInputEditText edtContactNumber,
      @NonNull TextInputLayout edtContactNumberLayout, @NonNull TextInputEditText edtPassword,
      @NonNull TextInputLayout edtPasswordLayout, @NonNull TextView txtForgetPassword) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.containerLogin = containerLogin;
    this.edtContactNumber = edtContactNumber;
    this.edtContactNumberLayout = edtContactNumberLayout;
    this.edtPassword = edtPassword;
    this.edtPasswordLayout = edtPasswordLayout;
    this.txtForgetPassword = txtForgetPassword;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false so the call returns the layout's own root
    // instead of parent, and bind then works on the FrameLayout. attachToParent may be true only
    // with a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.login_activity_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityNewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break out of this labeled block leaves id on
    // the view that was missing. For example, with no edtPassword in the tree, id is
    // R.id.edtPassword when control reaches the throw below.
    missingId: {
      id = R.id.btnSignIn;
      Button btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      // The root itself is the container, so it needs no lookup.
      FrameLayout containerLogin = (FrameLayout) rootView;

      id = R.id.edtContactNumber;
      TextInputEditText edtContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtContactNumber == null) {
        break missingId;
      }

      id = R.id.edtContactNumberLayout;
      TextInputLayout edtContactNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (edtContactNumberLayout == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      TextInputEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edtPasswordLayout;
      TextInputLayout edtPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (edtPasswordLayout == null) {
        break missingId;
      }

      id = R.id.txtForgetPassword;
      TextView txtForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtForgetPassword == null) {
        break missingId;
      }

      // This is reached only after all six lookups succeed. rootView is passed twice, as the root
      // and as containerLogin.
      return new LoginActivityNewBinding((FrameLayout) rootView, btnSignIn, containerLogin,
          edtContactNumber, edtContactNumberLayout, edtPassword, edtPasswordLayout,
          txtForgetPassword);
    }
    // getResourceName turns the id into its package:type/name form, so the message names the view
    // instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
