/*
 * Abstract binding for the notice_view layout: it holds final references to ten of the layout's
 * views and the bound Notice in mNotice, while a subclass supplies setNotice and the code that
 * writes the Notice into the views. The static inflate and bind overloads all route to
 * ViewDataBinding with R.layout.notice_view, and those without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltarel.parent.R;
import com.raltarel.parent.commons.files.FilesRecyclerView;
import com.raltarel.parent.notices.model.Notice;

public abstract class NoticeViewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final FilesRecyclerView filesRecyclerView;

  @NonNull
  public final ImageView imgReadStatus;

  @NonNull
  public final ImageView markFavourite;

  @NonNull
  public final TextView realClassTitle;

  @NonNull
  public final TextView txtGroups;

  @NonNull
  public final TextView txtNoticeByPerson;

  @NonNull
  public final TextView txtNoticeByPersonDesignation;

  @NonNull
  public final TextView txtNoticeDate;

  @NonNull
  public final TextView txtNoticeTitle;

  /**
   * Stored by the subclass's setNotice and returned unchanged by getNotice; null until a notice is
   * set.
   */
  @Bindable
  protected Notice mNotice;

  /**
   * The subclass passes each view in this exact order and hands _localFieldCount straight through
   * to ViewDataBinding.
   */
  protected NoticeViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintContainer, FilesRecyclerView filesRecyclerView,
      ImageView imgReadStatus, ImageView markFavourite, TextView realClassTitle,
      TextView txtGroups, TextView txtNoticeByPerson, TextView txtNoticeByPersonDesignation,
      TextView txtNoticeDate, TextView txtNoticeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintContainer = constraintContainer;
    this.filesRecyclerView = filesRecyclerView;
    this.imgReadStatus = imgReadStatus;
    this.markFavourite = markFavourite;
    this.realClassTitle = realClassTitle;
    this.txtGroups = txtGroups;
    this.txtNoticeByPerson = txtNoticeByPerson;
    this.txtNoticeByPersonDesignation = txtNoticeByPersonDesignation;
    this.txtNoticeDate = txtNoticeDate;
    this.txtNoticeTitle = txtNoticeTitle;
  }

  /**
   * Implementations must store the value in mNotice, or getNotice will not return it.
   */
  public abstract void setNotice(@Nullable Notice notice);

  @Nullable
  public Notice getNotice() {
    return mNotice;
  }

  @NonNull
  public static NoticeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoticeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; component may be null.
    return ViewDataBinding.<NoticeViewBinding>inflateInternal(inflater, R.layout.notice_view, root, attachToRoot, component);
  }

  @NonNull
  public static NoticeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoticeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view stays detached and the caller must add it.
    return ViewDataBinding.<NoticeViewBinding>inflateInternal(inflater, R.layout.notice_view, null, false, component);
  }

  public static NoticeViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NoticeViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the view belongs to a layout whose binding is not a
    // NoticeViewBinding.
    return (NoticeViewBinding)bind(component, view, R.layout.notice_view);
  }
}
