/*
 * Declares handles to the profile screen's progress bar and RecyclerView, plus static factories
 * that inflate R.layout.profile_fragment or bind an existing root through ViewDataBinding. No
 * bindable variable or setter is declared, so content reaches this screen only through the two
 * public views.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.parent.R;

@SuppressWarnings("unused")
public abstract class ProfileFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerProfile;

  /**
   * _localFieldCount is passed straight to ViewDataBinding, and the two views are stored as given,
   * with the library supplying them from the inflated layout.
   */
  protected ProfileFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, RecyclerView recyclerProfile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.recyclerProfile = recyclerProfile;
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers can avoid the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProfileFragmentBinding>inflateInternal(inflater, R.layout.profile_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the root is left unattached for the caller to
    // add.
    return ViewDataBinding.<ProfileFragmentBinding>inflateInternal(inflater, R.layout.profile_fragment, null, false, component);
  }

  public static ProfileFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated profile_fragment layout for the cast to
    // ProfileFragmentBinding to hold.
    return (ProfileFragmentBinding)bind(component, view, R.layout.profile_fragment);
  }
}
