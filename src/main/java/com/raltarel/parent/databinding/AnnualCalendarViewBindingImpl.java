/*
 * Renders an AnnualCalendar into its layout. The constructor maps three tagged views and schedules
 * a first pass. setAnnualCalendar stores the model and sets a dirty bit, and executeBindings
 * pushes the title into the TextView and the file list into the FilesRecyclerView. The setter and
 * the binding pass share mDirtyFlags, read and written while synchronized on this.
 */
package com.raltarel.parent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class AnnualCalendarViewBindingImpl extends AnnualCalendarViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table: the views are found by binding tags, giving 3 slots with the LinearLayout
        // at 0, the title at 1 and the files list at 2.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AnnualCalendarViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AnnualCalendarViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.raltarel.parent.commons.files.FilesRecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.filesRecyclerView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtAnnualCalendarTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value with flag 1 alone, so the first pass
                // binds whatever calendar is set at that point, null included.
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
        // 2 is the annualCalendar binding variable id
        if (2 == variableId) {
            setAnnualCalendar((com.raltarel.parent.annualcalendar.models.AnnualCalendar) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAnnualCalendar(@Nullable com.raltarel.parent.annualcalendar.models.AnnualCalendar annualCalendar) {
        this.mAnnualCalendar = annualCalendar;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 2 are told before the rebind is scheduled, and the dirty bit set
        // above makes the next pass refresh both views.
        notifyPropertyChanged(2);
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
            // Snapshotting and then zeroing under the lock keeps a concurrent setter's bit from
            // being cleared before it is seen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String annualCalendarAnnualCalendarTitle = null;
        com.raltarel.parent.annualcalendar.models.AnnualCalendar annualCalendar = mAnnualCalendar;
        java.util.ArrayList<java.lang.String> annualCalendarAnnualCalendarFiles = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null calendar leaves both the title and the file list null, and those nulls
                // still reach the two setters below.
                if (annualCalendar != null) {
                    // read annualCalendar.annualCalendarTitle
                    annualCalendarAnnualCalendarTitle = annualCalendar.getAnnualCalendarTitle();
                    // read annualCalendar.annualCalendarFiles
                    annualCalendarAnnualCalendarFiles = annualCalendar.getAnnualCalendarFiles();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views update together whenever either dirty bit is set; for example, a word of
            // 0x1 after a set still refreshes the title as well as the files list.
            com.raltarel.parent.commons.files.FilesRecyclerViewKt.setUriStringArrayToFilesRecyclerView(this.filesRecyclerView, annualCalendarAnnualCalendarFiles);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtAnnualCalendarTitle, annualCalendarAnnualCalendarTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): annualCalendar
        flag 1 (0x2L): null
    flag mapping end*/
}
