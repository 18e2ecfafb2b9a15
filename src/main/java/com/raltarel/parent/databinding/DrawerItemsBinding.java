/*
 * Declares the data-binding type for the drawer_items layout: public fields for its
 * ConstraintLayout root, a LinearLayout and eight TextViews, filled by a subclass through the
 * protected constructor. The static inflate and bind methods build no views themselves; they pass
 * R.layout.drawer_items to ViewDataBinding, which returns the concrete binding for that layout.
 * Overloads without a component use DataBindingUtil's default component, and the ones taking a
 * component are deprecated.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltarel.parent.R;

public abstract class DrawerItemsBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView txtAndroidVersion;

  @NonNull
  public final TextView txtAndroidVersion1;

  @NonNull
  public final TextView txtChangePassword;

  @NonNull
  public final TextView txtFAQ;

  @NonNull
  public final TextView txtHome;

  @NonNull
  public final TextView txtLogout;

  @NonNull
  public final TextView txtMySchool;

  @NonNull
  public final TextView txtParentProfile;

  /**
   * The views are stored as given with no null check, and _localFieldCount tells the base class
   * how many observed fields to track.
   */
  protected DrawerItemsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layout2, ConstraintLayout rootLayout, TextView txtAndroidVersion,
      TextView txtAndroidVersion1, TextView txtChangePassword, TextView txtFAQ, TextView txtHome,
      TextView txtLogout, TextView txtMySchool, TextView txtParentProfile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout_2 = layout2;
    this.rootLayout = rootLayout;
    this.txtAndroidVersion = txtAndroidVersion;
    this.txtAndroidVersion1 = txtAndroidVersion1;
    this.txtChangePassword = txtChangePassword;
    this.txtFAQ = txtFAQ;
    this.txtHome = txtHome;
    this.txtLogout = txtLogout;
    this.txtMySchool = txtMySchool;
    this.txtParentProfile = txtParentProfile;
  }

  @NonNull
  public static DrawerItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DrawerItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it, with attachToRoot deciding whether the new
    // views join root.
    return ViewDataBinding.<DrawerItemsBinding>inflateInternal(inflater, R.layout.drawer_items, root, attachToRoot, component);
  }

  @NonNull
  public static DrawerItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DrawerItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No root and no attach: the layout is inflated on its own, so its root gets no container
    // layout parameters.
    return ViewDataBinding.<DrawerItemsBinding>inflateInternal(inflater, R.layout.drawer_items, null, false, component);
  }

  public static DrawerItemsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DrawerItemsBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind picks the binding class by layout ID, and the cast expects a
    // DrawerItemsBinding, so view should be the root of an inflated drawer_items layout.
    return (DrawerItemsBinding)bind(component, view, R.layout.drawer_items);
  }
}
