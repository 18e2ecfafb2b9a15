/*
 * Declares the view handles and the bindable handbook variable for the parent handbook layout,
 * plus static factories that inflate that layout or attach to an already inflated view. Every
 * inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.parent_handbook_view, so the data binding library picks the concrete subclass that is
 * returned. Callers supply the handbook through setParentHandbook, which subclasses implement to
 * schedule a rebind.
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
import com.raltarel.parent.commons.files.FilesRecyclerView;
import com.raltarel.parent.handbook.models.ParentHandbook;

@SuppressWarnings("unused")
public abstract class ParentHandbookViewBinding extends ViewDataBinding {
  @NonNull
  public final FilesRecyclerView filesRecyclerView;

  @NonNull
  public final TextView txtParentHandbookTitle;

  /**
   * Holds the last handbook passed to setParentHandbook, and getParentHandbook returns it
   * unchanged, so it is null until the setter has run.
   */
  @Bindable
  protected ParentHandbook mParentHandbook;

  protected ParentHandbookViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FilesRecyclerView filesRecyclerView, TextView txtParentHandbookTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filesRecyclerView = filesRecyclerView;
    this.txtParentHandbookTitle = txtParentHandbookTitle;
  }

  /**
   * The implementation below stores the value in mParentHandbook and marks the binding dirty, so
   * the title and file list are refreshed on the next rebind.
   */
  public abstract void setParentHandbook(@Nullable ParentHandbook parentHandbook);

  @Nullable
  public ParentHandbook getParentHandbook() {
    return mParentHandbook;
  }

  @NonNull
  public static ParentHandbookViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers can avoid the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ParentHandbookViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ParentHandbookViewBinding>inflateInternal(inflater, R.layout.parent_handbook_view, root, attachToRoot, component);
  }

  @NonNull
  public static ParentHandbookViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ParentHandbookViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so container layout params are not applied and the root is left
    // unattached.
    return ViewDataBinding.<ParentHandbookViewBinding>inflateInternal(inflater, R.layout.parent_handbook_view, null, false, component);
  }

  public static ParentHandbookViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ParentHandbookViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated parent_handbook_view layout, because the layout id
    // passed here decides which binding the library builds.
    return (ParentHandbookViewBinding)bind(component, view, R.layout.parent_handbook_view);
  }
}
