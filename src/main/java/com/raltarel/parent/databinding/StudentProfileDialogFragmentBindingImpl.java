/*
 * Concrete binding for the student profile dialog that copies a StudentEntity's class title and
 * name into two text views. mapBindings collects the views once into an array, and the superclass
 * constructor receives them by index. Each change sets bits in mDirtyFlags under the instance
 * lock, and requestRebind schedules executeBindings. That method takes and clears the bits and, if
 * student (0x1) or invalidateAll (0x2) is set, reads the current student and writes both texts.
 */
package com.raltarel.parent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.raltarel.parent.R;

public class StudentProfileDialogFragmentBindingImpl extends StudentProfileDialogFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to slots in the bindings array. Slots 0 to 2 are absent, so the root and
        // the two text views are found through their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.profileLayout, 3);
        sViewsWithIds.put(R.id.header_student_profile_image_view, 4);
        sViewsWithIds.put(R.id.txtViewStudentProfile, 5);
        sViewsWithIds.put(R.id.divider, 6);
        sViewsWithIds.put(R.id.txtSwitchProfile, 7);
        sViewsWithIds.put(R.id.recyclerStudents, 8);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public StudentProfileDialogFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size, one slot for each index 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private StudentProfileDialogFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 feeds the class title parameter and slot 1 the name; the argument order must
        // follow the superclass constructor.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the binding tags used during mapping. The root gets its own tag next from
        // setRootTag, so the binding can be found from the view later.
        this.mboundView0.setTag(null);
        this.txtStudentClassTitle.setTag(null);
        this.txtStudentName.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings sets both texts even if setStudent
        // is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 alone triggers a full pass because executeBindings
                // tests the mask 0x3.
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
            variableSet = false;
        }
            return variableSet;
    }

    public void setStudent(@Nullable com.raltarel.parent.commons.storage.db.StudentEntity Student) {
        this.mStudent = Student;
        synchronized(this) {
            // OR keeps any pending invalidateAll bit. For example, 0x2 | 0x1 gives 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a setStudent during the rest of
            // this pass sets fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String studentRealClassTitle = null;
        com.raltarel.parent.commons.storage.db.StudentEntity Student = mStudent;
        java.lang.String studentStudentName = null;

        // Example: after setStudent alone, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so both
        // texts are recomputed.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null student, both strings stay null and both text views are given null
                // text.
                if (Student != null) {
                    // read student.realClassTitle
                    studentRealClassTitle = Student.getRealClassTitle();
                    // read student.studentName
                    studentStudentName = Student.getStudentName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtStudentClassTitle, studentRealClassTitle);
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
