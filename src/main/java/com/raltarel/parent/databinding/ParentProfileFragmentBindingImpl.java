/*
 * Concrete binding for the parent profile screen that copies the Parent's name, email and contact
 * number into three TextViews. setParent and invalidateAll mark bits in mDirtyFlags and request a
 * rebind. executeBindings swaps the flags to zero under the lock, reads all three getters when
 * either bit is set, and applies them through TextViewBindingAdapter. Views listed in
 * sViewsWithIds are found by resource id and exposed as handles, but they receive no bound values
 * here.
 */
package com.raltarel.parent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.raltarel.parent.R;

@SuppressWarnings("unchecked")
public class ParentProfileFragmentBindingImpl extends ParentProfileFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id-only view to its slot in the bindings array; slot 0 is the root and slots 1
        // to 3 are left for the three text views bound by expression.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.parentProfileLayout, 4);
        sViewsWithIds.put(R.id.parent_image_view, 5);
        sViewsWithIds.put(R.id.txtParentAddress, 6);
        sViewsWithIds.put(R.id.noDataFoundView, 7);
        sViewsWithIds.put(R.id.textParentProfile, 8);
        sViewsWithIds.put(R.id.noRecordFound, 9);
        sViewsWithIds.put(R.id.progressBar, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ParentProfileFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 slots hold the root at 0, the three bound text views at 1 to 3, and the seven
        // id-only views at 4 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ParentProfileFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags are cleared only on the root and the three bound text views, which are the views in
        // slots 0 to 3.
        this.txtContactNumber.setTag(null);
        this.txtEmailAddress.setTag(null);
        this.txtParentName.setTag(null);
        setRootTag(root);
        // Schedules one full bind, so the text views are reset even if setParent is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x2, which alone passes the 0x3 check in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than 19, the id setParent reports through notifyPropertyChanged, yields
        // false so the caller knows this layout has no such variable.
        if (19 == variableId) {
            setParent((com.raltarel.parent.parentprofile.models.Parent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setParent(@Nullable com.raltarel.parent.parentprofile.models.Parent Parent) {
        // Stored before the dirty bit is raised, so the bind scheduled below reads this value.
        this.mParent = Parent;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count passed to super is 0;
        // changes inside a Parent show up only after another setParent call.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags inside one lock keeps the bit from a concurrent
            // setParent for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String parentEmail = null;
        java.lang.String parentContactNumber = null;
        java.lang.String parentName = null;
        com.raltarel.parent.parentprofile.models.Parent parent = mParent;

        // Example: setParent(p) makes the flags 0x1, the mask passes, and all three getters are
        // read; with a null Parent the locals stay null and each text view is given null text.
        if ((dirtyFlags & 0x3L) != 0) {

                if (parent != null) {
                    // read parent.parentEmail
                    parentEmail = parent.getParentEmail();
                    // read parent.parentContactNumber
                    parentContactNumber = parent.getParentContactNumber();
                    // read parent.parentName
                    parentName = parent.getParentName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtContactNumber, parentContactNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtEmailAddress, parentEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtParentName, parentName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): parent
        flag 1 (0x2L): null
    flag mapping end*/
}
