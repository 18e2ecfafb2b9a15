/*
 * Keeps a row's date text in step with its AttendanceRecord using two dirty flags: 0x1 for a new
 * record and 0x2 for a full invalidation. setAttendance, directly or through setVariable with
 * BR.attendance, stores the record, sets 0x1 and requests a rebind. executeBindings then takes and
 * clears the flags under the lock. It rewrites txtDate through setDateInReadableFormat when either
 * bit is set.
 */
package com.raltarel.parent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltarel.parent.BR;
import com.raltarel.parent.R;

/**
 * Binds one AttendanceRecord to a row: the date goes to txtDate (slot 1, tag binding_1). The
 * adapter writes txtIsStudentPresent itself.
 */
public class AttendanceViewBindingImpl extends AttendanceViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only txtIsStudentPresent is located by id, in slot 2; txtDate fills slot 1 through its
        // binding tag.
        sViewsWithIds.put(R.id.txtIsStudentPresent, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AttendanceViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, txtDate and txtIsStudentPresent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AttendanceViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears txtDate's tag once mapping is done, as for the root.
        this.txtDate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 rather than 0x1, so a full invalidation still passes the 0x3 test in
                // executeBindings and rewrites the date even if no record was ever set.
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
        // Any other id is rejected with false, and the record is left as it was.
        if (BR.attendance == variableId) {
            setAttendance((com.raltarel.parent.attendance.models.AttendanceRecord) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAttendance(@Nullable com.raltarel.parent.attendance.models.AttendanceRecord Attendance) {
        this.mAttendance = Attendance;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners about BR.attendance before the rebind is scheduled.
        notifyPropertyChanged(BR.attendance);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setAttendance that arrives during the
            // pass sets a fresh flag for another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works on the same record.
        com.raltarel.parent.attendance.models.AttendanceRecord attendance = mAttendance;
        java.lang.String attendanceDate = null;

        // After setAttendance alone, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so the date is
        // rewritten; with 0 the write is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
                // With no record yet the date is null, which setDateInReadableFormat shows as "Date: NA".
                if (attendance != null) {
                    // read attendance.date
                    attendanceDate = attendance.getDate();
                }
                com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.setDateInReadableFormat(this.txtDate, attendanceDate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): attendance
        flag 1 (0x2L): null
    flag mapping end*/
}
