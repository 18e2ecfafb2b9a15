/*
 * Maps the maintenance layout's views into the base binding's fields and tracks a dirty-flag word
 * that a binding pass clears. mapBindings fills a four-slot array: slot 0 holds the root
 * LinearLayout, and slots 1 to 3 come from sViewsWithIds. The private constructor hands those
 * slots to the superclass. No view reads mMaintenance here, so executeBindings writes nothing to
 * the views.
 */
package com.raltarel.parent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltarel.parent.BR;
import com.raltarel.parent.R;

/**
 * Holds the maintenance screen's views. The activity writes them itself; setMaintenance only
 * stores the value and binds nothing.
 */
public class MaintenanceActivityBindingImpl extends MaintenanceActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the casts in the constructor. txtNoticeTitle goes to 1,
        // imgMaintenance to 2 and message to 3, so bindings[2] is the ImageView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txtNoticeTitle, 1);
        sViewsWithIds.put(R.id.imgMaintenance, 2);
        sViewsWithIds.put(R.id.message, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MaintenanceActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MaintenanceActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root view, then tags root with this binding so that a later lookup
        // of the view returns this object.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag that the mapping below gives to null. Any nonzero value makes
                // hasPendingBindings report true until executeBindings sets the word to 0.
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
        // Only BR.maintenance is accepted. Any other id returns false, which tells the caller the
        // variable is not part of this layout.
        if (BR.maintenance == variableId) {
            setMaintenance((com.raltarel.parent.maintenance.model.Maintenance) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMaintenance(@Nullable com.raltarel.parent.maintenance.model.Maintenance Maintenance) {
        this.mMaintenance = Maintenance;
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): maintenance
        flag 1 (0x2L): null
    flag mapping end*/
}
