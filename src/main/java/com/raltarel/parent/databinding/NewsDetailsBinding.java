/*
 * Abstract binding for the news_details layout: it keeps typed references to an image, container,
 * progress bar, toolbar include, web view, title text and view flipper, along with the bindable
 * NewsDetails. The static inflate and bind overloads resolve through R.layout.news_details, and
 * those without a component argument pass DataBindingUtil's default component. A concrete subclass
 * supplies setNews and writes the news fields into the views.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltarel.parent.R;
import com.raltarel.parent.news.models.NewsDetails;

public abstract class NewsDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgAnnouncement;

  @NonNull
  public final LinearLayout newsDetailContainer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The toolbar include is held as its own binding, so its inner views are reached through this
   * field.
   */
  @NonNull
  public final CustomTopToolbarLayoutBinding topAppbarLayout;

  /**
   * A WebView rather than a TextView, so the details content is shown in a web view.
   */
  @NonNull
  public final WebView txtMessagesDetails;

  @NonNull
  public final TextView txtNoticeTitle;

  @NonNull
  public final ViewFlipper viewFlipper;

  @Bindable
  protected NewsDetails mNews;

  protected NewsDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgAnnouncement, LinearLayout newsDetailContainer, ProgressBar progressBar,
      CustomTopToolbarLayoutBinding topAppbarLayout, WebView txtMessagesDetails,
      TextView txtNoticeTitle, ViewFlipper viewFlipper) {
    // _localFieldCount is the number of observable fields the subclass tracks; the views are
    // passed in already cast.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAnnouncement = imgAnnouncement;
    this.newsDetailContainer = newsDetailContainer;
    this.progressBar = progressBar;
    this.topAppbarLayout = topAppbarLayout;
    this.txtMessagesDetails = txtMessagesDetails;
    this.txtNoticeTitle = txtNoticeTitle;
    this.viewFlipper = viewFlipper;
  }

  /**
   * The concrete subclass stores the value and schedules a rebind.
   */
  public abstract void setNews(@Nullable NewsDetails news);

  @Nullable
  public NewsDetails getNews() {
    return mNews;
  }

  @NonNull
  public static NewsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, root may be null only when attachToRoot is false.
    return ViewDataBinding.<NewsDetailsBinding>inflateInternal(inflater, R.layout.news_details, root, attachToRoot, component);
  }

  @NonNull
  public static NewsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns an unattached root, so the caller must add it to a parent.
    return ViewDataBinding.<NewsDetailsBinding>inflateInternal(inflater, R.layout.news_details, null, false, component);
  }

  @NonNull
  public static NewsDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for the view under the news_details layout ID, so the view should
    // come from that layout.
    return (NewsDetailsBinding)bind(component, view, R.layout.news_details);
  }
}
