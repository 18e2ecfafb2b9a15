/*
 * Implements the homework_view binding, filling title, files, due date and approval date from a
 * Homework. The constructor maps the layout into a 12-slot array, passes those slots to the parent
 * in its parameter order, and calls invalidateAll so that a first pass runs even before any model
 * is set. setHomework and invalidateAll record pending work as bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits under the lock and, when either bit was set,
 * reads the model's getters once and pushes all four values to their views.
 */
package com.raltarel.parent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.raltarel.parent.R;
import com.raltarel.parent.commons.models.FileModel;

public class HomeworkViewBindingImpl extends HomeworkViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers for views reached by id must agree with the bindings indices read in the
        // constructor. Example: markFavourite goes to slot 10, and the constructor passes
        // bindings[10] as the markFavourite argument.
        sViewsWithIds.put(R.id.constraintHomework, 5);
        sViewsWithIds.put(R.id.realClassTitle, 6);
        sViewsWithIds.put(R.id.txtSubject, 7);
        sViewsWithIds.put(R.id.txtGroups, 8);
        sViewsWithIds.put(R.id.txtDueDateLabel, 9);
        sViewsWithIds.put(R.id.markFavourite, 10);
        sViewsWithIds.put(R.id.imgReadStatus, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HomeworkViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots, indices 0 through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private HomeworkViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing inside the Homework is watched for changes, so
        // onFieldChange has nothing to report.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.raltarel.parent.commons.files.FilesRecyclerView) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        // Tags are cleared on the written views and the outer layout, then setRootTag stores this
        // binding on the root.
        this.filesRecyclerView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtDueDate.setTag(null);
        this.txtHomeworkDate.setTag(null);
        this.txtHomeworkTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 on its own satisfies the 0x3 test in executeBindings, so overwriting a
                // pending 0x1 loses nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a pass is owed, including the all-ones value the field starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 10 is accepted, the one setHomework passes to notifyPropertyChanged; other ids
        // return false so the caller can tell the variable is not one of this layout's.
        if (10 == variableId) {
            setHomework((com.raltarel.parent.homeworks.models.Homework) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHomework(@Nullable com.raltarel.parent.homeworks.models.Homework Homework) {
        this.mHomework = Homework;
        // Locked because executeBindings reads and zeroes the flags under the same monitor, so
        // this OR cannot be lost between that read and the reset.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock, so a setHomework call arriving mid-pass
        // sets a new bit and schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.raltarel.parent.homeworks.models.Homework Homework = mHomework;
        java.lang.String homeworkHomeworkTitle = null;
        java.util.ArrayList<FileModel> homeworkFiles = null;
        java.lang.String homeworkDueDate = null;
        java.lang.String homeworkApprovedOn = null;
        // Example: after setHomework the flags hold 0x1, and 0x1 & 0x3 = 1, so with a non-null
        // model all four getters run; with a null model the locals stay null.
        if (((dirtyFlags & 0x3L) != 0) && (Homework != null)) {
            // read homework.homeworkTitle
            homeworkHomeworkTitle = Homework.getHomeworkTitle();
            // read homework.files
            homeworkFiles = Homework.getFiles();
            // read homework.dueDate
            homeworkDueDate = Homework.getDueDate();
            // read homework.approvedOn
            homeworkApprovedOn = Homework.getApprovedOn();
        }
        // Updates all four views together, even when the model is null, leaving each adapter to
        // decide what null shows.
        if ((dirtyFlags & 0x3L) != 0) {
            com.raltarel.parent.commons.files.FilesRecyclerViewKt.setFilesToFilesRecyclerView(this.filesRecyclerView, homeworkFiles);
            com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.setDateInReadableFormat(this.txtDueDate, homeworkDueDate);
            com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.setDateInReadableFormat(this.txtHomeworkDate, homeworkApprovedOn);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtHomeworkTitle, homeworkHomeworkTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): homework
        flag 1 (0x2L): null
    flag mapping end*/
}
