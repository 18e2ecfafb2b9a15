/*
 * Exposes the views of the classwork_details_fragment layout as final fields and holds one
 * bindable ClassworkDetails value, leaving it to a subclass to push that value into the views.
 * Callers get an instance through the static inflate or bind methods. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to their counterparts, which hand
 * R.layout.classwork_details_fragment to ViewDataBinding and cast the result to this type. The
 * constructor only stores the views it is given, so ViewDataBinding decides from the layout how
 * the views are found and which concrete binding is built.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltarel.parent.R;
import com.raltarel.parent.classworks.models.ClassworkDetails;
import com.raltarel.parent.commons.files.FilesRecyclerView;

@SuppressWarnings("unchecked")
public abstract class ClassworkDetailsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout classworkDetailContainer;

  @NonNull
  public final FilesRecyclerView filesRecyclerView;

  @NonNull
  public final View line;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView realClassTitle;

  @NonNull
  public final ScrollView scrollClassworkDetailView;

  /**
   * Nested binding over the included toolbar, so its buttons and search view are reached through
   * this object rather than as a plain View.
   */
  @NonNull
  public final CustomTopToolbarLayoutBinding topAppbarLayout;

  @NonNull
  public final TextView txtClassworkTitle;

  @NonNull
  public final TextView txtMessagesDate;

  /**
   * Despite its prefix this is a WebView, and the description is rendered into it as HTML rather
   * than set as text.
   */
  @NonNull
  public final WebView txtMessagesDetails;

  @NonNull
  public final TextView txtPeriodNumber;

  @NonNull
  public final TextView txtSubject;

  @NonNull
  public final ViewFlipper viewFlipper;

  @Bindable
  protected ClassworkDetails mClassworkDetails;

  protected ClassworkDetailsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout classworkDetailContainer, FilesRecyclerView filesRecyclerView, View line,
      ProgressBar progressBar, TextView realClassTitle, ScrollView scrollClassworkDetailView,
      CustomTopToolbarLayoutBinding topAppbarLayout, TextView txtClassworkTitle,
      TextView txtMessagesDate, WebView txtMessagesDetails, TextView txtPeriodNumber,
      TextView txtSubject, ViewFlipper viewFlipper) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track; the concrete
    // class passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.classworkDetailContainer = classworkDetailContainer;
    this.filesRecyclerView = filesRecyclerView;
    this.line = line;
    this.progressBar = progressBar;
    this.realClassTitle = realClassTitle;
    this.scrollClassworkDetailView = scrollClassworkDetailView;
    this.topAppbarLayout = topAppbarLayout;
    this.txtClassworkTitle = txtClassworkTitle;
    this.txtMessagesDate = txtMessagesDate;
    this.txtMessagesDetails = txtMessagesDetails;
    this.txtPeriodNumber = txtPeriodNumber;
    this.txtSubject = txtSubject;
    this.viewFlipper = viewFlipper;
  }

  /**
   * Implementations store the value, mark the binding dirty and schedule a rebind, so the views
   * change on a later binding pass rather than inside this call.
   */
  public abstract void setClassworkDetails(@Nullable ClassworkDetails classworkDetails);

  @Nullable
  public ClassworkDetails getClassworkDetails() {
    return mClassworkDetails;
  }

  @NonNull
  public static ClassworkDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClassworkDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root is detached and the
    // caller must add it to a hierarchy.
    return (ClassworkDetailsFragmentBinding)ViewDataBinding.inflateInternal(inflater,
        R.layout.classwork_details_fragment, null, false, component);
  }

  @NonNull
  public static ClassworkDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClassworkDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (ClassworkDetailsFragmentBinding)ViewDataBinding.inflateInternal(inflater,
        R.layout.classwork_details_fragment, root, attachToRoot, component);
  }

  public static ClassworkDetailsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ClassworkDetailsFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from classwork_details_fragment, passing the layout id so
    // ViewDataBinding can build the matching binding.
    return (ClassworkDetailsFragmentBinding)bind(component, view, R.layout.classwork_details_fragment);
  }
}
