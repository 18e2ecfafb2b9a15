/*
 * Abstract binding for the message_view layout: it holds typed references to the layout's views
 * plus the bindable Message, and offers static inflate and bind entry points. Every entry point
 * ends in inflateInternal or the ViewDataBinding bind lookup with R.layout.message_view, which
 * yields the concrete subclass that implements setMessages. Overloads without a component argument
 * pass DataBindingUtil's default component.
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
import com.raltarel.parent.messages.model.Message;

public abstract class MessageViewBinding extends ViewDataBinding {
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
  public final TextView txtMessagesAuthorizedBy;

  @NonNull
  public final TextView txtMessagesDate;

  @NonNull
  public final TextView txtMessagesFrom;

  @NonNull
  public final TextView txtMessagesTitle;

  @Bindable
  protected Message mMessages;

  protected MessageViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintContainer, FilesRecyclerView filesRecyclerView,
      ImageView imgReadStatus, ImageView markFavourite, TextView realClassTitle, TextView txtGroups,
      TextView txtMessagesAuthorizedBy, TextView txtMessagesDate, TextView txtMessagesFrom,
      TextView txtMessagesTitle) {
    // _localFieldCount is the number of observable fields the subclass tracks; the view arguments
    // arrive already cast from the subclass's bindings array.
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintContainer = constraintContainer;
    this.filesRecyclerView = filesRecyclerView;
    this.imgReadStatus = imgReadStatus;
    this.markFavourite = markFavourite;
    this.realClassTitle = realClassTitle;
    this.txtGroups = txtGroups;
    this.txtMessagesAuthorizedBy = txtMessagesAuthorizedBy;
    this.txtMessagesDate = txtMessagesDate;
    this.txtMessagesFrom = txtMessagesFrom;
    this.txtMessagesTitle = txtMessagesTitle;
  }

  /**
   * The concrete subclass stores the message, marks it dirty and schedules a rebind.
   */
  public abstract void setMessages(@Nullable Message messages);

  @Nullable
  public Message getMessages() {
    return mMessages;
  }

  @NonNull
  public static MessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Following LayoutInflater rules, attachToRoot true adds the inflated view to root, so root
    // may be null only when attachToRoot is false.
    return ViewDataBinding.<MessageViewBinding>inflateInternal(inflater, R.layout.message_view, root, attachToRoot, component);
  }

  @NonNull
  public static MessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<MessageViewBinding>inflateInternal(inflater, R.layout.message_view, null, false, component);
  }

  @NonNull
  public static MessageViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the view under the message_view layout ID and casts it, so the view
    // should come from that layout.
    return (MessageViewBinding)bind(component, view, R.layout.message_view);
  }
}
