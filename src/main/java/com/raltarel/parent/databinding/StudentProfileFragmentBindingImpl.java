/*
 * Binds a student profile object to three text views in a card layout: full name, date of birth
 * and class title. Setting the student sets a dirty flag and requests a rebind. The data binding
 * library later calls executeBindings, which copies and clears the flags under the object's lock
 * and writes the three values into the views. The constructor maps the inflated view tree into a
 * slot array, passes slots to the superclass fields and starts with a full rebind.
 */
package com.raltarel.parent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.raltarel.parent.R;

public class StudentProfileFragmentBindingImpl extends StudentProfileFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views that need a lookup by id are listed, each mapped to its slot in the bindings
        // array; slots 1 to 3 are absent because mapBindings finds those views by their binding
        // tags, and slot 0 is the card later held in mboundView0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.studentProfileLayout, 4);
        sViewsWithIds.put(R.id.btnEditProfile, 5);
        sViewsWithIds.put(R.id.headerStudentProfileImageView, 6);
        sViewsWithIds.put(R.id.layout, 7);
        sViewsWithIds.put(R.id.noDataFoundView, 8);
        sViewsWithIds.put(R.id.textParentProfile, 9);
        sViewsWithIds.put(R.id.noRecordFound, 10);
        sViewsWithIds.put(R.id.progressBar, 11);
    }
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;

    public StudentProfileFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the length of the slot array, covering the indices 0 through 11 read in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private StudentProfileFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        // The card and the three bound text views lose their binding tags here, after mapBindings
        // has used them to fill their slots.
        this.mboundView0.setTag(null);
        this.studentName.setTag(null);
        this.txtDOB.setTag(null);
        this.txtRealClassTitle.setTag(null);
        // setRootTag stores this binding on the root view so the library can return it for that
        // view later.
        setRootTag(root);
        // Starting with a full invalidation makes the first pass write all three texts even if no
        // student is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 rather than ORing is enough, because the 0x3 mask in
                // executeBindings treats the invalidate-all bit the same as a changed student.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // No observable fields or child bindings are tracked, so pending work is just a
            // non-zero flags word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 21 is the only variable id this binding accepts; any other id leaves the student
        // unchanged and returns false.
        if (21 == variableId) {
            setStudent((com.raltarel.parent.currentprofile.models.StudentProfile) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStudent(@Nullable com.raltarel.parent.currentprofile.models.StudentProfile Student) {
        this.mStudent = Student;
        synchronized(this) {
            // ORing keeps a pending invalidate-all bit, so flags of 0x2 become 0x3 and the next
            // pass still rebinds once.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 local fields, so no observable is ever registered and no
        // field change can trigger a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setStudent that arrives during this pass
            // sets its flag again and is bound on the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // student
        com.raltarel.parent.currentprofile.models.StudentProfile student = mStudent;
        // student.realClassTitle
        java.lang.String studentRealClassTitle = null;
        // student.fullName
        java.lang.String studentFullName = null;
        // student.dateOfBirth
        java.lang.String studentDateOfBirth = null;

        // Either bit rereads all three properties; with a null student all three strings stay null
        // and the views are given null text.
        if ((dirtyFlags & 0x3L) != 0) {

                if (student != null) {
                    // read student.realClassTitle
                    studentRealClassTitle = student.getRealClassTitle();
                    // read student.fullName
                    studentFullName = student.getFullName();
                    // read student.dateOfBirth
                    studentDateOfBirth = student.getDateOfBirth();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.studentName, studentFullName);
            // The date string goes through the project's date binding adapter instead of straight
            // to setText.
            com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.setDateInReadableFormat(this.txtDOB, studentDateOfBirth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtRealClassTitle, studentRealClassTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): student
        flag 1 (0x2L): null
    flag mapping end*/
}
