/*
 * Declares typed references to the message-details layout's views and the bindable MessageDetails
 * variable, and provides inflate and bind entry points for that layout. Each overload without a
 * component argument forwards DataBindingUtil's default component. All overloads end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.message_details_fragment.
 * The constructor takes every view from the subclass in parameter order and passes
 * _localFieldCount to the superclass for its field tracking.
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
import com.raltarel.parent.messages.model.MessageDetails;

/**
 * Base binding for message_details_fragment. The subclass binds the MessageDetails texts, body
 * and files.
 */
public abstract class MessageDetailsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final FilesRecyclerView filesRecyclerView;

  @NonNull
  public final View line;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView realClassTitle;

  /**
   * A nested binding for the included toolbar layout, not a View. Its own views are reached
   * through its fields.
   */
  @NonNull
  public final CustomTopToolbarLayoutBinding topAppbarLayout;

  @NonNull
  public final TextView txtGroups;

  @NonNull
  public final TextView txtMessageByPerson;

  @NonNull
  public final TextView txtMessageByPersonDesignation;

  @NonNull
  public final TextView txtMessageDate;

  @NonNull
  public final TextView txtMessageTitle;

  /**
   * Despite its prefix, this is a WebView. It has no setText, so it is filled by loading content
   * into it.
   */
  @NonNull
  public final WebView txtMessagesDetails;

  /**
   * Shows one of its children at a time.
   */
  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * Null until setMessageDetails stores a value; getMessageDetails returns it unchanged.
   */
  @Bindable
  protected MessageDetails mMessageDetails;

  protected MessageDetailsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraint, FilesRecyclerView filesRecyclerView,
      View line, ProgressBar progressBar, TextView realClassTitle,
      CustomTopToolbarLayoutBinding topAppbarLayout, TextView txtGroups,
      TextView txtMessageByPerson, TextView txtMessageByPersonDesignation, TextView txtMessageDate,
      TextView txtMessageTitle, WebView txtMessagesDetails, ViewFlipper viewFlipper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraint = constraint;
    this.filesRecyclerView = filesRecyclerView;
    this.line = line;
    this.progressBar = progressBar;
    this.realClassTitle = realClassTitle;
    this.topAppbarLayout = topAppbarLayout;
    this.txtGroups = txtGroups;
    this.txtMessageByPerson = txtMessageByPerson;
    this.txtMessageByPersonDesignation = txtMessageByPersonDesignation;
    this.txtMessageDate = txtMessageDate;
    this.txtMessageTitle = txtMessageTitle;
    this.txtMessagesDetails = txtMessagesDetails;
    this.viewFlipper = viewFlipper;
  }

  public abstract void setMessageDetails(@Nullable MessageDetails messageDetails);

  @Nullable
  public MessageDetails getMessageDetails() {
    return mMessageDetails;
  }

  @NonNull
  public static MessageDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MessageDetailsFragmentBinding>inflateInternal(inflater, R.layout.message_details_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MessageDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is detached and its root gets no layout params from
    // a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MessageDetailsFragmentBinding>inflateInternal(inflater, R.layout.message_details_fragment, null, false, component);
  }

  public static MessageDetailsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageDetailsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from message_details_fragment. The view must
    // come from that layout for the cast to hold.
    return (MessageDetailsFragmentBinding)bind(component, view, R.layout.message_details_fragment);
  }
}
