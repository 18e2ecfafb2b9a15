/*
 * Gives the annual calendar screen a base binding: five final view fields, set once by a subclass
 * constructor and then fixed. Callers obtain an instance through inflate, which builds a new
 * annual_calender_fragment tree, or through bind, which wraps a tree that already exists. Both
 * routes go through ViewDataBinding with R.layout.annual_calender_fragment. The overloads without
 * a component use DataBindingUtil's default component.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.parent.R;

/**
 * Base binding for annual_calender_fragment, with no variables.
 */
public abstract class AnnualCalenderFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView noDataFoundView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerAnnualCalendar;

  /**
   * A nested binding for the included toolbar rather than a View, so the toolbar's own views are
   * reached through its fields.
   */
  @NonNull
  public final CustomTopToolbarLayoutBinding topToolbar;

  @NonNull
  public final TextView txtNoDataFound;

  /**
   * The subclass passes the views it found, and each is kept in a final field.
   */
  protected AnnualCalenderFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView noDataFoundView, ProgressBar progressBar,
      RecyclerView recyclerAnnualCalendar, CustomTopToolbarLayoutBinding topToolbar,
      TextView txtNoDataFound) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noDataFoundView = noDataFoundView;
    this.progressBar = progressBar;
    this.recyclerAnnualCalendar = recyclerAnnualCalendar;
    this.topToolbar = topToolbar;
    this.txtNoDataFound = txtNoDataFound;
  }

  @NonNull
  public static AnnualCalenderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defaults the component and hands on to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AnnualCalenderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the new tree to root only when attachToRoot is true.
    return ViewDataBinding.<AnnualCalenderFragmentBinding>inflateInternal(inflater, R.layout.annual_calender_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AnnualCalenderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the two-argument form inflates a standalone tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AnnualCalenderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means no layout params are taken from a container.
    return ViewDataBinding.<AnnualCalenderFragmentBinding>inflateInternal(inflater, R.layout.annual_calender_fragment, null, false, component);
  }

  public static AnnualCalenderFragmentBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AnnualCalenderFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing annual_calender_fragment view; no new views are inflated.
    return (AnnualCalenderFragmentBinding)bind(component, view, R.layout.annual_calender_fragment);
  }
}
