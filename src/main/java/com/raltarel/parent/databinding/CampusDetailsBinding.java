/*
 * Exposes the campus details screen's views as final fields, along with a CampusDetails variable
 * whose texts a subclass binds. The constructor receives each view once and stores it. Only
 * mCampusDetails changes afterwards: the abstract setCampusDetails stores it, and getCampusDetails
 * reads it. Every static factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.campus_details. The shorter forms supply DataBindingUtil's default component.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Base binding for campus_details. The root ViewFlipper is viewFlipper; the subclass binds the
 * CampusDetails texts.
 */
public abstract class CampusDetailsBinding extends ViewDataBinding {
  /**
   * The constraint container inside the root flipper's layout tree, kept as a ConstraintLayout so
   * its type needs no cast.
   */
  @NonNull
  public final ConstraintLayout containerCampus;

  /**
   * A plain View, like locationDivider, phoneDivider and webDivider, so only View methods apply
   * without a cast.
   */
  @NonNull
  public final View emailDivider;

  @NonNull
  public final LinearLayout iconStrip;

  @NonNull
  public final ImageView imgAddress;

  @NonNull
  public final ImageView imgCampus;

  @NonNull
  public final ImageView imgEmail;

  @NonNull
  public final ImageView imgEmailIcon;

  @NonNull
  public final ImageView imgLocation;

  @NonNull
  public final ImageView imgPhone;

  @NonNull
  public final ImageView imgPhoneIcon;

  @NonNull
  public final ImageView imgWeb;

  @NonNull
  public final ImageView imgWebsite;

  @NonNull
  public final View locationDivider;

  @NonNull
  public final View phoneDivider;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The included toolbar's own binding, not a View; its views are reached through its fields.
   */
  @NonNull
  public final CustomTopToolbarLayoutBinding topToolbar;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtCampus;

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
  public final TextView txtLocation;

  /**
   * Held next to the detail texts so a caller can show it in place of data; nothing in this class
   * toggles it.
   */
  @NonNull
  public final TextView txtNoDataFound;

  @NonNull
  public final TextView txtPhone;

  @NonNull
  public final TextView txtPin;

  @NonNull
  public final TextView txtTitleEmail;

  @NonNull
  public final TextView txtTitleWebsite;

  @NonNull
  public final TextView txtWebsite;

  /**
   * getRoot() returns this same root as a plain View; this field keeps its ViewFlipper type.
   */
  @NonNull
  public final ViewFlipper viewFlipper;

  @NonNull
  public final View webDivider;

  @Bindable
  protected CampusDetails mCampusDetails;

  /**
   * Views arrive in the same order as the fields, sorted by name, so a subclass must pass them
   * positionally in that order. Two views of one type swapped here would compile yet bind the
   * wrong view.
   */
  protected CampusDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerCampus, View emailDivider, LinearLayout iconStrip,
      ImageView imgAddress, ImageView imgCampus, ImageView imgEmail, ImageView imgEmailIcon,
      ImageView imgLocation, ImageView imgPhone, ImageView imgPhoneIcon, ImageView imgWeb,
      ImageView imgWebsite, View locationDivider, View phoneDivider, ProgressBar progressBar,
      CustomTopToolbarLayoutBinding topToolbar, TextView txtAddress, TextView txtCampus,
      TextView txtCampusTitle, TextView txtCity, TextView txtContactNumber1,
      TextView txtContactNumber2, TextView txtCountry, TextView txtEmail, TextView txtLocation,
      TextView txtNoDataFound, TextView txtPhone, TextView txtPin, TextView txtTitleEmail,
      TextView txtTitleWebsite, TextView txtWebsite, ViewFlipper viewFlipper, View webDivider) {
    // The base class keeps the component and root; the thirty-three views are stored after it
    // returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.containerCampus = containerCampus;
    this.emailDivider = emailDivider;
    this.iconStrip = iconStrip;
    this.imgAddress = imgAddress;
    this.imgCampus = imgCampus;
    this.imgEmail = imgEmail;
    this.imgEmailIcon = imgEmailIcon;
    this.imgLocation = imgLocation;
    this.imgPhone = imgPhone;
    this.imgPhoneIcon = imgPhoneIcon;
    this.imgWeb = imgWeb;
    this.imgWebsite = imgWebsite;
    this.locationDivider = locationDivider;
    this.phoneDivider = phoneDivider;
    this.progressBar = progressBar;
    this.topToolbar = topToolbar;
    this.txtAddress = txtAddress;
    this.txtCampus = txtCampus;
    this.txtCampusTitle = txtCampusTitle;
    this.txtCity = txtCity;
    this.txtContactNumber1 = txtContactNumber1;
    this.txtContactNumber2 = txtContactNumber2;
    this.txtCountry = txtCountry;
    this.txtEmail = txtEmail;
    this.txtLocation = txtLocation;
    this.txtNoDataFound = txtNoDataFound;
    this.txtPhone = txtPhone;
    this.txtPin = txtPin;
    this.txtTitleEmail = txtTitleEmail;
    this.txtTitleWebsite = txtTitleWebsite;
    this.txtWebsite = txtWebsite;
    this.viewFlipper = viewFlipper;
    this.webDivider = webDivider;
  }

  /**
   * Has no body here; the concrete subclass decides how a value, or null, reaches the texts.
   */
  public abstract void setCampusDetails(@Nullable CampusDetails campusDetails);

  @Nullable
  public CampusDetails getCampusDetails() {
    return mCampusDetails;
  }

  @NonNull
  public static CampusDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defaults the component and hands on to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CampusDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the new tree to root only when attachToRoot is true.
    return ViewDataBinding.<CampusDetailsBinding>inflateInternal(inflater, R.layout.campus_details, root, attachToRoot, component);
  }

  @NonNull
  public static CampusDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the tree is inflated standalone.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CampusDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means no layout params are taken from a container.
    return ViewDataBinding.<CampusDetailsBinding>inflateInternal(inflater, R.layout.campus_details, null, false, component);
  }

  public static CampusDetailsBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CampusDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing campus_details view rather than inflating a new one; the result is cast to
    // this type.
    return (CampusDetailsBinding)bind(component, view, R.layout.campus_details);
  }
}
