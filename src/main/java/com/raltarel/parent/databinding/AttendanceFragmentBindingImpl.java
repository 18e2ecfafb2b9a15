/*
 * Fills the attendance screen's base fields from an eight-slot array that mapBindings builds,
 * placing each id by sViewsWithIds. The included toolbar is wrapped in its own binding, and the
 * binding is then invalidated once. No variables or observed fields exist, so each pass clears the
 * single dirty flag. No pass writes to a view.
 */
package com.raltarel.parent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltarel.parent.R;

/**
 * Holds the attendance screen's views. The layout has no variables, so a pass only clears the
 * flags.
 */
public class AttendanceFragmentBindingImpl extends AttendanceFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets a slot; for example R.id.recyclerStudents lands in slot 6, which the
        // constructor casts to RecyclerView and passes as recyclerStudents.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutAttendanceToolbar, 1);
        sViewsWithIds.put(R.id.headerStudentProfileImageView, 2);
        sViewsWithIds.put(R.id.txtStudentName, 3);
        sViewsWithIds.put(R.id.txtStudentClass, 4);
        sViewsWithIds.put(R.id.dropDownSelectMonth, 5);
        sViewsWithIds.put(R.id.recyclerStudents, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AttendanceFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: slot 0 for the root and one for each of the seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AttendanceFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not the slot order, so slot 5, the
        // Spinner, comes first. Slot 1 is wrapped by CustomTopToolbarLayoutBinding.bind, or passed
        // as null when absent.
        super(bindingComponent, root, 0
            , (android.widget.Spinner) bindings[5]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , bindings[1] != null ? com.raltarel.parent.databinding.CustomTopToolbarLayoutBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag ties root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first pass.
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
            // True from an invalidation until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so no id is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist, so the pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
