/*
 * Abstract data-binding holder for class_work_view. It exposes the layout's files list, container,
 * two images and five text views, and keeps the bound Classwork in mClasswork for getClasswork.
 * The inflate overloads create the layout through ViewDataBinding.inflateInternal, and bind wraps
 * a view that already exists. The overloads without a component use
 * DataBindingUtil.getDefaultComponent. Subclasses supply setClasswork, which stores the model and
 * schedules a rebind.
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
import com.raltarel.parent.classworks.models.Classwork;
import com.raltarel.parent.commons.files.FilesRecyclerView;

public abstract class ClassWorkViewBinding extends ViewDataBinding {
  @NonNull
  public final FilesRecyclerView classworkFilesRecyclerView;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final ImageView imgIsFavourite;

  @NonNull
  public final ImageView imgReadStatus;

  @NonNull
  public final TextView realClassTitle;

  @NonNull
  public final TextView txtClassworkDate;

  @NonNull
  public final TextView txtClassworkPeriodNumber;

  @NonNull
  public final TextView txtClassworkSubject;

  @NonNull
  public final TextView txtClassworkTitle;

  /**
   * Model that the subclass reads on each binding pass. It stays null until setClasswork runs.
   */
  @Bindable
  protected Classwork mClasswork;

  /**
   * The argument order must match the order in which the subclass casts its bindings array slots,
   * or a field points at the wrong view.
   */
  protected ClassWorkViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FilesRecyclerView classworkFilesRecyclerView, ConstraintLayout constraintContainer,
      ImageView imgIsFavourite, ImageView imgReadStatus, TextView realClassTitle,
      TextView txtClassworkDate, TextView txtClassworkPeriodNumber, TextView txtClassworkSubject,
      TextView txtClassworkTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.classworkFilesRecyclerView = classworkFilesRecyclerView;
    this.constraintContainer = constraintContainer;
    this.imgIsFavourite = imgIsFavourite;
    this.imgReadStatus = imgReadStatus;
    this.realClassTitle = realClassTitle;
    this.txtClassworkDate = txtClassworkDate;
    this.txtClassworkPeriodNumber = txtClassworkPeriodNumber;
    this.txtClassworkSubject = txtClassworkSubject;
    this.txtClassworkTitle = txtClassworkTitle;
  }

  public abstract void setClasswork(@Nullable Classwork classwork);

  @Nullable
  public Classwork getClasswork() {
    return mClasswork;
  }

  @NonNull
  public static ClassWorkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component path. The deprecated four-argument form does the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * You should not use this method in your code and use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static ClassWorkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ClassWorkViewBinding>inflateInternal(inflater, R.layout.class_work_view, root, attachToRoot, component);
  }

  @NonNull
  public static ClassWorkViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * You should not use this method in your code and use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static ClassWorkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ClassWorkViewBinding>inflateInternal(inflater, R.layout.class_work_view, null, false, component);
  }

  public static ClassWorkViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * You should not use this method in your code and use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ClassWorkViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Fetches the binding for an existing view of R.layout.class_work_view and casts it to this
    // type.
    return (ClassWorkViewBinding)bind(component, view, R.layout.class_work_view);
  }
}
