/*
 * Gives one attendance row a base binding: two final text views plus an AttendanceRecord variable.
 * A subclass stores the record through the abstract setAttendance. The static factories inflate or
 * bind attendance_view through ViewDataBinding. The shorter overloads supply DataBindingUtil's
 * default component.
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

import com.raltarel.parent.R;
import com.raltarel.parent.attendance.models.AttendanceRecord;

/**
 * Base binding for attendance_view, one attendance row. The subclass binds the record's date.
 */
public abstract class AttendanceViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtIsStudentPresent;

  @Bindable
  protected AttendanceRecord mAttendance;

  protected AttendanceViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtDate, TextView txtIsStudentPresent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtDate = txtDate;
    this.txtIsStudentPresent = txtIsStudentPresent;
  }

  /**
   * Has no body here; the concrete subclass decides how a record, or null, reaches the views.
   */
  public abstract void setAttendance(@Nullable AttendanceRecord attendance);

  @Nullable
  public AttendanceRecord getAttendance() {
    return mAttendance;
  }

  @NonNull
  public static AttendanceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defaults the component and hands on to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttendanceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the row to root only when attachToRoot is true.
    return ViewDataBinding.<AttendanceViewBinding>inflateInternal(inflater, R.layout.attendance_view, root, attachToRoot, component);
  }

  @NonNull
  public static AttendanceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttendanceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the row gets no layout params from a container.
    return ViewDataBinding.<AttendanceViewBinding>inflateInternal(inflater, R.layout.attendance_view, null, false, component);
  }

  public static AttendanceViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AttendanceViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing attendance_view row instead of inflating one.
    return (AttendanceViewBinding)bind(component, view, R.layout.attendance_view);
  }
}
