/*
 * Declares the data-bound view holder for the news_view layout. It keeps the image, date and title
 * views plus the bindable News, and leaves setNews to a concrete subclass. Its inflate and bind
 * entry points resolve the binding through ViewDataBinding, using DataBindingUtil's default
 * component when none is given.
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
import com.raltarel.parent.news.models.News;

public abstract class NewsViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgNews;

  @NonNull
  public final TextView txtNewsDate;

  @NonNull
  public final TextView txtNewsTitle;

  /**
   * Returned as is by getNews, so it is null until something assigns it.
   */
  @Bindable
  protected News mNews;

  protected NewsViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgNews, TextView txtNewsDate, TextView txtNewsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgNews = imgNews;
    this.txtNewsDate = txtNewsDate;
    this.txtNewsTitle = txtNewsTitle;
  }

  public abstract void setNews(@Nullable News news);

  @Nullable
  public News getNews() {
    return mNews;
  }

  @NonNull
  public static NewsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads pass DataBindingUtil's default component, so a component set
    // there applies to every binding made this way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewsViewBinding>inflateInternal(inflater, R.layout.news_view, root, attachToRoot, component);
  }

  @NonNull
  public static NewsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<NewsViewBinding>inflateInternal(inflater, R.layout.news_view, null, false, component);
  }

  public static NewsViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from news_view, since the layout id picks
    // the binding class.
    return (NewsViewBinding)bind(component, view, R.layout.news_view);
  }
}
