/*
 * Holds typed references to the views of the homework_details_fragment layout and the
 * HomeworkDetails value shown in them. Every inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or bind with that layout id, so callers get a ready binding
 * without looking views up themselves. The shorter overloads fill in DataBindingUtil's default
 * component. The abstract setHomeworkDetails leaves storing the model and scheduling a rebind to a
 * subclass, while getHomeworkDetails only reads back the protected field that the setter writes.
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
import com.raltarel.parent.homeworks.models.HomeworkDetails;

public abstract class HomeworkDetailsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FilesRecyclerView filesRecyclerView;

  @NonNull
  public final ConstraintLayout homeworkDetailContainer;

  @NonNull
  public final View line;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView realClassTitle;

  /**
   * A binding of an included toolbar layout rather than a View, so the toolbar's own views are
   * reached through this object.
   */
  @NonNull
  public final CustomTopToolbarLayoutBinding topAppbarLayout;

  @NonNull
  public final TextView txtDueDate;

  @NonNull
  public final TextView txtDueDateLabel;

  @NonNull
  public final TextView txtGroups;

  @NonNull
  public final TextView txtHomeworkTitle;

  @NonNull
  public final TextView txtMessagesDate;

  @NonNull
  public final TextView txtSubject;

  @NonNull
  public final ViewFlipper viewFlipper;

  @NonNull
  public final WebView webViewDetails;

  @Bindable
  protected HomeworkDetails mHomeworkDetails;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and each view argument is stored in the
   * field of the same name.
   */
  protected HomeworkDetailsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FilesRecyclerView filesRecyclerView, ConstraintLayout homeworkDetailContainer, View line,
      ProgressBar progressBar, TextView realClassTitle, CustomTopToolbarLayoutBinding topAppbarLayout,
      TextView txtDueDate, TextView txtDueDateLabel, TextView txtGroups, TextView txtHomeworkTitle,
      TextView txtMessagesDate, TextView txtSubject, ViewFlipper viewFlipper, WebView webViewDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filesRecyclerView = filesRecyclerView;
    this.homeworkDetailContainer = homeworkDetailContainer;
    this.line = line;
    this.progressBar = progressBar;
    this.realClassTitle = realClassTitle;
    this.topAppbarLayout = topAppbarLayout;
    this.txtDueDate = txtDueDate;
    this.txtDueDateLabel = txtDueDateLabel;
    this.txtGroups = txtGroups;
    this.txtHomeworkTitle = txtHomeworkTitle;
    this.txtMessagesDate = txtMessagesDate;
    this.txtSubject = txtSubject;
    this.viewFlipper = viewFlipper;
    this.webViewDetails = webViewDetails;
  }

  /**
   * The implementation stores the value in mHomeworkDetails and requests a rebind so the views
   * reflect it; null is accepted and clears the bound views on the next pass.
   */
  public abstract void setHomeworkDetails(@Nullable HomeworkDetails homeworkDetails);

  @Nullable
  public HomeworkDetails getHomeworkDetails() {
    return mHomeworkDetails;
  }

  @NonNull
  public static HomeworkDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default binding component from DataBindingUtil, so callers need
    // not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeworkDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates homework_details_fragment; when root is given and attachToRoot is false, root only
    // supplies layout parameters and the view is returned unattached.
    return ViewDataBinding.<HomeworkDetailsFragmentBinding>inflateInternal(inflater, R.layout.homework_details_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static HomeworkDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeworkDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is returned detached and without parent-derived layout parameters.
    return ViewDataBinding.<HomeworkDetailsFragmentBinding>inflateInternal(inflater, R.layout.homework_details_fragment, null, false, component);
  }

  @NonNull
  public static HomeworkDetailsFragmentBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from homework_details_fragment, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeworkDetailsFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view came from homework_details_fragment, because the lookup is
    // keyed by that layout id.
    return (HomeworkDetailsFragmentBinding)bind(component, view, R.layout.homework_details_fragment);
  }
}
