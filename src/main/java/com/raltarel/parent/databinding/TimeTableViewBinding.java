/*
 * Declares the data-bound holder for one timetable item: an image view field plus a bindable
 * timetable property whose setter a subclass must supply. Every static inflate and bind overload
 * routes to the library's inflateInternal or bind for the time_table_view layout. The short forms
 * fill in the default binding component, while the component-taking forms are deprecated.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltarel.parent.R;
import com.raltarel.parent.timetable.models.TimeTable;

public abstract class TimeTableViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView img;

  @Bindable
  protected TimeTable mTimeTable;

  protected TimeTableViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView img) {
    super(_bindingComponent, _root, _localFieldCount);
    this.img = img;
  }

  /**
   * The implementation stores the value in mTimeTable, which getTimeTable returns, then marks it
   * dirty and requests a rebind.
   */
  public abstract void setTimeTable(@Nullable TimeTable timeTable);

  @Nullable
  public TimeTable getTimeTable() {
    return mTimeTable;
  }

  @NonNull
  public static TimeTableViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimeTableViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the library creates for it,
    // typed as this class.
    return ViewDataBinding.<TimeTableViewBinding>inflateInternal(inflater, R.layout.time_table_view, root, attachToRoot, component);
  }

  @NonNull
  public static TimeTableViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimeTableViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TimeTableViewBinding>inflateInternal(inflater, R.layout.time_table_view, null, false, component);
  }

  @NonNull
  public static TimeTableViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimeTableViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create for this view, and the result is
    // cast down to this type.
    return (TimeTableViewBinding)bind(component, view, R.layout.time_table_view);
  }
}
