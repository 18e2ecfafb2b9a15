/*
 * Binds the forget_password_fragment layout: a ConstraintLayout root with an EditText, a
 * TextInputLayout, a send button, a progress bar, an image and two text views. inflate creates the
 * layout and passes its root to bind, which fetches the seven views by ID in a fixed order. The
 * first one not found ends the search and is reported by resource name in a NullPointerException,
 * so a returned binding has every field filled.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.raltarel.parent.R;

public final class ForgetPasswordFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSendEmail;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final TextInputLayout edtPasswordLayout;

  @NonNull
  public final ImageView imgForgotPassword;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtForgetPassword;

  @NonNull
  public final TextView txtForgotPasswordMessage;

  private ForgetPasswordFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSendEmail, @NonNull EditText edtEmail,
      @NonNull TextInputLayout edtPasswordLayout, @NonNull ImageView imgForgotPassword,
      @NonNull ProgressBar progressBar, @NonNull TextView txtForgetPassword,
      @NonNull TextView txtForgotPasswordMessage) {
    this.rootView = rootView;
    this.btnSendEmail = btnSendEmail;
    this.edtEmail = edtEmail;
    this.edtPasswordLayout = edtPasswordLayout;
    this.imgForgotPassword = imgForgotPassword;
    this.progressBar = progressBar;
    this.txtForgetPassword = txtForgetPassword;
    this.txtForgotPasswordMessage = txtForgotPasswordMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); the root's layout_ attributes are dropped since
    // there is no parent to read them against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind needs, not
    // parent.
    View root = inflater.inflate(R.layout.forget_password_fragment, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgetPasswordFragmentBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its ID for the error message.
    int id;
    missingId: {
      // Order matters only for the report: if btnSendEmail and progressBar are both absent, the
      // message names btnSendEmail.
      id = R.id.btnSendEmail;
      AppCompatButton btnSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnSendEmail == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      EditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edtPasswordLayout;
      // findChildViewById returns a generic type, so a view with this ID but of another class
      // fails with ClassCastException at this assignment rather than returning null.
      TextInputLayout edtPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (edtPasswordLayout == null) {
        break missingId;
      }

      id = R.id.imgForgotPassword;
      ImageView imgForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (imgForgotPassword == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txtForgetPassword;
      TextView txtForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtForgetPassword == null) {
        break missingId;
      }

      id = R.id.txtForgotPasswordMessage;
      TextView txtForgotPasswordMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtForgotPasswordMessage == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new ForgetPasswordFragmentBinding((ConstraintLayout) rootView, btnSendEmail, edtEmail,
          edtPasswordLayout, imgForgotPassword, progressBar, txtForgetPassword,
          txtForgotPasswordMessage);
    }
    // The message carries the full resource name, for example
    // "com.raltarel.parent:id/progressBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
