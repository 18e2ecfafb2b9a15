/*
 * Concrete binding for the student profile view that writes a StudentEntity's class title and
 * student name into two text views. The constructor maps the layout's views into a four-slot array
 * and passes them to the superclass by index, then marks everything dirty. setStudent and
 * invalidateAll set bits in mDirtyFlags under the lock and request a rebind. executeBindings
 * clears those bits and applies the texts when either of the two bits is set.
 */
package com.raltarel.parent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.raltarel.parent.R;

public class StudentProfileDiloagFragmentViewBindingImpl extends StudentProfileDiloagFragmentViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the profile image has an ID entry, at slot 3. Slots 0 to 2, the root and the two
        // text views, are located by binding tags.
        sViewsWithIds.put(R.id.studentProfile, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StudentProfileDiloagFragmentViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the bindings array length, covering slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StudentProfileDiloagFragmentViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes txtClassTitle and slot 1 txtStudentName, following the superclass
        // parameter order.
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the mapping tags; setRootTag below then attaches this binding to the root view.
        this.mboundView0.setTag(null);
        this.txtClassTitle.setTag(null);
        this.txtStudentName.setTag(null);
        setRootTag(root);
        // Forces an initial full pass, so the texts are set even if no student is ever assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment of 0x2 is enough, since the executeBindings mask 0x3 covers
                // it.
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
        // 21 is the binding variable id of student
        if (21 == variableId) {
            setStudent((com.raltarel.parent.commons.storage.db.StudentEntity) variable);
        }
        else {
            // False signals to callers such as setVariable dispatchers that this binding has no
            // such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setStudent(@Nullable com.raltarel.parent.commons.storage.db.StudentEntity Student) {
        this.mStudent = Student;
        synchronized(this) {
            // OR preserves a pending 0x2; for example, flags 0x2 become 0x3 and the next pass
            // still runs once.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners first, then schedules the rebind.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked here, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock, so bits set later schedule a
            // separate pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String studentRealClassTitle = null;
        com.raltarel.parent.commons.storage.db.StudentEntity Student = mStudent;
        java.lang.String studentStudentName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null student leaves both strings null, which clears both text views.
                if (Student != null) {
                    // read student.realClassTitle
                    studentRealClassTitle = Student.getRealClassTitle();
                    // read student.studentName
                    studentStudentName = Student.getStudentName();
                }
        }
        // Example: after the constructor, flags are 0x2, and 0x2 & 0x3 = 0x2, so both views are
        // set.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtClassTitle, studentRealClassTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtStudentName, studentStudentName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): student
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
