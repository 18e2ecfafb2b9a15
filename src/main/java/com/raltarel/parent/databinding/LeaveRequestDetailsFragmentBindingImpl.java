/*
 * Pushes a LeaveRequestModel into the details layout. The constructor locates the views;
 * setLeaveRequest records the model and marks it dirty; executeBindings later copies the model's
 * strings into the text views and the web view. The views come from one mapBindings pass over the
 * inflated root, indexed by slot number, and are handed to the base class constructor. A long bit
 * mask, mDirtyFlags, is shared by the setter, invalidateAll, hasPendingBindings and
 * executeBindings. Every access to it is synchronized on the instance, and executeBindings clears
 * it so each change is applied once.
 */
package com.raltarel.parent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.raltarel.parent.R;
import com.raltarel.parent.leaverequests.models.LeaveRequestModel;

public class LeaveRequestDetailsFragmentBindingImpl extends LeaveRequestDetailsFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that carry no expressions to their slots in the bindings array,
        // here slots 7 to 11. Slots 1 to 6 and the root in slot 0 are found by mapBindings without
        // this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txtLeaveRequestDetailsLabel, 7);
        sViewsWithIds.put(R.id.layoutLeveRequest, 8);
        sViewsWithIds.put(R.id.txtApprovalStatus, 9);
        sViewsWithIds.put(R.id.txtFrom, 10);
        sViewsWithIds.put(R.id.txtTo, 11);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public LeaveRequestDetailsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sizes the bindings array to 12 slots: one for the root and one for each of the 11 views
        // cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LeaveRequestDetailsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because no observable field is tracked, which is also
        // why onFieldChange never reports a change. Slot order is not argument order: slot 1 goes
        // to txtLeaveRequestDate and slot 4 to txtLeaveFromToDate, so these casts must match the
        // slot table whenever views are added.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.webkit.WebView) bindings[6]
            );
        // The root is a CardView; if the layout's root element changes type, this cast fails at
        // construction.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the tags that marked the root and the bound views for mapping, now that the views
        // have been found.
        this.mboundView0.setTag(null);
        this.txtLeaveFromToDate.setTag(null);
        this.txtLeaveRequestDate.setTag(null);
        this.txtLeaveRequestTitle.setTag(null);
        this.txtLeaveToDate.setTag(null);
        this.txtLeaveType.setTag(null);
        this.webViewLeaveRequestDescription.setTag(null);
        // Stores this binding on the root so the library can later find it from the view.
        setRootTag(root);
        // Requests the first full bind, so the views are filled from the current model, or from
        // nulls, without waiting for a setter call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1, the full-refresh bit, and drops any pending bit 0. Both bits
                // fall inside the 0x3 mask, so the next pass still rebinds everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still owed; executeBindings is the only method here that
            // clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 12 is accepted; any other id returns false and leaves the binding
        // unchanged. The cast throws if a non-null value of another type is passed.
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
        // The model is stored before its flag is set, so the pass this call schedules reads the
        // new value.
        this.mLeaveRequest = LeaveRequest;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners under the same id 12 before scheduling the rebind.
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
            // Snapshots the flags and clears them in one locked step, so a setter call that lands
            // mid-pass sets fresh bits and gets its own pass. Example: a fresh binding given a
            // model holds 0x2 | 0x1 = 0x3, which is read here and reset to 0.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String leaveRequestTo = null;
        java.lang.String leaveRequestTitle = null;
        java.lang.String leaveRequestType = null;
        java.lang.String leaveRequestDescription = null;
        java.lang.String leaveRequestFrom = null;
        java.lang.String leaveRequestDate = null;
        com.raltarel.parent.leaverequests.models.LeaveRequestModel leaveRequest = mLeaveRequest;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every string stays null, and those nulls are still passed to
                // the adapters below rather than skipping the update.
                if (leaveRequest != null) {
                    // read leaveRequest.leaveTo
                    leaveRequestTo = leaveRequest.getLeaveTo();
                    // read leaveRequest.title
                    leaveRequestTitle = leaveRequest.getTitle();
                    // read leaveRequest.leaveType
                    leaveRequestType = leaveRequest.getLeaveType();
                    // read leaveRequest.description
                    leaveRequestDescription = leaveRequest.getDescription();
                    // read leaveRequest.leaveFrom
                    leaveRequestFrom = leaveRequest.getLeaveFrom();
                    // read leaveRequest.leaveRequestDate
                    leaveRequestDate = leaveRequest.getLeaveRequestDate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The three date strings go through the app's setDateInReadableFormat, and title and
            // type go through the library setText. The description goes to setHtmlContent for the
            // web view. Note that the from date fills txtLeaveFromToDate.
            com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.setDateInReadableFormat(this.txtLeaveFromToDate, leaveRequestFrom);
            com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.setDateInReadableFormat(this.txtLeaveRequestDate, leaveRequestDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtLeaveRequestTitle, leaveRequestTitle);
            com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.setDateInReadableFormat(this.txtLeaveToDate, leaveRequestTo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtLeaveType, leaveRequestType);
            com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.setHtmlContent(this.webViewLeaveRequestDescription, leaveRequestDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): leaveRequest
        flag 1 (0x2L): null
    flag mapping end*/
}
