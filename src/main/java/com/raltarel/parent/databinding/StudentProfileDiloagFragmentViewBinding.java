/*
 * Declares the data-binding holder for the student_profile_diloag_fragment_view layout, which
 * exposes a profile image, a class title and a student name plus a bindable StudentEntity.
 * setStudent is abstract and is implemented in the Impl class, which turns the entity into the two
 * texts. Every inflate and bind overload ends in a ViewDataBinding call with this layout's ID,
 * using the default component unless one is supplied.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.raltarel.parent.R;
import com.raltarel.parent.commons.storage.db.StudentEntity;

public abstract class StudentProfileDiloagFragmentViewBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView studentProfile;

  @NonNull
  public final TextView txtClassTitle;

  @NonNull
  public final TextView txtStudentName;

  /**
   * The last StudentEntity passed to setStudent, or null before any call. getStudent returns this
   * reference unchanged.
   */
  @Bindable
  protected StudentEntity mStudent;

  /**
   * The three views arrive in the order of the public fields, and _localFieldCount goes straight
   * to ViewDataBinding.
   */
  protected StudentProfileDiloagFragmentViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeableImageView studentProfile, TextView txtClassTitle,
      TextView txtStudentName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.studentProfile = studentProfile;
    this.txtClassTitle = txtClassTitle;
    this.txtStudentName = txtStudentName;
  }

  /**
   * The shown implementation records the entity, flags it dirty and schedules a rebind that
   * refreshes txtClassTitle and txtStudentName.
   */
  public abstract void setStudent(@Nullable StudentEntity student);

  @Nullable
  public StudentEntity getStudent() {
    return mStudent;
  }

  @NonNull
  public static StudentProfileDiloagFragmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static StudentProfileDiloagFragmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns its binding. root and attachToRoot behave
    // as in LayoutInflater.inflate.
    return ViewDataBinding.<StudentProfileDiloagFragmentViewBinding>inflateInternal(inflater, R.layout.student_profile_diloag_fragment_view, root, attachToRoot, component);
  }

  @NonNull
  public static StudentProfileDiloagFragmentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static StudentProfileDiloagFragmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation with no parent and no attachment, so the caller must place getRoot() in the
    // hierarchy.
    return ViewDataBinding.<StudentProfileDiloagFragmentViewBinding>inflateInternal(inflater, R.layout.student_profile_diloag_fragment_view, null, false, component);
  }

  @NonNull
  public static StudentProfileDiloagFragmentViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static StudentProfileDiloagFragmentViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding found for this layout ID; the view must come from
    // student_profile_diloag_fragment_view.
    return (StudentProfileDiloagFragmentViewBinding)bind(component, view, R.layout.student_profile_diloag_fragment_view);
  }
}
