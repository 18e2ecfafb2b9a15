/*
 * Copies the fields of a CampusDetails model into the text views of a campus details screen; the
 * superclass holds the views. The constructor finds every view once through mapBindings, which
 * fills a 34-slot array. Slots 11 to 33 come from the id table below, and slots 0 to 10 are the
 * flipper, a container and the nine text views that receive model data. setCampusDetails and
 * invalidateAll raise bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock and rewrites all nine text views whenever any bit was set.
 */
package com.raltarel.parent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltarel.parent.R;

/**
 * Handles a single variable and observes no fields, so the only ways to trigger a bind are the
 * setter and invalidateAll.
 */
public class CampusDetailsBindingImpl extends CampusDetailsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to its slot in the bindings array. Every slot number must match the
        // index the private constructor reads; for example, R.id.progressBar maps to 33, and
        // bindings[33] is cast to the ProgressBar argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topToolbar, 11);
        sViewsWithIds.put(R.id.containerCampus, 12);
        sViewsWithIds.put(R.id.imgCampus, 13);
        sViewsWithIds.put(R.id.txtCampus, 14);
        sViewsWithIds.put(R.id.iconStrip, 15);
        sViewsWithIds.put(R.id.imgPhone, 16);
        sViewsWithIds.put(R.id.imgEmail, 17);
        sViewsWithIds.put(R.id.imgLocation, 18);
        sViewsWithIds.put(R.id.imgWebsite, 19);
        sViewsWithIds.put(R.id.txtPhone, 20);
        sViewsWithIds.put(R.id.imgPhoneIcon, 21);
        sViewsWithIds.put(R.id.phoneDivider, 22);
        sViewsWithIds.put(R.id.txtTitleEmail, 23);
        sViewsWithIds.put(R.id.imgEmailIcon, 24);
        sViewsWithIds.put(R.id.emailDivider, 25);
        sViewsWithIds.put(R.id.txtLocation, 26);
        sViewsWithIds.put(R.id.imgAddress, 27);
        sViewsWithIds.put(R.id.locationDivider, 28);
        sViewsWithIds.put(R.id.txtTitleWebsite, 29);
        sViewsWithIds.put(R.id.imgWeb, 30);
        sViewsWithIds.put(R.id.webDivider, 31);
        sViewsWithIds.put(R.id.txtNoDataFound, 32);
        sViewsWithIds.put(R.id.progressBar, 33);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public CampusDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 34 is the array length: the highest slot, 33, plus one. A view given a new slot
        // above 33 would need this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private CampusDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are listed in the order of the superclass constructor's parameters, not in
        // slot order. The 0 is the number of observed local fields. The toolbar gets its own
        // binding only when slot 11 was found; otherwise null is passed.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.view.View) bindings[25]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[19]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[22]
            , (android.widget.ProgressBar) bindings[33]
            , bindings[11] != null ? CustomTopToolbarLayoutBinding.bind((android.view.View) bindings[11]) : null
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ViewFlipper) bindings[0]
            , (android.view.View) bindings[31]
            );
        // Slot 1 is kept only here, because the superclass has no field for it.
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        // Clears the tag of each view taken from slots 0 to 10 now that mapBindings has located
        // it.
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
        // Tags the root with this binding, so a later bind on the same root view can find this
        // instance.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x2 and schedules the first
        // bind. The text views are therefore filled even before any model is set: they get null,
        // and the pin view gets "0".
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment rather than an OR, because a full invalidation already covers
                // any pending 0x1 bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the writers use, so a bit raised on another thread is
            // seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is accepted. Any other id returns false without touching any state,
        // which tells the caller this layout does not use that variable.
        if (5 == variableId) {
            setCampusDetails((com.raltarel.parent.campus.models.CampusDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCampusDetails(@Nullable com.raltarel.parent.campus.models.CampusDetails CampusDetails) {
        // The model is stored before the flag is raised, so a bind that picks up the flag also
        // reads this model.
        this.mCampusDetails = CampusDetails;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 5, the same id setVariable accepts, and then schedules
        // the rebind.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because no observable fields are registered, so a field change never causes
        // a rebind through this path.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and resets the flags together under the lock. A setter that runs during the bind
        // raises a fresh bit and gets another pass instead of being lost.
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

        // The mask 0x3 covers both bits. A lone setCampusDetails gives 0x1 and invalidateAll gives
        // 0x2, and either one passes, so every field is read again.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model all nine strings stay null. The pin Integer also stays null
                // and is turned into "0" below.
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
        // Uses the same mask as the read block, so the views are written exactly when fresh values
        // were read.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtAddress, campusDetailsCampusAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtCampusTitle, campusDetailsCampusTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtCity, campusDetailsCampusCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtContactNumber1, campusDetailsContactNumber1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtContactNumber2, campusDetailsContactNumber2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtCountry, campusDetailsCampusCountryJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtEmail, campusDetailsEmail1);
            // The pin is the only non-String field. For example, a pin of 560001 becomes the text
            // "560001".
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
