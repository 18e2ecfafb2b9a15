/*
 * Concrete binding for challan_view that copies a Challan's fields into its text views. The
 * constructor maps the layout into a ten-slot array, hands the slots to the superclass, and calls
 * invalidateAll so that a first pass runs. setChallan and invalidateAll each set a bit in
 * mDirtyFlags under the object lock and then call requestRebind. executeBindings later takes and
 * clears those bits, and if either bit is set it reads the model and writes every bound view.
 */
package com.raltarel.parent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.raltarel.parent.R;
import com.raltarel.parent.challans.model.Challan;

public class ChallanViewBindingImpl extends ChallanViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // These views are located by id rather than by binding tag, and each is given its slot in the
    // bindings array. Slots 0 to 5 are filled from tagged views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.txtChallanFromDateLabel, 6);
    sViewsWithIds.put(R.id.txtChallanToDateLabel, 7);
    sViewsWithIds.put(R.id.txtLastPaymentDateLabel, 8);
    sViewsWithIds.put(R.id.imgViewChallanFile, 9);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ChallanViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten is the slot count, covering indices 0 to 9 as the private constructor uses them.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ChallanViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[9]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[1]
        );
    // Slot 0 is the layout's root ConstraintLayout.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tags on the views that were mapped by binding tag. The label and image views
    // mapped only by id are not touched.
    this.mboundView0.setTag(null);
    this.txtAmountPayable.setTag(null);
    this.txtChallanFromDate.setTag(null);
    this.txtChallanToDate.setTag(null);
    this.txtLastPaymentDate.setTag(null);
    this.txtQuarterTitle.setTag(null);
    setRootTag(root);
    // Forces the first binding pass even if no Challan is ever set, so the views receive their
    // initial text.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs the flags. Bit 0x2 on its own means rebind everything,
        // which executeBindings treats the same as a new Challan.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, whether from setChallan or invalidateAll, means executeBindings has not
        // consumed it yet.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only this variable id is handled. Any other id leaves the binding unchanged and returns
    // false, so the caller can tell the value was not accepted.
    if (6 == variableId) {
      setChallan((Challan) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setChallan(@Nullable Challan Challan) {
    this.mChallan = Challan;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Uses the same id as setVariable, so observers of this binding learn that the challan
    // property changed.
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // The local field count is 0, so no observable fields are tracked and no field change ever
      // triggers a rebind.
      return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are read and cleared under the lock. A setChallan that races this pass sets its
    // bit afterward and gets its own rebind instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String amountPayableNumberAmountPayableString = null;
    java.lang.String challanChallanPeriodTitle = null;
    com.raltarel.parent.challans.model.Challan challan = mChallan;
    float challanAmountPayable = 0F;
    java.lang.String amountPayableCharSequence = null;
    java.lang.String challanQuarterStartDate = null;
    java.lang.String challanLastPaymentDate = null;
    java.lang.String challanQuarterToDate = null;

    // Mask 0x3 covers both bits, so either a new Challan (0x1) or invalidateAll (0x2) recomputes
    // every value.
    if ((dirtyFlags & 0x3L) != 0) {



            // With a null Challan every string stays null and the amount stays 0F. The text views
            // then receive null strings, and the amount reads "Amount payable: 0.0".
            if (challan != null) {
                // read challan.quarterTitle
                challanChallanPeriodTitle = challan.getQuarterTitle();
                // read challan.amountPayable
                challanAmountPayable = challan.getAmountPayable();
                // read challan.quarterStartDate
                challanQuarterStartDate = challan.getQuarterStartDate();
                // read challan.lastPaymentDate
                challanLastPaymentDate = challan.getLastPaymentDate();
                // read challan.quarterToDate
                challanQuarterToDate = challan.getQuarterToDate();
            }


            // read ("Amount payable: ") + (challan.amountPayable)
            amountPayableNumberAmountPayableString = ("Amount payable: ") + (challanAmountPayable);


        // Float concatenation goes through Float.toString. For example, 1500.5f gives "Amount
        // payable: 1500.5", and 12000000f gives "Amount payable: 1.2E7".
        amountPayableCharSequence = amountPayableNumberAmountPayableString;
    }
    if ((dirtyFlags & 0x3L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtAmountPayable, amountPayableCharSequence);
        // The date strings go through setDateInReadableFormat rather than setText, and that
        // function decides the displayed format.
        com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.setDateInReadableFormat(this.txtChallanFromDate, challanQuarterStartDate);
        com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.setDateInReadableFormat(this.txtChallanToDate, challanQuarterToDate);
        com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.setDateInReadableFormat(this.txtLastPaymentDate, challanLastPaymentDate);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtQuarterTitle, challanChallanPeriodTitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): challan
      flag 1 (0x2L): null
    flag mapping end*/
}
