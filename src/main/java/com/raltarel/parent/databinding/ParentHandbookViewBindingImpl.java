/*
 * Concrete binding for the parent handbook layout that pushes the handbook's title into the title
 * TextView and its file list into the FilesRecyclerView. Setting the handbook or calling
 * invalidateAll records a bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits under the object lock, reads both properties when either bit is set, and
 * applies them. A null handbook leaves both values null, so the views are cleared instead of
 * keeping stale content.
 */
package com.raltarel.parent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class ParentHandbookViewBindingImpl extends ParentHandbookViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ParentHandbookViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array, which the casts below read as index 0 for the root
        // ConstraintLayout, 1 for the title and 2 for the file list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ParentHandbookViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.raltarel.parent.commons.files.FilesRecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.filesRecyclerView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtParentHandbookTitle.setTag(null);
        setRootTag(root);
        // Forces one full bind after construction, even if no handbook is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, which replaces any pending bits with 0x2; that bit
                // alone still passes the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock the setters use, so a bit set on another thread
            // is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 20 is the same id that setParentHandbook passes to notifyPropertyChanged; any other id
        // returns false to report that this layout has no such variable.
        if (20 == variableId) {
            setParentHandbook((com.raltarel.parent.handbook.models.ParentHandbook) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setParentHandbook(@Nullable com.raltarel.parent.handbook.models.ParentHandbook ParentHandbook) {
        // The field is written before the dirty bit is raised, so the rebind requested below reads
        // the new handbook.
        this.mParentHandbook = ParentHandbook;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the local field count passed to super is 0, so
        // handbook changes reach the views only through a new setParentHandbook call.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one synchronized block means a setter that runs
            // during this bind keeps its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String parentHandbookParentHandbookTitle = null;
        java.util.ArrayList<java.lang.String> parentHandbookParentHandbookFiles = null;
        com.raltarel.parent.handbook.models.ParentHandbook parentHandbook = mParentHandbook;

        // Example: right after construction the flags are 0x2, 0x2 & 0x3 is nonzero, and with no
        // handbook set both locals stay null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (parentHandbook != null) {
                    // read parentHandbook.parentHandbookTitle
                    parentHandbookParentHandbookTitle = parentHandbook.getParentHandbookTitle();
                    // read parentHandbook.parentHandbookFiles
                    parentHandbookParentHandbookFiles = parentHandbook.getParentHandbookFiles();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both adapters get null when no handbook is set; the file list goes through the
            // project's own Kotlin adapter for FilesRecyclerView.
            com.raltarel.parent.commons.files.FilesRecyclerViewKt.setUriStringArrayToFilesRecyclerView(this.filesRecyclerView, parentHandbookParentHandbookFiles);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtParentHandbookTitle, parentHandbookParentHandbookTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): parentHandbook
        flag 1 (0x2L): null
    flag mapping end*/
}
