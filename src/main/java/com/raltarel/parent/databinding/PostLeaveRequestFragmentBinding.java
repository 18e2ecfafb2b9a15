/*
 * Holds typed references to every view of the leave request form: the request type spinner,
 * subject and reason fields, date labels, student header, apply button and an embedded top
 * toolbar. inflate builds the layout and hands its root to bind, which looks up each view by id in
 * a fixed order and creates the binding only when all of them are found. Unlike the data-bound
 * classes, it stores no model and pushes no values, so callers read and write the views directly
 * through the public fields.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputLayout;
import com.raltarel.parent.R;

@SuppressWarnings("unused")
public final class PostLeaveRequestFragmentBinding implements ViewBinding {
  /**
   * The inflated root, typed as ConstraintLayout because bind casts the given view to that class;
   * getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnApplyLeave;

  @NonNull
  public final Spinner dropDownRequestTypeSpinner;

  @NonNull
  public final EditText edtLeaveSubject;

  @NonNull
  public final TextInputLayout edtLeaveSubjectLayout;

  @NonNull
  public final TextInputLayout edtReasonDetail;

  @NonNull
  public final EditText edtReasonDetails;

  @NonNull
  public final TextInputLayout edtRequestTypeLayout;

  @NonNull
  public final ShapeableImageView headerStudentProfileImageView;

  @NonNull
  public final LinearLayout layoutSelectDateContainer;

  /**
   * Nested binding over the included toolbar layout, built in bind from the view found under
   * layoutTopToolbar.
   */
  @NonNull
  public final CustomTopToolbarLayoutBinding layoutTopToolbar;

  @NonNull
  public final ConstraintLayout profileLayout;

  @NonNull
  public final TextView txtFromDate;

  @NonNull
  public final TextView txtStudentClass;

  @NonNull
  public final TextView txtStudentName;

  @NonNull
  public final TextView txtToDate;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument.
   */
  private PostLeaveRequestFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnApplyLeave, @NonNull Spinner dropDownRequestTypeSpinner,
      @NonNull EditText edtLeaveSubject, @NonNull TextInputLayout edtLeaveSubjectLayout,
      @NonNull TextInputLayout edtReasonDetail, @NonNull EditText edtReasonDetails,
      @NonNull TextInputLayout edtRequestTypeLayout,
      @NonNull ShapeableImageView headerStudentProfileImageView,
      @NonNull LinearLayout layoutSelectDateContainer,
      @NonNull CustomTopToolbarLayoutBinding layoutTopToolbar,
      @NonNull ConstraintLayout profileLayout, @NonNull TextView txtFromDate,
      @NonNull TextView txtStudentClass, @NonNull TextView txtStudentName,
      @NonNull TextView txtToDate) {
    this.rootView = rootView;
    this.btnApplyLeave = btnApplyLeave;
    this.dropDownRequestTypeSpinner = dropDownRequestTypeSpinner;
    this.edtLeaveSubject = edtLeaveSubject;
    this.edtLeaveSubjectLayout = edtLeaveSubjectLayout;
    this.edtReasonDetail = edtReasonDetail;
    this.edtReasonDetails = edtReasonDetails;
    this.edtRequestTypeLayout = edtRequestTypeLayout;
    this.headerStudentProfileImageView = headerStudentProfileImageView;
    this.layoutSelectDateContainer = layoutSelectDateContainer;
    this.layoutTopToolbar = layoutTopToolbar;
    this.profileLayout = profileLayout;
    this.txtFromDate = txtFromDate;
    this.txtStudentClass = txtStudentClass;
    this.txtStudentName = txtStudentName;
    this.txtToDate = txtToDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostLeaveRequestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is not attached and container layout params
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostLeaveRequestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view afterwards; when attachToParent is true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.post_leave_request_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root given to bind must contain every required id, or bind throws.
    return bind(root);
  }

  @NonNull
  public static PostLeaveRequestFragmentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    // Each successful lookup falls through to the next; the first null breaks out of the block
    // with id still naming the missing view and skips the constructor call.
    missingId: {
      id = R.id.btnApplyLeave;
      TextView btnApplyLeave = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyLeave == null) {
        break missingId;
      }

      id = R.id.dropDownRequestTypeSpinner;
      Spinner dropDownRequestTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (dropDownRequestTypeSpinner == null) {
        break missingId;
      }

      id = R.id.edtLeaveSubject;
      EditText edtLeaveSubject = ViewBindings.findChildViewById(rootView, id);
      if (edtLeaveSubject == null) {
        break missingId;
      }

      id = R.id.edtLeaveSubjectLayout;
      TextInputLayout edtLeaveSubjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (edtLeaveSubjectLayout == null) {
        break missingId;
      }

      id = R.id.edtReasonDetail;
      TextInputLayout edtReasonDetail = ViewBindings.findChildViewById(rootView, id);
      if (edtReasonDetail == null) {
        break missingId;
      }

      id = R.id.edtReasonDetails;
      EditText edtReasonDetails = ViewBindings.findChildViewById(rootView, id);
      if (edtReasonDetails == null) {
        break missingId;
      }

      id = R.id.edtRequestTypeLayout;
      TextInputLayout edtRequestTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (edtRequestTypeLayout == null) {
        break missingId;
      }

      id = R.id.header_student_profile_image_view;
      ShapeableImageView headerStudentProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerStudentProfileImageView == null) {
        break missingId;
      }

      id = R.id.layoutSelectDateContainer;
      LinearLayout layoutSelectDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectDateContainer == null) {
        break missingId;
      }

      id = R.id.layoutTopToolbar;
      // Looked up as a plain View because CustomTopToolbarLayoutBinding.bind takes that view and
      // wraps it in the nested binding.
      View layoutTopToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopToolbar == null) {
        break missingId;
      }
      CustomTopToolbarLayoutBinding binding_layoutTopToolbar = CustomTopToolbarLayoutBinding.bind(layoutTopToolbar);

      id = R.id.profileLayout;
      ConstraintLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.txtFromDate;
      TextView txtFromDate = ViewBindings.findChildViewById(rootView, id);
      if (txtFromDate == null) {
        break missingId;
      }

      id = R.id.txtStudentClass;
      TextView txtStudentClass = ViewBindings.findChildViewById(rootView, id);
      if (txtStudentClass == null) {
        break missingId;
      }

      id = R.id.txtStudentName;
      TextView txtStudentName = ViewBindings.findChildViewById(rootView, id);
      if (txtStudentName == null) {
        break missingId;
      }

      id = R.id.txtToDate;
      TextView txtToDate = ViewBindings.findChildViewById(rootView, id);
      if (txtToDate == null) {
        break missingId;
      }

      // The cast assumes rootView is a ConstraintLayout; any other root type raises
      // ClassCastException here, even when every id is present.
      return new PostLeaveRequestFragmentBinding((ConstraintLayout) rootView, btnApplyLeave,
          dropDownRequestTypeSpinner, edtLeaveSubject, edtLeaveSubjectLayout, edtReasonDetail,
          edtReasonDetails, edtRequestTypeLayout, headerStudentProfileImageView,
          layoutSelectDateContainer, binding_layoutTopToolbar, profileLayout, txtFromDate,
          txtStudentClass, txtStudentName, txtToDate);
    }
    // Example: if txtFromDate is absent, id still holds R.id.txtFromDate, and getResourceName
    // turns it into a full name of the form package:id/txtFromDate for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
