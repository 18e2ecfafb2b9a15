/*
 * Abstract binding for the parent_handbook_fragment layout: it keeps final references to the
 * empty-state text, progress bar, list, toolbar binding and divider, plus a ParentHandbook in
 * mParentHandbook that a subclass sets. The inflate and bind overloads route to ViewDataBinding
 * with R.layout.parent_handbook_fragment, using DataBindingUtil.getDefaultComponent() where no
 * component is passed.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.parent.R;
import com.raltarel.parent.handbook.models.ParentHandbook;

public abstract class ParentHandbookFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView noDataFoundView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerParentHandbooks;

  /**
   * Binding of the included toolbar view, created by the subclass.
   */
  @NonNull
  public final CustomTopToolbarLayoutBinding topToolbar;

  @NonNull
  public final View viewDivider;

  /**
   * Null until setParentHandbook stores a value; getParentHandbook returns it as is.
   */
  @Bindable
  protected ParentHandbook mParentHandbook;

  /**
   * Views arrive in this parameter order from the subclass; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected ParentHandbookFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView noDataFoundView, ProgressBar progressBar,
      RecyclerView recyclerParentHandbooks, CustomTopToolbarLayoutBinding topToolbar,
      View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noDataFoundView = noDataFoundView;
    this.progressBar = progressBar;
    this.recyclerParentHandbooks = recyclerParentHandbooks;
    this.topToolbar = topToolbar;
    this.viewDivider = viewDivider;
  }

  /**
   * Implementations store the value in mParentHandbook so getParentHandbook can return it.
   */
  public abstract void setParentHandbook(@Nullable ParentHandbook parentHandbook);

  @Nullable
  public ParentHandbook getParentHandbook() {
    return mParentHandbook;
  }

  @NonNull
  public static ParentHandbookFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ParentHandbookFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; component may be null.
    return ViewDataBinding.<ParentHandbookFragmentBinding>inflateInternal(inflater, R.layout.parent_handbook_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ParentHandbookFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ParentHandbookFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view stays detached until the caller adds it.
    return ViewDataBinding.<ParentHandbookFragmentBinding>inflateInternal(inflater, R.layout.parent_handbook_fragment, null, false, component);
  }

  public static ParentHandbookFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ParentHandbookFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view's binding is not a ParentHandbookFragmentBinding.
    return (ParentHandbookFragmentBinding)bind(component, view, R.layout.parent_handbook_fragment);
  }
}
