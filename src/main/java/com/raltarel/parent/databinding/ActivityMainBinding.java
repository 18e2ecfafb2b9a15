/*
 * Exposes the main screen's views as final fields, plus an ApiService variable that a concrete
 * subclass binds. The constructor receives each view once and stores it, so only mApiService can
 * change later, through setApiService and getApiService. Every static factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_main. The shorter forms fill in
 * DataBindingUtil's default component.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.navigation.NavigationView;
import com.raltarel.parent.R;
import com.raltarel.parent.commons.network.ApiService;

/**
 * Base binding for activity_main. The root FrameLayout is mainContainer.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FragmentContainerView dashboardFragmentContainer;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ShapeableImageView imgStudentProfile;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final MaterialToolbar topAppBar;

  @Bindable
  protected ApiService mApiService;

  /**
   * Hands the component, root and local field count to ViewDataBinding, then keeps each view in a
   * final field that cannot be reassigned.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, FragmentContainerView dashboardFragmentContainer,
      DrawerLayout drawerLayout, ShapeableImageView imgStudentProfile, FrameLayout mainContainer,
      NavigationView navigationView, MaterialToolbar topAppBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.dashboardFragmentContainer = dashboardFragmentContainer;
    this.drawerLayout = drawerLayout;
    this.imgStudentProfile = imgStudentProfile;
    this.mainContainer = mainContainer;
    this.navigationView = navigationView;
    this.topAppBar = topAppBar;
  }

  public abstract void setApiService(@Nullable ApiService apiService);

  @Nullable
  public ApiService getApiService() {
    return mApiService;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_main, adds it to root only when attachToRoot is true, and
    // returns the binding tied to the new views.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes to the two-argument form with the default component, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the tree is inflated on its own, with no layout params taken
    // from a parent.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    // Binds with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that already holds activity_main instead of inflating a new one; the result is
    // cast to this type.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
