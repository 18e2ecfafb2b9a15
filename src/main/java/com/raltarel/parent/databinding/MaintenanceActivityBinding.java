/*
 * Declares the typed view references for maintenance_activity and one bindable Maintenance
 * variable, and leaves its setter to MaintenanceActivityBindingImpl. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id. The
 * overloads without a component argument first fetch DataBindingUtil's default component. The
 * subclass constructor supplies the three views in parameter order.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltarel.parent.R;
import com.raltarel.parent.maintenance.model.Maintenance;

/**
 * Base binding for maintenance_activity. The activity fills the views itself; the variable is only
 * stored.
 */
public abstract class MaintenanceActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgMaintenance;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView txtNoticeTitle;

  /**
   * Written only through setMaintenance and read back by getMaintenance; it stays null until a
   * value is set.
   */
  @Bindable
  protected Maintenance mMaintenance;

  protected MaintenanceActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgMaintenance, TextView message, TextView txtNoticeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgMaintenance = imgMaintenance;
    this.message = message;
    this.txtNoticeTitle = txtNoticeTitle;
  }

  public abstract void setMaintenance(@Nullable Maintenance maintenance);

  @Nullable
  public Maintenance getMaintenance() {
    return mMaintenance;
  }

  @NonNull
  public static MaintenanceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The inflated layout is added to root only when attachToRoot is true. The binding is returned
    // either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaintenanceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MaintenanceActivityBinding>inflateInternal(inflater, R.layout.maintenance_activity, root, attachToRoot, component);
  }

  @NonNull
  public static MaintenanceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaintenanceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MaintenanceActivityBinding>inflateInternal(inflater, R.layout.maintenance_activity, null, false, component);
  }

  public static MaintenanceActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaintenanceActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view that is already inflated. The view must come from
    // maintenance_activity for the cast to hold.
    return (MaintenanceActivityBinding)bind(component, view, R.layout.maintenance_activity);
  }
}
