/*
 * Declares the typed handle for the leave request details layout: its views as final fields and a
 * bindable LeaveRequestModel that a subclass renders into them. Each static inflate or bind
 * overload passes through the ViewDataBinding helpers with the layout id
 * leave_request_details_fragment, and the caller gets back the binding instance that the data
 * binding library builds. The non-deprecated overloads differ only by adding DataBindingUtil's
 * default component. Callers hand over a model with setLeaveRequest, which the subclass stores in
 * mLeaveRequest and later pushes into the views.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltarel.parent.R;
import com.raltarel.parent.leaverequests.models.LeaveRequestModel;

public abstract class LeaveRequestDetailsFragmentBinding extends ViewDataBinding {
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
  public final TextView txtLeaveRequestDetailsLabel;

  @NonNull
  public final TextView txtLeaveRequestTitle;

  @NonNull
  public final TextView txtLeaveToDate;

  @NonNull
  public final TextView txtLeaveType;

  @NonNull
  public final TextView txtTo;

  @NonNull
  public final WebView webViewLeaveRequestDescription;

  /**
   * Holds the model last passed to setLeaveRequest and is null until one is given. getLeaveRequest
   * returns it as is, so the getter reflects the setter even before the scheduled rebind has run.
   */
  @Bindable
  protected LeaveRequestModel mLeaveRequest;

  protected LeaveRequestDetailsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout layoutLeveRequest, TextView txtApprovalStatus,
      TextView txtFrom, TextView txtLeaveFromToDate, TextView txtLeaveRequestDate,
      TextView txtLeaveRequestDetailsLabel, TextView txtLeaveRequestTitle, TextView txtLeaveToDate,
      TextView txtLeaveType, TextView txtTo, WebView webViewLeaveRequestDescription) {
    // The library base constructor receives the root and local field count first. The subclass
    // then passes in views it has already located in the inflated hierarchy, so each field is set
    // once here and stays fixed for the binding's life.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutLeveRequest = layoutLeveRequest;
    this.txtApprovalStatus = txtApprovalStatus;
    this.txtFrom = txtFrom;
    this.txtLeaveFromToDate = txtLeaveFromToDate;
    this.txtLeaveRequestDate = txtLeaveRequestDate;
    this.txtLeaveRequestDetailsLabel = txtLeaveRequestDetailsLabel;
    this.txtLeaveRequestTitle = txtLeaveRequestTitle;
    this.txtLeaveToDate = txtLeaveToDate;
    this.txtLeaveType = txtLeaveType;
    this.txtTo = txtTo;
    this.webViewLeaveRequestDescription = webViewLeaveRequestDescription;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind. Null is accepted and
   * leads to a pass over null values.
   */
  public abstract void setLeaveRequest(@Nullable LeaveRequestModel leaveRequest);

  @Nullable
  public LeaveRequestModel getLeaveRequest() {
    return mLeaveRequest;
  }

  @NonNull
  public static LeaveRequestDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LeaveRequestDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under the given parent and returns the binding the library builds for
    // it; component is passed through as an Object and may be null.
    return ViewDataBinding.<LeaveRequestDetailsFragmentBinding>inflateInternal(inflater, R.layout.leave_request_details_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LeaveRequestDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LeaveRequestDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // hierarchy itself.
    return ViewDataBinding.<LeaveRequestDetailsFragmentBinding>inflateInternal(inflater, R.layout.leave_request_details_fragment, null, false, component);
  }

  public static LeaveRequestDetailsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LeaveRequestDetailsFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated instead of inflating one. The layout id tells the
    // library which binding to build, so the view must come from leave_request_details_fragment
    // for the cast to hold.
    return (LeaveRequestDetailsFragmentBinding)bind(component, view, R.layout.leave_request_details_fragment);
  }
}
