/*
 * Binding implementation for parent_handbook_fragment that places the root and all five named
 * views into a six-slot array and holds a ParentHandbook without writing it into any view.
 * setParentHandbook only stores the object and executeBindings only clears mDirtyFlags, so a
 * rebind changes no view.
 */
package com.raltarel.parent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltarel.parent.R;
import com.raltarel.parent.handbook.models.ParentHandbook;

public class ParentHandbookFragmentBindingImpl extends ParentHandbookFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Every named view has a fixed slot from 1 to 5 here; slot 0 is the root ConstraintLayout.
        sViewsWithIds.put(R.id.topToolbar, 1);
        sViewsWithIds.put(R.id.viewDivider, 2);
        sViewsWithIds.put(R.id.recyclerParentHandbooks, 3);
        sViewsWithIds.put(R.id.noDataFoundView, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ParentHandbookFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is one above the highest slot, 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ParentHandbookFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is wrapped in CustomTopToolbarLayoutBinding when present and passed as null
        // otherwise; the 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , bindings[1] != null ? com.raltarel.parent.databinding.CustomTopToolbarLayoutBinding.bind((android.view.View) bindings[1]) : null
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a pending pass; the flags are cleared when it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, since the field starts as all ones, until executeBindings
            // zeroes it; setParentHandbook never sets it again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 20 is this layout's id for parentHandbook; other ids return false.
        if (20 == variableId) {
            setParentHandbook((com.raltarel.parent.handbook.models.ParentHandbook) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setParentHandbook(@Nullable ParentHandbook ParentHandbook) {
        // No flag is raised, no property change is reported and no rebind is requested.
        this.mParentHandbook = ParentHandbook;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound from the variable; only the pending flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): parentHandbook
        flag 1 (0x2L): null
    flag mapping end*/
}
