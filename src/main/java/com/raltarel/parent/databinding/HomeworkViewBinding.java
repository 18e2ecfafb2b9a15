/*
 * Holds typed references to the views of the homework_view layout and the Homework value shown in
 * them. Every inflate and bind factory resolves to that layout id, with the shorter overloads
 * filling in DataBindingUtil's default component. The abstract setHomework leaves storing the
 * model and rebinding to a subclass, while getHomework reads back the protected field that the
 * setter writes.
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
import com.raltarel.parent.homeworks.models.Homework;

public abstract class HomeworkViewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintHomework;

  @NonNull
  public final FilesRecyclerView filesRecyclerView;

  @NonNull
  public final ImageView imgReadStatus;

  @NonNull
  public final ImageView markFavourite;

  @NonNull
  public final TextView realClassTitle;

  @NonNull
  public final TextView txtDueDate;

  @NonNull
  public final TextView txtDueDateLabel;

  @NonNull
  public final TextView txtGroups;

  @NonNull
  public final TextView txtHomeworkDate;

  @NonNull
  public final TextView txtHomeworkTitle;

  @NonNull
  public final TextView txtSubject;

  @Bindable
  protected Homework mHomework;

  /**
   * Each view argument lands in the field of the same name, and the local field count goes
   * straight to ViewDataBinding.
   */
  protected HomeworkViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintHomework, FilesRecyclerView filesRecyclerView,
      ImageView imgReadStatus, ImageView markFavourite, TextView realClassTitle, TextView txtDueDate,
      TextView txtDueDateLabel, TextView txtGroups, TextView txtHomeworkDate,
      TextView txtHomeworkTitle, TextView txtSubject) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintHomework = constraintHomework;
    this.filesRecyclerView = filesRecyclerView;
    this.imgReadStatus = imgReadStatus;
    this.markFavourite = markFavourite;
    this.realClassTitle = realClassTitle;
    this.txtDueDate = txtDueDate;
    this.txtDueDateLabel = txtDueDateLabel;
    this.txtGroups = txtGroups;
    this.txtHomeworkDate = txtHomeworkDate;
    this.txtHomeworkTitle = txtHomeworkTitle;
    this.txtSubject = txtSubject;
  }

  /**
   * Implemented by the concrete binding, which also marks the binding dirty; null clears the
   * displayed values on the next pass.
   */
  public abstract void setHomework(@Nullable Homework homework);

  @Nullable
  public Homework getHomework() {
    return mHomework;
  }

  @NonNull
  public static HomeworkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeworkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the view comes back
    // unattached.
    return ViewDataBinding.<HomeworkViewBinding>inflateInternal(inflater, R.layout.homework_view, root, attachToRoot, component);
  }

  @NonNull
  public static HomeworkViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeworkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the view has no parent-derived layout parameters.
    return ViewDataBinding.<HomeworkViewBinding>inflateInternal(inflater, R.layout.homework_view, null, false, component);
  }

  @NonNull
  public static HomeworkViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeworkViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from homework_view, because the lookup is keyed by
    // that layout id.
    return (HomeworkViewBinding)bind(component, view, R.layout.homework_view);
  }
}
