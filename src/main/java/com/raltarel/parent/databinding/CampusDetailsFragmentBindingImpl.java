/*
 * Fills the campus details fragment's text views from a CampusDetails model whenever the model is
 * set or the binding is invalidated. The constructor locates all views once through mapBindings
 * into a 22-slot array and hands them to the superclass in its parameter order. setCampusDetails
 * and invalidateAll mark bits in mDirtyFlags under the lock and request a rebind. executeBindings
 * then snapshots and clears those bits and, if either was set, rewrites all nine text views from
 * the current model.
 */
package com.raltarel.parent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltarel.parent.R;

/**
 * Observes no model fields, so only the setter or an invalidation schedules a bind.
 */
public class CampusDetailsFragmentBindingImpl extends CampusDetailsFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because the toolbar in slot 11 is bound by calling
        // CustomTopToolbarLayoutBinding.bind, not through included-layout mapping.
        sIncludes = null;
        // Each id's slot must equal the index the private constructor reads; for example,
        // R.id.divider maps to 12, and bindings[12] becomes the divider View.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topToolbar, 11);
        sViewsWithIds.put(R.id.divider, 12);
        sViewsWithIds.put(R.id.containerCampus, 13);
        sViewsWithIds.put(R.id.imgCampus, 14);
        sViewsWithIds.put(R.id.imgPhoneIcon, 15);
        sViewsWithIds.put(R.id.imgEmailIcon, 16);
        sViewsWithIds.put(R.id.txtAddressTitle, 17);
        sViewsWithIds.put(R.id.imgAddress, 18);
        sViewsWithIds.put(R.id.imgWeb, 19);
        sViewsWithIds.put(R.id.txtNoDataFound, 20);
        sViewsWithIds.put(R.id.progressBar, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public CampusDetailsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 22 is the highest slot, 21, plus one; any new slot past 21 needs this number raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private CampusDetailsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass constructor's parameter order. The toolbar binding
        // is null if slot 11 held no view.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.view.View) bindings[12]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ProgressBar) bindings[21]
            , bindings[11] != null ? CustomTopToolbarLayoutBinding.bind((android.view.View) bindings[11]) : null
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ViewFlipper) bindings[0]
            );
        // Slot 1 has no superclass field, so this class keeps it privately.
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        // Clears the tags of the views in slots 0 to 10 after mapBindings has found them.
        this.mboundView1.setTag(null);
        this.txtAddress.setTag(null);
        this.txtCampusTitle.setTag(null);
        this.txtCity.setTag(null);
        this.txtContactNumber1.setTag(null);
        this.txtContactNumber2.setTag(null);
        this.txtCountry.setTag(null);
        this.txtEmail.setTag(null);
        this.txtPin.setTag(null);
        this.txtWebsite.setTag(null);
        this.viewFlipper.setTag(null);
        // Tags the root with this instance so it can be found again from the view.
        setRootTag(root);
        // Sets the flags to 0x2 and schedules the first bind, so the views show null text and a
        // pin of "0" until a model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, since a full invalidation includes any pending model
                // bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The same lock as the writers, so this reports bits raised on other threads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 5 and returns false for any other id, leaving the binding
        // unchanged.
        if (5 == variableId) {
            setCampusDetails((com.raltarel.parent.campus.models.CampusDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCampusDetails(@Nullable com.raltarel.parent.campus.models.CampusDetails CampusDetails) {
        // The model is written before its bit is raised, so a bind that sees the bit reads this
        // model.
        this.mCampusDetails = CampusDetails;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property 5 matches the id handled in setVariable.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing in one locked step means a concurrent setter raises a new bit
        // and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.raltarel.parent.campus.models.CampusDetails campusDetails = mCampusDetails;
        java.lang.String campusDetailsCampusCity = null;
        java.lang.String campusDetailsContactNumber2 = null;
        java.lang.String campusDetailsContactNumber1 = null;
        java.lang.String campusDetailsEmail1 = null;
        java.lang.String campusDetailsWebsite = null;
        java.lang.String campusDetailsCampusCountryJavaLangString = null;
        java.lang.String campusDetailsCampusTitle = null;
        java.lang.Integer campusDetailsCampusPin = null;
        java.lang.String campusDetailsCampusAddress = null;
        java.lang.String campusDetailsCampusPinJavaLangString = null;

        // Either bit passes the 0x3 mask. For example, 0x1 from the setter, 0x2 from
        // invalidateAll, or 0x3 from both all lead to a full reread.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves all strings null and the pin null, which later becomes "0".
                if (campusDetails != null) {
                    // read campusDetails.campusCity
                    campusDetailsCampusCity = campusDetails.getCampusCity();
                    // read campusDetails.contactNumber2
                    campusDetailsContactNumber2 = campusDetails.getContactNumber2();
                    // read campusDetails.contactNumber1
                    campusDetailsContactNumber1 = campusDetails.getContactNumber1();
                    // read campusDetails.email1
                    campusDetailsEmail1 = campusDetails.getEmail1();
                    // read campusDetails.website
                    campusDetailsWebsite = campusDetails.getWebsite();
                    // read campusDetails.campusCountry
                    campusDetailsCampusCountryJavaLangString = campusDetails.getCampusCountry();
                    // read campusDetails.campusTitle
                    campusDetailsCampusTitle = campusDetails.getCampusTitle();
                    // read campusDetails.campusPin
                    campusDetailsCampusPin = campusDetails.getCampusPin();
                    // read campusDetails.campusAddress
                    campusDetailsCampusAddress = campusDetails.getCampusAddress();
                }


                // read String.valueOf(safeUnbox(campusDetails.campusPin)); a missing pin shows as 0
                campusDetailsCampusPinJavaLangString = java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(campusDetailsCampusPin));
        }
        // The same condition as the read block, so views are only written with freshly read
        // values.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtAddress, campusDetailsCampusAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtCampusTitle, campusDetailsCampusTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtCity, campusDetailsCampusCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtContactNumber1, campusDetailsContactNumber1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtContactNumber2, campusDetailsContactNumber2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtCountry, campusDetailsCampusCountryJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtEmail, campusDetailsEmail1);
            // The pin Integer was converted to text above; for example, 400001 becomes "400001".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPin, campusDetailsCampusPinJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtWebsite, campusDetailsWebsite);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): campusDetails
        flag 1 (0x2L): null
    flag mapping end*/
}
