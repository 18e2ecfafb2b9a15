/*
 * Gives the attendance screen a base binding: seven final view fields, including the included
 * toolbar's own binding, set once by a subclass constructor. inflate builds a new
 * attendance_fragment tree, and bind wraps a tree that already exists. Each path goes through
 * ViewDataBinding with R.layout.attendance_fragment. The overloads without a component use
 * DataBindingUtil's default component. The layout has no variables, so there are no setters or
 * getters beyond the fields.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.raltarel.parent.R;

/**
 * Base binding for attendance_fragment, with no variables.
 */
public abstract class AttendanceFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Spinner dropDownSelectMonth;

  @NonNull
  public final ShapeableImageView headerStudentProfileImageView;

  /**
   * Binding of the included toolbar layout, not a View; the toolbar's views are reached through
   * its fields.
   */
  @NonNull
  public final CustomTopToolbarLayoutBinding layoutAttendanceToolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerStudents;

  @NonNull
  public final TextView txtStudentClass;

  @NonNull
  public final TextView txtStudentName;

  /**
   * Parameters follow the field order; the subclass passes each view positionally, so two
   * TextViews swapped here would compile but bind the wrong view.
   */
  protected AttendanceFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Spinner dropDownSelectMonth, ShapeableImageView headerStudentProfileImageView,
      CustomTopToolbarLayoutBinding layoutAttendanceToolbar, ProgressBar progressBar,
      RecyclerView recyclerStudents, TextView txtStudentClass, TextView txtStudentName) {
    // The base class keeps the component and root; the views are stored after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.dropDownSelectMonth = dropDownSelectMonth;
    this.headerStudentProfileImageView = headerStudentProfileImageView;
    this.layoutAttendanceToolbar = layoutAttendanceToolbar;
    this.progressBar = progressBar;
    this.recyclerStudents = recyclerStudents;
    this.txtStudentClass = txtStudentClass;
    this.txtStudentName = txtStudentName;
  }

  @NonNull
  public static AttendanceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defaults the component and hands on to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttendanceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the new tree to root only when attachToRoot is true.
    return ViewDataBinding.<AttendanceFragmentBinding>inflateInternal(inflater, R.layout.attendance_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AttendanceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the tree is inflated standalone.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttendanceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means no layout params come from a container.
    return ViewDataBinding.<AttendanceFragmentBinding>inflateInternal(inflater, R.layout.attendance_fragment, null, false, component);
  }

  public static AttendanceFragmentBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AttendanceFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing attendance_fragment view rather than inflating one.
    return (AttendanceFragmentBinding)bind(component, view, R.layout.attendance_fragment);
  }
}
