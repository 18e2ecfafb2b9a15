/*
 * Declares the data-binding holder for the student_profile_dialog_fragment layout: eight view
 * fields plus a bindable StudentEntity that drives the displayed text. The class is abstract and
 * leaves setStudent to a subclass. Its static inflate and bind methods go through ViewDataBinding,
 * which supplies the concrete binding for the layout ID. The non-deprecated overloads pass
 * DataBindingUtil.getDefaultComponent(). The deprecated ones take the component as an Object and
 * forward it unchanged.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.raltarel.parent.R;
import com.raltarel.parent.commons.storage.db.StudentEntity;

public abstract class StudentProfileDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ShapeableImageView headerStudentProfileImageView;

  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final RecyclerView recyclerStudents;

  @NonNull
  public final TextView txtStudentClassTitle;

  @NonNull
  public final TextView txtStudentName;

  @NonNull
  public final TextView txtSwitchProfile;

  @NonNull
  public final TextView txtViewStudentProfile;

  /**
   * Backing store for the student variable. The subclass setter writes it and getStudent reads it
   * back, and it may be null.
   */
  @Bindable
  protected StudentEntity mStudent;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track. The implementation
   * in this package passes 0, since the student is not observed for changes.
   */
  protected StudentProfileDialogFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, ShapeableImageView headerStudentProfileImageView,
      LinearLayout profileLayout, RecyclerView recyclerStudents, TextView txtStudentClassTitle,
      TextView txtStudentName, TextView txtSwitchProfile, TextView txtViewStudentProfile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.headerStudentProfileImageView = headerStudentProfileImageView;
    this.profileLayout = profileLayout;
    this.recyclerStudents = recyclerStudents;
    this.txtStudentClassTitle = txtStudentClassTitle;
    this.txtStudentName = txtStudentName;
    this.txtSwitchProfile = txtSwitchProfile;
    this.txtViewStudentProfile = txtViewStudentProfile;
  }

  /**
   * The implementation shown stores the value in mStudent, sets its dirty bit, notifies listeners
   * and schedules a rebind, so the name and class title views update.
   */
  public abstract void setStudent(@Nullable StudentEntity student);

  @Nullable
  public StudentEntity getStudent() {
    return mStudent;
  }

  @NonNull
  public static StudentProfileDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so both entry points
    // share one inflation call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static StudentProfileDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StudentProfileDialogFragmentBinding>inflateInternal(inflater, R.layout.student_profile_dialog_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static StudentProfileDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no root and no attachment; the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static StudentProfileDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StudentProfileDialogFragmentBinding>inflateInternal(inflater, R.layout.student_profile_dialog_fragment, null, false, component);
  }

  @NonNull
  public static StudentProfileDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static StudentProfileDialogFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding's bind looks up the binding for this layout ID. The cast relies on the view
    // having been inflated from student_profile_dialog_fragment.
    return (StudentProfileDialogFragmentBinding)bind(component, view, R.layout.student_profile_dialog_fragment);
  }
}
