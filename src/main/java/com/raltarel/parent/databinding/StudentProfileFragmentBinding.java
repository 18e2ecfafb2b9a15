/*
 * Declares the data-binding holder for the student_profile_fragment layout. It exposes eleven
 * views, among them a progress bar, a no-data container with its message, an edit button and the
 * profile text fields, together with a bindable StudentProfile. Unlike the dialog bindings, its
 * variable is a StudentProfile model, not a StudentEntity. setStudent is abstract. Every inflate
 * and bind overload reaches ViewDataBinding with this layout's ID and uses DataBindingUtil's
 * default component unless the caller passes one.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.raltarel.parent.R;
import com.raltarel.parent.currentprofile.models.StudentProfile;

public abstract class StudentProfileFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnEditProfile;

  @NonNull
  public final ShapeableImageView headerStudentProfileImageView;

  /**
   * The public name is layout_2, while the constructor parameter is called layout; code reading
   * this view must use layout_2.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final ConstraintLayout noDataFoundView;

  @NonNull
  public final TextView noRecordFound;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView studentName;

  @NonNull
  public final ConstraintLayout studentProfileLayout;

  @NonNull
  public final TextView textParentProfile;

  @NonNull
  public final TextView txtDOB;

  @NonNull
  public final MaterialTextView txtRealClassTitle;

  /**
   * Holds the StudentProfile last given to setStudent. It is null until then, and getStudent
   * returns it as stored.
   */
  @Bindable
  protected StudentProfile mStudent;

  /**
   * Views arrive in the order of the public fields, and _localFieldCount is passed straight to
   * ViewDataBinding.
   */
  protected StudentProfileFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnEditProfile,
      ShapeableImageView headerStudentProfileImageView, LinearLayout layout,
      ConstraintLayout noDataFoundView, TextView noRecordFound, ProgressBar progressBar,
      TextView studentName, ConstraintLayout studentProfileLayout, TextView textParentProfile,
      TextView txtDOB, MaterialTextView txtRealClassTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEditProfile = btnEditProfile;
    this.headerStudentProfileImageView = headerStudentProfileImageView;
    // The parameter named layout is stored into layout_2.
    this.layout_2 = layout;
    this.noDataFoundView = noDataFoundView;
    this.noRecordFound = noRecordFound;
    this.progressBar = progressBar;
    this.studentName = studentName;
    this.studentProfileLayout = studentProfileLayout;
    this.textParentProfile = textParentProfile;
    this.txtDOB = txtDOB;
    this.txtRealClassTitle = txtRealClassTitle;
  }

  /**
   * Concrete subclasses supply this setter. It is the one way for callers to change mStudent
   * through the public API.
   */
  public abstract void setStudent(@Nullable StudentProfile student);

  @Nullable
  public StudentProfile getStudent() {
    return mStudent;
  }

  @NonNull
  public static StudentProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so this overload and the deprecated one share a single
    // inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static StudentProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StudentProfileFragmentBinding>inflateInternal(inflater, R.layout.student_profile_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static StudentProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the returned root is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static StudentProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // root null and attachToRoot false: layout params from a parent are not applied, and the
    // caller must attach getRoot().
    return ViewDataBinding.<StudentProfileFragmentBinding>inflateInternal(inflater, R.layout.student_profile_fragment, null, false, component);
  }

  @NonNull
  public static StudentProfileFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static StudentProfileFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from student_profile_fragment, whose ID is
    // passed to ViewDataBinding's bind.
    return (StudentProfileFragmentBinding)bind(component, view, R.layout.student_profile_fragment);
  }
}
