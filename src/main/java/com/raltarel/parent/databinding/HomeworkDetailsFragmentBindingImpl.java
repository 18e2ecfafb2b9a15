/*
 * Implements the homework_details_fragment binding by copying the fields of a HomeworkDetails into
 * its views. The constructor maps the layout into a 16-slot array, hands the slots to the parent
 * in its parameter order, and calls invalidateAll so that a first pass fills every view.
 * setHomeworkDetails and invalidateAll record pending work as bits in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears those bits under the lock and, if either bit was
 * set, reads the model once and pushes title, files, dates and description to their views. A null
 * model sends null to each of those views.
 */
package com.raltarel.parent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.raltarel.parent.R;
import com.raltarel.parent.commons.models.FileModel;

public class HomeworkDetailsFragmentBindingImpl extends HomeworkDetailsFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its fixed slot in the bindings array; the constructor reads the
        // same slot numbers, so the two lists must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topAppbarLayout, 7);
        sViewsWithIds.put(R.id.line, 9);
        sViewsWithIds.put(R.id.homeworkDetailContainer, 10);
        sViewsWithIds.put(R.id.txtSubject, 11);
        sViewsWithIds.put(R.id.realClassTitle, 12);
        sViewsWithIds.put(R.id.txtGroups, 13);
        sViewsWithIds.put(R.id.txtDueDateLabel, 14);
        sViewsWithIds.put(R.id.progressBar, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The included no-record layout at slot 8; it is nullable because the constructor binds it
     * only when that slot holds a view.
     */
    @Nullable
    private final com.raltarel.parent.databinding.NoRecordFoundViewBinding mboundView1;

    public HomeworkDetailsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the bindings array, one past the highest slot used (15).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private HomeworkDetailsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local observable fields are registered (count 0), which matches onFieldChange
        // reporting no change; slot 7, the included toolbar, is wrapped in its own binding instead
        // of being passed as a view, and an empty slot yields null.
        super(bindingComponent, root, 0
            , (com.raltarel.parent.commons.files.FilesRecyclerView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.view.View) bindings[9]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (bindings[7] != null) ? com.raltarel.parent.databinding.CustomTopToolbarLayoutBinding.bind((android.view.View) bindings[7]) : null
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ViewFlipper) bindings[1]
            , (android.webkit.WebView) bindings[5]
            );
        // Clears the tags on the views this binding writes to and on the outer ConstraintLayout,
        // before setRootTag stores this binding on the root.
        this.filesRecyclerView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (bindings[8] != null) ? com.raltarel.parent.databinding.NoRecordFoundViewBinding.bind((android.view.View) bindings[8]) : null;
        this.txtDueDate.setTag(null);
        this.txtHomeworkTitle.setTag(null);
        this.txtMessagesDate.setTag(null);
        this.viewFlipper.setTag(null);
        this.webViewDetails.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings fills all five bound views even if
        // no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, because 0x2 alone already passes the 0x3 test in
        // executeBindings, so a pending 0x1 bit would add nothing.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 11 is handled, the same id setHomeworkDetails reports through
        // notifyPropertyChanged; any other id leaves state unchanged and returns false, and the
        // cast throws on a value that is not a HomeworkDetails while null passes through.
        if (11 == variableId) {
            setHomeworkDetails((com.raltarel.parent.homeworks.models.HomeworkDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHomeworkDetails(@Nullable com.raltarel.parent.homeworks.models.HomeworkDetails HomeworkDetails) {
        this.mHomeworkDetails = HomeworkDetails;
        // Locked because executeBindings reads and zeroes the same flags under the same monitor,
        // so this OR cannot fall between that read and the reset.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells @Bindable observers that the property changed, then schedules the view update; no
        // view is touched in this method.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and resets the flags in one locked step, so a setter running during this pass
        // sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.raltarel.parent.homeworks.models.HomeworkDetails HomeworkDetails = mHomeworkDetails;
        java.lang.String homeworkDetailsHomeworkTitle = null;
        java.util.ArrayList<FileModel> homeworkDetailsFiles = null;
        java.lang.String homeworkDetailsApprovedOn = null;
        java.lang.String homeworkDetailsDescription = null;
        java.lang.String homeworkDetailsDueDate = null;
        // 0x3 covers both the model bit and the full-rebind bit. Example: after invalidateAll the
        // flags are 0x2, and 0x2 & 0x3 = 2, so the getters run if a model is present.
        if (((dirtyFlags & 0x3L) != 0) && (HomeworkDetails != null)) {
            // read homeworkDetails.homeworkTitle
            homeworkDetailsHomeworkTitle = HomeworkDetails.getHomeworkTitle();
            // read homeworkDetails.files
            homeworkDetailsFiles = HomeworkDetails.getFiles();
            // read homeworkDetails.approvedOn
            homeworkDetailsApprovedOn = HomeworkDetails.getApprovedOn();
            // read homeworkDetails.description
            homeworkDetailsDescription = HomeworkDetails.getDescription();
            // read homeworkDetails.dueDate
            homeworkDetailsDueDate = HomeworkDetails.getDueDate();
        }
        // Runs whenever either bit is set, even with a null model, so stale content is replaced by
        // nulls and each adapter decides how it shows null.
        if ((dirtyFlags & 0x3L) != 0) {
            // The due date and approval date go through the same date formatter, and the
            // description goes to the WebView as HTML rather than plain text.
            com.raltarel.parent.commons.files.FilesRecyclerViewKt.setFilesToFilesRecyclerView(this.filesRecyclerView, homeworkDetailsFiles);
            com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.setDateInReadableFormat(this.txtDueDate, homeworkDetailsDueDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtHomeworkTitle, homeworkDetailsHomeworkTitle);
            com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.setDateInReadableFormat(this.txtMessagesDate, homeworkDetailsApprovedOn);
            com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.setHtmlContent(this.webViewDetails, homeworkDetailsDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): homeworkDetails
        flag 1 (0x2L): null
    flag mapping end*/
}
