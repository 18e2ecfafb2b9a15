/*
 * Declares the data-bound view holder for the notice_details_fragment layout. It exposes the
 * notice's text views, the web view for details, the files list, progress bar, container and view
 * flipper, and the included toolbar. It also holds the bindable NoticeDetails, which concrete
 * subclasses receive through setNoticeDetails. Its static inflate and bind methods resolve the
 * concrete binding by layout id through ViewDataBinding, using DataBindingUtil's default component
 * unless one is passed.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltarel.parent.R;
import com.raltarel.parent.commons.files.FilesRecyclerView;
import com.raltarel.parent.notices.model.NoticeDetails;

public abstract class NoticeDetailsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FilesRecyclerView filesRecyclerView;

  @NonNull
  public final View line;

  @NonNull
  public final ConstraintLayout noticesDetailContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView realClassTitle;

  /**
   * The toolbar include is held through its own binding, so its child views are reached through
   * this field rather than directly.
   */
  @NonNull
  public final CustomTopToolbarLayoutBinding topAppbarLayout;

  @NonNull
  public final TextView txtGroups;

  @NonNull
  public final TextView txtNoticeByPerson;

  @NonNull
  public final TextView txtNoticeByPersonDesignation;

  @NonNull
  public final TextView txtNoticeDate;

  @NonNull
  public final WebView txtNoticeDetails;

  @NonNull
  public final TextView txtNoticeTitle;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * Returned as is by getNoticeDetails, so it is null until something assigns it.
   */
  @Bindable
  protected NoticeDetails mNoticeDetails;

  protected NoticeDetailsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FilesRecyclerView filesRecyclerView, View line, ConstraintLayout noticesDetailContainer,
      ProgressBar progressBar, TextView realClassTitle, CustomTopToolbarLayoutBinding topAppbarLayout,
      TextView txtGroups, TextView txtNoticeByPerson, TextView txtNoticeByPersonDesignation,
      TextView txtNoticeDate, WebView txtNoticeDetails, TextView txtNoticeTitle,
      ViewFlipper viewFlipper) {
    // _localFieldCount tells the base class how many observable fields this binding may watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.filesRecyclerView = filesRecyclerView;
    this.line = line;
    this.noticesDetailContainer = noticesDetailContainer;
    this.progressBar = progressBar;
    this.realClassTitle = realClassTitle;
    this.topAppbarLayout = topAppbarLayout;
    this.txtGroups = txtGroups;
    this.txtNoticeByPerson = txtNoticeByPerson;
    this.txtNoticeByPersonDesignation = txtNoticeByPersonDesignation;
    this.txtNoticeDate = txtNoticeDate;
    this.txtNoticeDetails = txtNoticeDetails;
    this.txtNoticeTitle = txtNoticeTitle;
    this.viewFlipper = viewFlipper;
  }

  public abstract void setNoticeDetails(@Nullable NoticeDetails noticeDetails);

  @Nullable
  public NoticeDetails getNoticeDetails() {
    return mNoticeDetails;
  }

  @NonNull
  public static NoticeDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and lets the four-argument overload do the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoticeDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is the binding registered for notice_details_fragment, typed by the generic
    // parameter.
    return ViewDataBinding.<NoticeDetailsFragmentBinding>inflateInternal(inflater, R.layout.notice_details_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static NoticeDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoticeDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form but never attaches, since no parent is given.
    return ViewDataBinding.<NoticeDetailsFragmentBinding>inflateInternal(inflater, R.layout.notice_details_fragment, null, false, component);
  }

  public static NoticeDetailsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NoticeDetailsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from notice_details_fragment, since that layout id picks the binding
    // class to build.
    return (NoticeDetailsFragmentBinding)bind(component, view, R.layout.notice_details_fragment);
  }
}
