package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.parent.R;
import com.raltarel.parent.dashboard.models.DashboardModel;

/**
 * Base binding for dashboard_fragment. The subclass supplies setDashboardModel and the rebind
 * logic.
 */
public abstract class DashboardFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout annualCalendarTab;

  @NonNull
  public final LinearLayout attendanceTab;

  @NonNull
  public final LinearLayout challanTab;

  @NonNull
  public final LinearLayout classworkTab;

  @NonNull
  public final LinearLayout homeworkTab;

  @NonNull
  public final LinearLayout leaveRequestTab;

  @NonNull
  public final LinearLayout messagesTab;

  @NonNull
  public final LinearLayout newsTab;

  @NonNull
  public final LinearLayout noticesTab;

  @NonNull
  public final LinearLayout parentHandbookTab;

  @NonNull
  public final ProgressBar progressClassworksUnreadCount;

  @NonNull
  public final ProgressBar progressHomeworksUnreadCount;

  @NonNull
  public final ProgressBar progressMessagesUnreadCount;

  @NonNull
  public final ProgressBar progressNoticesUnreadCount;

  @NonNull
  public final RecyclerView socialMediaScriptRecycler;

  @NonNull
  public final TextView txtClassworksUnreadCount;

  @NonNull
  public final TextView txtHomeworksUnreadCount;

  @NonNull
  public final TextView txtMessagesUnreadCount;

  @NonNull
  public final TextView txtNoticesUnreadCount;

  @Bindable
  protected DashboardModel mDashboardModel;

  protected DashboardFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout annualCalendarTab, LinearLayout attendanceTab, LinearLayout challanTab,
      LinearLayout classworkTab, LinearLayout homeworkTab, LinearLayout leaveRequestTab,
      LinearLayout messagesTab, LinearLayout newsTab, LinearLayout noticesTab,
      LinearLayout parentHandbookTab, ProgressBar progressClassworksUnreadCount,
      ProgressBar progressHomeworksUnreadCount, ProgressBar progressMessagesUnreadCount,
      ProgressBar progressNoticesUnreadCount, RecyclerView socialMediaScriptRecycler,
      TextView txtClassworksUnreadCount, TextView txtHomeworksUnreadCount,
      TextView txtMessagesUnreadCount, TextView txtNoticesUnreadCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.annualCalendarTab = annualCalendarTab;
    this.attendanceTab = attendanceTab;
    this.challanTab = challanTab;
    this.classworkTab = classworkTab;
    this.homeworkTab = homeworkTab;
    this.leaveRequestTab = leaveRequestTab;
    this.messagesTab = messagesTab;
    this.newsTab = newsTab;
    this.noticesTab = noticesTab;
    this.parentHandbookTab = parentHandbookTab;
    this.progressClassworksUnreadCount = progressClassworksUnreadCount;
    this.progressHomeworksUnreadCount = progressHomeworksUnreadCount;
    this.progressMessagesUnreadCount = progressMessagesUnreadCount;
    this.progressNoticesUnreadCount = progressNoticesUnreadCount;
    this.socialMediaScriptRecycler = socialMediaScriptRecycler;
    this.txtClassworksUnreadCount = txtClassworksUnreadCount;
    this.txtHomeworksUnreadCount = txtHomeworksUnreadCount;
    this.txtMessagesUnreadCount = txtMessagesUnreadCount;
    this.txtNoticesUnreadCount = txtNoticesUnreadCount;
  }

  public abstract void setDashboardModel(@Nullable DashboardModel dashboardModel);

  @Nullable
  public DashboardModel getDashboardModel() {
    return mDashboardModel;
  }

  @NonNull
  public static DashboardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DashboardFragmentBinding>inflateInternal(inflater, R.layout.dashboard_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DashboardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DashboardFragmentBinding>inflateInternal(inflater, R.layout.dashboard_fragment, null, false, component);
  }

  public static DashboardFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DashboardFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (DashboardFragmentBinding)bind(component, view, R.layout.dashboard_fragment);
  }
}
