/*
 * Declares the announcement card's binding: the four views and the bound Announcement live here,
 * while a subclass supplies setAnnouncement and the actual view updates. The static inflate and
 * bind methods resolve the announcement_view layout through ViewDataBinding. The overloads without
 * a component pass DataBindingUtil's default component to the deprecated variants that take one.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltarel.parent.R;
import com.raltarel.parent.announcements.model.Announcement;

public abstract class AnnouncementViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgAnnouncement;

  @NonNull
  public final TextView txtMessagesDate;

  @NonNull
  public final TextView txtNoticeTitle;

  @NonNull
  public final WebView webViewDetails;

  /**
   * Written by the subclass setter and read back by getAnnouncement; it stays null until a value
   * is set.
   */
  @Bindable
  protected Announcement mAnnouncement;

  protected AnnouncementViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgAnnouncement, TextView txtMessagesDate, TextView txtNoticeTitle,
      WebView webViewDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAnnouncement = imgAnnouncement;
    this.txtMessagesDate = txtMessagesDate;
    this.txtNoticeTitle = txtNoticeTitle;
    this.webViewDetails = webViewDetails;
  }

  public abstract void setAnnouncement(@Nullable Announcement announcement);

  @Nullable
  public Announcement getAnnouncement() {
    return mAnnouncement;
  }

  @NonNull
  public static AnnouncementViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component path; the parent and the attach flag pass straight through.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AnnouncementViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AnnouncementViewBinding>inflateInternal(inflater, R.layout.announcement_view, root, attachToRoot, component);
  }

  @NonNull
  public static AnnouncementViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AnnouncementViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<AnnouncementViewBinding>inflateInternal(inflater, R.layout.announcement_view, null, false, component);
  }

  @NonNull
  public static AnnouncementViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AnnouncementViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by the announcement_view layout id and casts it to this type.
    return (AnnouncementViewBinding)bind(component, view, R.layout.announcement_view);
  }
}
