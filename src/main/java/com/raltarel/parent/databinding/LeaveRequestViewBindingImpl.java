/*
 * Renders a LeaveRequestModel into the leave_request_view layout, through the same cycle as the
 * details binding. The constructor finds the views, setLeaveRequest records the model and raises a
 * dirty bit, and executeBindings copies the model's strings into five text views. mDirtyFlags is
 * the state these methods share, and it is touched only inside synchronized blocks. Unlike the
 * details binding, this one has a ConstraintLayout root, ten slots and no description or web view.
 */
package com.raltarel.parent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.raltarel.parent.R;
import com.raltarel.parent.leaverequests.models.LeaveRequestModel;

public class LeaveRequestViewBindingImpl extends LeaveRequestViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists the four views that carry no expressions, in slots 6 to 9. Slots 1 to 5 and the
        // root in slot 0 are mapped without this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutLeveRequest, 6);
        sViewsWithIds.put(R.id.txtApprovalStatus, 7);
        sViewsWithIds.put(R.id.txtFrom, 8);
        sViewsWithIds.put(R.id.txtTo, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LeaveRequestViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root plus nine views, matching the highest slot index of 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LeaveRequestViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, hence the zero count and an onFieldChange that always
        // returns false. Slot numbers do not follow argument order: slot 1 is txtLeaveRequestDate,
        // slot 2 the title, slot 3 the type, slot 4 the from date and slot 5 the to date.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            );
        // Here the root is a ConstraintLayout; the cast fails if the layout's root is another
        // type.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the mapping tags on the root and on the five bound text views.
        this.mboundView0.setTag(null);
        this.txtLeaveFromToDate.setTag(null);
        this.txtLeaveRequestDate.setTag(null);
        this.txtLeaveRequestTitle.setTag(null);
        this.txtLeaveToDate.setTag(null);
        this.txtLeaveType.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so a binding that never gets a model still receives an initial
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with the full-refresh bit 0x2. executeBindings treats it the
                // same as a model change because both bits lie inside 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including bit 1 after invalidateAll when no model has
            // been assigned.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only id 12, the same id this binding passes to notifyPropertyChanged; any other
        // id returns false.
        if (12 == variableId) {
            setLeaveRequest((LeaveRequestModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLeaveRequest(@Nullable LeaveRequestModel LeaveRequest) {
        // Assigning the model before setting bit 0 means the scheduled pass reads this model. Two
        // calls before a pass leave a single bit set, so only the last model is bound.
        this.mLeaveRequest = LeaveRequest;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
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
            // Copies and zeroes the mask inside the lock, so a bit set after this point triggers a
            // later pass. Example: invalidateAll followed by setLeaveRequest gives 0x2 | 0x1 =
            // 0x3, and 0x3 & 0x3 is nonzero.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String leaveRequestTo = null;
        java.lang.String leaveRequestTitle = null;
        java.lang.String leaveRequestType = null;
        java.lang.String leaveRequestFrom = null;
        java.lang.String leaveRequestDate = null;
        com.raltarel.parent.leaverequests.models.LeaveRequestModel leaveRequest = mLeaveRequest;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model all five strings stay null and are still passed to the
                // adapters below.
                if (leaveRequest != null) {
                    // read leaveRequest.leaveTo
                    leaveRequestTo = leaveRequest.getLeaveTo();
                    // read leaveRequest.title
                    leaveRequestTitle = leaveRequest.getTitle();
                    // read leaveRequest.leaveType
                    leaveRequestType = leaveRequest.getLeaveType();
                    // read leaveRequest.leaveFrom
                    leaveRequestFrom = leaveRequest.getLeaveFrom();
                    // read leaveRequest.leaveRequestDate
                    leaveRequestDate = leaveRequest.getLeaveRequestDate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Dates go through setDateInReadableFormat, and title and type go through the library
            // setText. The from date fills txtLeaveFromToDate.
            com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.setDateInReadableFormat(this.txtLeaveFromToDate, leaveRequestFrom);
            com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.setDateInReadableFormat(this.txtLeaveRequestDate, leaveRequestDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtLeaveRequestTitle, leaveRequestTitle);
            com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.setDateInReadableFormat(this.txtLeaveToDate, leaveRequestTo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtLeaveType, leaveRequestType);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): leaveRequest
        flag 1 (0x2L): null
    flag mapping end*/
}
