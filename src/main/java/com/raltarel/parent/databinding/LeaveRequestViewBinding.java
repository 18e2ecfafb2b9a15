/*
 * Declares the typed handle for the leave_request_view layout, which shows one leave request's
 * title, type, request date and date range but has no description view. Its final view fields and
 * the bindable mLeaveRequest are filled by a subclass that the data binding library builds. The
 * static inflate and bind overloads forward to ViewDataBinding with this layout id, and the
 * shorter ones add DataBindingUtil's default component.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltarel.parent.R;
import com.raltarel.parent.leaverequests.models.LeaveRequestModel;

public abstract class LeaveRequestViewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layoutLeveRequest;

  @NonNull
  public final TextView txtApprovalStatus;

  @NonNull
  public final TextView txtFrom;

  @NonNull
  public final TextView txtLeaveFromToDate;

  @NonNull
  public final TextView txtLeaveRequestDate;

  @NonNull
  public final TextView txtLeaveRequestTitle;

  @NonNull
  public final TextView txtLeaveToDate;

  @NonNull
  public final TextView txtLeaveType;

  @NonNull
  public final TextView txtTo;

  /**
   * Set by setLeaveRequest in the subclass and read back by getLeaveRequest; null until a model is
   * given.
   */
  @Bindable
  protected LeaveRequestModel mLeaveRequest;

  protected LeaveRequestViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutLeveRequest, TextView txtApprovalStatus, TextView txtFrom,
      TextView txtLeaveFromToDate, TextView txtLeaveRequestDate, TextView txtLeaveRequestTitle,
      TextView txtLeaveToDate, TextView txtLeaveType, TextView txtTo) {
    // The base constructor runs first with the root and local field count; the nine views are
    // assigned after it and stay fixed for the binding's life.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutLeveRequest = layoutLeveRequest;
    this.txtApprovalStatus = txtApprovalStatus;
    this.txtFrom = txtFrom;
    this.txtLeaveFromToDate = txtLeaveFromToDate;
    this.txtLeaveRequestDate = txtLeaveRequestDate;
    this.txtLeaveRequestTitle = txtLeaveRequestTitle;
    this.txtLeaveToDate = txtLeaveToDate;
    this.txtLeaveType = txtLeaveType;
    this.txtTo = txtTo;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind; null is accepted.
   */
  public abstract void setLeaveRequest(@Nullable LeaveRequestModel leaveRequest);

  @Nullable
  public LeaveRequestModel getLeaveRequest() {
    return mLeaveRequest;
  }

  @NonNull
  public static LeaveRequestViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates into root with the default component; attachToRoot decides whether the inflated
    // view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LeaveRequestViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates leave_request_view and builds the matching binding, typed through the
    // explicit type argument.
    return ViewDataBinding.<LeaveRequestViewBinding>inflateInternal(inflater, R.layout.leave_request_view, root, attachToRoot, component);
  }

  @NonNull
  public static LeaveRequestViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LeaveRequestViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the returned root.
    return ViewDataBinding.<LeaveRequestViewBinding>inflateInternal(inflater, R.layout.leave_request_view, null, false, component);
  }

  public static LeaveRequestViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LeaveRequestViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds a binding over an existing view; the view must have been inflated from
    // leave_request_view for the cast to succeed.
    return (LeaveRequestViewBinding)bind(component, view, R.layout.leave_request_view);
  }
}
