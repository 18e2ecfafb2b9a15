/*
 * Declares the annual calendar layout's binding: a files list, a title view, and the bound
 * AnnualCalendar that a subclass's setAnnualCalendar stores and renders. Its static inflate and
 * bind methods resolve the annual_calendar_view layout through ViewDataBinding. The overloads
 * without a component pass DataBindingUtil's default component.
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
import com.raltarel.parent.annualcalendar.models.AnnualCalendar;
import com.raltarel.parent.commons.files.FilesRecyclerView;

public abstract class AnnualCalendarViewBinding extends ViewDataBinding {
  @NonNull
  public final FilesRecyclerView filesRecyclerView;

  @NonNull
  public final TextView txtAnnualCalendarTitle;

  /**
   * Held here so getAnnualCalendar can return it; the subclass setter is what writes it.
   */
  @Bindable
  protected AnnualCalendar mAnnualCalendar;

  protected AnnualCalendarViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FilesRecyclerView filesRecyclerView, TextView txtAnnualCalendarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filesRecyclerView = filesRecyclerView;
    this.txtAnnualCalendarTitle = txtAnnualCalendarTitle;
  }

  public abstract void setAnnualCalendar(@Nullable AnnualCalendar annualCalendar);

  @Nullable
  public AnnualCalendar getAnnualCalendar() {
    return mAnnualCalendar;
  }

  @NonNull
  public static AnnualCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component path; the parent and the attach flag pass straight through.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AnnualCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AnnualCalendarViewBinding>inflateInternal(inflater, R.layout.annual_calendar_view, root, attachToRoot, component);
  }

  @NonNull
  public static AnnualCalendarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AnnualCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<AnnualCalendarViewBinding>inflateInternal(inflater, R.layout.annual_calendar_view, null, false, component);
  }

  @NonNull
  public static AnnualCalendarViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AnnualCalendarViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the view by the annual_calendar_view layout id and casts it to this
    // type.
    return (AnnualCalendarViewBinding)bind(component, view, R.layout.annual_calendar_view);
  }
}
