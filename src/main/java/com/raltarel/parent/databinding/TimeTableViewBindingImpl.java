/*
 * Binds a timetable item's date string into a text view inside a ConstraintLayout row, and passes
 * the row's image view up to the superclass. setTimeTable stores the item, sets a dirty bit and
 * requests a rebind. executeBindings later reads and clears the bits under the lock and writes the
 * date. The constructor fills a three-slot array from the view tree and begins with a full
 * invalidation.
 */
package com.raltarel.parent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.raltarel.parent.R;

public class TimeTableViewBindingImpl extends TimeTableViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the image is found by id, into slot 2; slots 0 and 1, the root and the date text,
        // are found by their binding tags.
        sViewsWithIds.put(R.id.img, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView dateText;

    public TimeTableViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot array length, for indices 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TimeTableViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateText = (android.widget.TextView) bindings[1];
        this.dateText.setTag(null);
        setRootTag(root);
        // This makes the first pass write the date text even before any timetable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; it replaces the all-ones starting value, so only
                // the two mapped bits remain.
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
        // 22 is the only variable id accepted; any other id returns false and leaves the binding
        // unchanged.
        if (22 == variableId) {
            setTimeTable((com.raltarel.parent.timetable.models.TimeTable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTimeTable(@Nullable com.raltarel.parent.timetable.models.TimeTable TimeTable) {
        this.mTimeTable = TimeTable;
        synchronized(this) {
            // The OR keeps an earlier pending 0x2, giving 0x2 | 0x1 = 0x3 and still a single
            // rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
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
            dirtyFlags = mDirtyFlags;
            // Clearing under the same lock that setTimeTable uses means a set made during this
            // pass marks the bits again for the next pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // timeTable
        com.raltarel.parent.timetable.models.TimeTable timeTable = mTimeTable;
        // timeTable.date
        java.lang.String timeTableDate = null;

        // Either bit triggers reading and writing the date; a null timeTable leaves timeTableDate
        // null, and the text view is given null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (timeTable != null) {
                    // read timeTable.date
                    timeTableDate = timeTable.getDate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, timeTableDate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): timeTable
        flag 1 (0x2L): null
    flag mapping end*/
}
