/*
 * Declares the views and the bindable CampusDetails model of the campus_details_fragment layout,
 * leaving the binding logic to a subclass that implements setCampusDetails. The protected
 * constructor receives every view already cast and stores it in a public final field. The static
 * inflate and bind methods create or attach a binding for that layout through the data binding
 * library. Callers set a model and read views through the returned instance.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.raltarel.parent.campus.models.CampusDetails;

/**
 * CampusDetailsFragmentBindingImpl passes its views to the constructor below in parameter order.
 * Reordering or adding parameters here requires the same change in that subclass's super call.
 */
public abstract class CampusDetailsFragmentBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout containerCampus;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgAddress;

  @NonNull
  public final ImageView imgCampus;

  @NonNull
  public final ImageView imgEmailIcon;

  @NonNull
  public final ImageView imgPhoneIcon;

  @NonNull
  public final ImageView imgWeb;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A nested binding for the toolbar part of the layout rather than a plain view.
   */
  @NonNull
  public final CustomTopToolbarLayoutBinding topToolbar;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtAddressTitle;

  @NonNull
  public final TextView txtCampusTitle;

  @NonNull
  public final TextView txtCity;

  @NonNull
  public final TextView txtContactNumber1;

  @NonNull
  public final TextView txtContactNumber2;

  @NonNull
  public final TextView txtCountry;

  @NonNull
  public final TextView txtEmail;

  @NonNull
  public final TextView txtNoDataFound;

  @NonNull
  public final TextView txtPin;

  @NonNull
  public final TextView txtWebsite;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * Holds the last model handed to setCampusDetails. It may be null, and the subclass reads it
   * when it binds.
   */
  @Bindable
  protected CampusDetails mCampusDetails;

  protected CampusDetailsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerCampus, View divider, ImageView imgAddress, ImageView imgCampus,
      ImageView imgEmailIcon, ImageView imgPhoneIcon, ImageView imgWeb, ProgressBar progressBar,
      CustomTopToolbarLayoutBinding topToolbar, TextView txtAddress, TextView txtAddressTitle,
      TextView txtCampusTitle, TextView txtCity, TextView txtContactNumber1,
      TextView txtContactNumber2, TextView txtCountry, TextView txtEmail, TextView txtNoDataFound,
      TextView txtPin, TextView txtWebsite, ViewFlipper viewFlipper) {
    // The local field count is forwarded to the base class; the subclass passes 0 because it
    // observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.containerCampus = containerCampus;
    this.divider = divider;
    this.imgAddress = imgAddress;
    this.imgCampus = imgCampus;
    this.imgEmailIcon = imgEmailIcon;
    this.imgPhoneIcon = imgPhoneIcon;
    this.imgWeb = imgWeb;
    this.progressBar = progressBar;
    this.topToolbar = topToolbar;
    this.txtAddress = txtAddress;
    this.txtAddressTitle = txtAddressTitle;
    this.txtCampusTitle = txtCampusTitle;
    this.txtCity = txtCity;
    this.txtContactNumber1 = txtContactNumber1;
    this.txtContactNumber2 = txtContactNumber2;
    this.txtCountry = txtCountry;
    this.txtEmail = txtEmail;
    this.txtNoDataFound = txtNoDataFound;
    this.txtPin = txtPin;
    this.txtWebsite = txtWebsite;
    this.viewFlipper = viewFlipper;
  }

  /**
   * Implementations must store the model and schedule a rebind; the base class only keeps the
   * field.
   */
  public abstract void setCampusDetails(@Nullable CampusDetails campusDetails);

  @Nullable
  public CampusDetails getCampusDetails() {
    // Returns the stored model without copying it, or null if none was set.
    return mCampusDetails;
  }

  @NonNull
  public static CampusDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default component. The component-taking overload it calls is marked
    // deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CampusDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates campus_details_fragment, attaching it to root only when attachToRoot is true, and
    // returns the binding for the inflated view.
    return ViewDataBinding.<CampusDetailsFragmentBinding>inflateInternal(inflater, R.layout.campus_details_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CampusDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CampusDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so the caller must add the root view itself.
    return ViewDataBinding.<CampusDetailsFragmentBinding>inflateInternal(inflater, R.layout.campus_details_fragment, null, false, component);
  }

  public static CampusDetailsFragmentBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CampusDetailsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by the campus_details_fragment layout id and casts it to this type.
    return (CampusDetailsFragmentBinding)bind(component, view, R.layout.campus_details_fragment);
  }
}
