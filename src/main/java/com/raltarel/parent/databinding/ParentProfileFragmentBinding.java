/*
 * Declares handles to the parent profile screen's views, covering the profile details, a no-data
 * panel and a progress bar, together with the bindable Parent that fills the details. The static
 * inflate and bind overloads all delegate to ViewDataBinding with
 * R.layout.parent_profile_fragment, and the library picks the concrete subclass that receives the
 * views. Only Parent is bound through data, so showing the progress bar or the no-data panel is up
 * to the code that holds these public fields.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.raltarel.parent.R;
import com.raltarel.parent.parentprofile.models.Parent;

@SuppressWarnings("unused")
public abstract class ParentProfileFragmentBinding extends ViewDataBinding {
  /**
   * In ParentProfileFragmentBindingImpl only the name, email and contact number views get bound
   * text; this panel and the other id-only views are bare handles.
   */
  @NonNull
  public final ConstraintLayout noDataFoundView;

  @NonNull
  public final TextView noRecordFound;

  @NonNull
  public final ShapeableImageView parentImageView;

  @NonNull
  public final LinearLayout parentProfileLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textParentProfile;

  @NonNull
  public final TextView txtContactNumber;

  @NonNull
  public final TextView txtEmailAddress;

  @NonNull
  public final TextView txtParentAddress;

  @NonNull
  public final TextView txtParentName;

  /**
   * Last value passed to setParent, and getParent returns it unchanged, so it is null until the
   * setter has run.
   */
  @Bindable
  protected Parent mParent;

  protected ParentProfileFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout noDataFoundView, TextView noRecordFound, ShapeableImageView parentImageView,
      LinearLayout parentProfileLayout, ProgressBar progressBar, TextView textParentProfile,
      TextView txtContactNumber, TextView txtEmailAddress, TextView txtParentAddress,
      TextView txtParentName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noDataFoundView = noDataFoundView;
    this.noRecordFound = noRecordFound;
    this.parentImageView = parentImageView;
    this.parentProfileLayout = parentProfileLayout;
    this.progressBar = progressBar;
    this.textParentProfile = textParentProfile;
    this.txtContactNumber = txtContactNumber;
    this.txtEmailAddress = txtEmailAddress;
    this.txtParentAddress = txtParentAddress;
    this.txtParentName = txtParentName;
  }

  /**
   * The implementation records the new Parent and requests a rebind, after which the three text
   * fields are refreshed from it.
   */
  public abstract void setParent(@Nullable Parent parent);

  @Nullable
  public Parent getParent() {
    return mParent;
  }

  @NonNull
  public static ParentProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers can avoid the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ParentProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ParentProfileFragmentBinding>inflateInternal(inflater, R.layout.parent_profile_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ParentProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ParentProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<ParentProfileFragmentBinding>inflateInternal(inflater, R.layout.parent_profile_fragment, null, false, component);
  }

  public static ParentProfileFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ParentProfileFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated parent_profile_fragment layout, because that layout
    // id selects the binding the library builds.
    return (ParentProfileFragmentBinding)bind(component, view, R.layout.parent_profile_fragment);
  }
}
