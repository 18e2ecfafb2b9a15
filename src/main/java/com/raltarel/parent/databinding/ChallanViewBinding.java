/*
 * Abstract data-binding holder for the challan_view layout. It exposes the layout's image and text
 * views as final fields and keeps the bound Challan in mChallan, which getChallan returns. The
 * static inflate overloads inflate R.layout.challan_view through ViewDataBinding.inflateInternal,
 * and bind wraps a view that is already inflated. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent. Subclasses implement setChallan, which must store the model
 * and schedule a rebind.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltarel.parent.R;
import com.raltarel.parent.challans.model.Challan;

public abstract class ChallanViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgViewChallanFile;

  @NonNull
  public final TextView txtAmountPayable;

  @NonNull
  public final TextView txtChallanFromDate;

  @NonNull
  public final TextView txtChallanFromDateLabel;

  @NonNull
  public final TextView txtChallanToDate;

  @NonNull
  public final TextView txtChallanToDateLabel;

  @NonNull
  public final TextView txtLastPaymentDate;

  @NonNull
  public final TextView txtLastPaymentDateLabel;

  @NonNull
  public final TextView txtQuarterTitle;

  /**
   * Bindable model behind the views. It stays null until setChallan is called, and the subclass
   * reads it whenever it writes the text fields.
   */
  @Bindable
  protected Challan mChallan;

  /**
   * Receives views that the subclass has already located. The argument order must match the order
   * in which the subclass casts its bindings array, or a field ends up pointing at the wrong view.
   */
  protected ChallanViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgViewChallanFile, TextView txtAmountPayable, TextView txtChallanFromDate,
      TextView txtChallanFromDateLabel, TextView txtChallanToDate,
      TextView txtChallanToDateLabel, TextView txtLastPaymentDate,
      TextView txtLastPaymentDateLabel, TextView txtQuarterTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgViewChallanFile = imgViewChallanFile;
    this.txtAmountPayable = txtAmountPayable;
    this.txtChallanFromDate = txtChallanFromDate;
    this.txtChallanFromDateLabel = txtChallanFromDateLabel;
    this.txtChallanToDate = txtChallanToDate;
    this.txtChallanToDateLabel = txtChallanToDateLabel;
    this.txtLastPaymentDate = txtLastPaymentDate;
    this.txtLastPaymentDateLabel = txtLastPaymentDateLabel;
    this.txtQuarterTitle = txtQuarterTitle;
  }

  public abstract void setChallan(@Nullable Challan challan);

  @Nullable
  public Challan getChallan() {
    return mChallan;
  }

  @NonNull
  public static ChallanViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so both paths inflate the
    // same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * You should not use this method in your code and use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static ChallanViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChallanViewBinding>inflateInternal(inflater, R.layout.challan_view, root, attachToRoot, component);
  }

  @NonNull
  public static ChallanViewBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent here, so the inflated root is never attached and the caller must add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * You should not use this method in your code and use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static ChallanViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChallanViewBinding>inflateInternal(inflater, R.layout.challan_view, null, false, component);
  }

  public static ChallanViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * You should not use this method in your code and use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ChallanViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an existing view of R.layout.challan_view through
    // ViewDataBinding.bind and casts the result to this type.
    return (ChallanViewBinding)bind(component, view, R.layout.challan_view);
  }
}
