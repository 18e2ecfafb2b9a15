/*
 * Concrete binding for drawer_items with no stored variables and no observed fields, so it maps
 * the views once and only tracks a dirty flag. The public constructor lets mapBindings collect the
 * root and nine ID'd views into a ten-slot array. The private constructor hands those slots to
 * DrawerItemsBinding in its parameter order. invalidateAll, hasPendingBindings and executeBindings
 * share mDirtyFlags under the instance lock.
 */
package com.raltarel.parent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.raltarel.parent.R;

public class DrawerItemsBindingImpl extends DrawerItemsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view ID to its slot in the bindings array, slot 0 being the root;
        // R.id.txtAndroidVersion_ lands in slot 7, which feeds the txtAndroidVersion field,
        // R.id.txtAndroidVersion goes to slot 8 and txtAndroidVersion1, and R.id.layout feeds
        // layout_2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout, 1);
        sViewsWithIds.put(R.id.txtHome, 2);
        sViewsWithIds.put(R.id.txtParentProfile, 3);
        sViewsWithIds.put(R.id.txtChangePassword, 4);
        sViewsWithIds.put(R.id.txtMySchool, 5);
        sViewsWithIds.put(R.id.txtFAQ, 6);
        sViewsWithIds.put(R.id.txtAndroidVersion_, 7);
        sViewsWithIds.put(R.id.txtAndroidVersion, 8);
        sViewsWithIds.put(R.id.txtLogout, 9);
    }

    /**
     * Starts with every bit set so a fresh binding reports pending work; zero means nothing is
     * left to bind.
     */
    private long mDirtyFlags = -1L;

    public DrawerItemsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DrawerItemsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tag mapBindings used to find the root, then setRootTag ties this binding to
        // the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Nothing is stored, and the result is true for any variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
