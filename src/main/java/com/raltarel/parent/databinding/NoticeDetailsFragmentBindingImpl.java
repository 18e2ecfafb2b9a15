/*
 * Binds one NoticeDetails object onto the notice details screen. The constructor has mapBindings
 * collect the layout's views into a 15-slot array, passes them to the superclass, then calls
 * invalidateAll so a first pass runs. setNoticeDetails stores the object and sets bit 0x1 of
 * mDirtyFlags, invalidateAll sets bit 0x2, and each then requests a rebind. executeBindings later
 * takes and clears the flags and, when either bit was set, writes title, author, designation,
 * date, HTML body and file list into the views. After construction, every read or write of
 * mDirtyFlags happens inside synchronized(this).
 */
package com.raltarel.parent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltarel.parent.R;

public class NoticeDetailsFragmentBindingImpl extends NoticeDetailsFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to the slots mapBindings fills; these six views receive no bound value and
        // get slots 8 and 10–14, while slots 0–7 and 9 are not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topAppbarLayout, 8);
        sViewsWithIds.put(R.id.line, 10);
        sViewsWithIds.put(R.id.noticesDetailContainer, 11);
        sViewsWithIds.put(R.id.realClassTitle, 12);
        sViewsWithIds.put(R.id.txtGroups, 13);
        sViewsWithIds.put(R.id.progressBar, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final com.raltarel.parent.databinding.NoRecordFoundViewBinding mboundView1;

    public NoticeDetailsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is one above the highest slot used, 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private NoticeDetailsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the superclass's parameter order, so a wrong index yields a
        // ClassCastException or puts a view in the wrong field. The toolbar at slot 8 is wrapped
        // only when present and is null otherwise. The 0 registers no observable fields, which is
        // why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (com.raltarel.parent.commons.files.FilesRecyclerView) bindings[7]
            , (android.view.View) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ProgressBar) bindings[14]
            , (android.widget.TextView) bindings[12]
            , bindings[8] != null ? com.raltarel.parent.databinding.CustomTopToolbarLayoutBinding.bind((android.view.View) bindings[8]) : null
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.webkit.WebView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ViewFlipper) bindings[1]
            );
        this.filesRecyclerView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (null != bindings[9]) ? com.raltarel.parent.databinding.NoRecordFoundViewBinding.bind((android.view.View) bindings[9]) : null;
        this.txtNoticeByPerson.setTag(null);
        this.txtNoticeByPersonDesignation.setTag(null);
        this.txtNoticeDate.setTag(null);
        this.txtNoticeDetails.setTag(null);
        this.txtNoticeTitle.setTag(null);
        this.viewFlipper.setTag(null);
        setRootTag(root);
        // Forces a first pass before any setNoticeDetails call; with no object yet, that pass
        // shows "- null" in txtNoticeByPerson and "(null)" in txtNoticeByPersonDesignation.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (18 == variableId) {
            setNoticeDetails((com.raltarel.parent.notices.model.NoticeDetails) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setNoticeDetails(@Nullable com.raltarel.parent.notices.model.NoticeDetails NoticeDetails) {
        this.mNoticeDetails = NoticeDetails;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and zeroing the flags under the lock keeps bits raised by a concurrent
        // setter for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String noticeDetailsApprovedOn = null;
        com.raltarel.parent.notices.model.NoticeDetails noticeDetails = mNoticeDetails;
        java.util.ArrayList<com.raltarel.parent.commons.models.FileModel> noticeDetailsFiles = null;
        java.lang.String stringNoticeDetailsNoticeByPerson = null;
        java.lang.String noticeDetailsNoticeBody = null;
        java.lang.String stringNoticeDetailsNoticeByPersonDesignation = null;
        java.lang.String stringNoticeDetailsNoticeByPersonDesignationString = null;
        java.lang.String noticeDetailsNoticeByPerson = null;
        java.lang.String noticeDetailsNoticeTitle = null;
        java.lang.String noticeDetailsNoticeByPersonDesignation = null;

        // Bit 0x1 and bit 0x2 lead to the same full rewrite; there is no per-field update.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null object skips every read, leaving all locals null.
                if (noticeDetails != null) {
                    // read noticeDetails.approvedOn
                    noticeDetailsApprovedOn = noticeDetails.getApprovedOn();
                    // read noticeDetails.files
                    noticeDetailsFiles = noticeDetails.getFiles();
                    // read noticeDetails.noticeByPerson
                    noticeDetailsNoticeByPerson = noticeDetails.getNoticeByPerson();
                    // read noticeDetails.noticeByPersonDesignation
                    noticeDetailsNoticeByPersonDesignation = noticeDetails.getNoticeByPersonDesignation();
                    // read noticeDetails.noticeBody
                    noticeDetailsNoticeBody = noticeDetails.getNoticeBody();
                    // read noticeDetails.noticeTitle
                    noticeDetailsNoticeTitle = noticeDetails.getNoticeTitle();
                }


                // read "- " + noticeDetails.noticeByPerson
                stringNoticeDetailsNoticeByPerson = "- " + noticeDetailsNoticeByPerson;
                // read "(" + noticeDetails.noticeByPersonDesignation
                stringNoticeDetailsNoticeByPersonDesignation = "(" + noticeDetailsNoticeByPersonDesignation;
                // read ("(" + noticeDetails.noticeByPersonDesignation) + ")"
                stringNoticeDetailsNoticeByPersonDesignationString = stringNoticeDetailsNoticeByPersonDesignation + ")";
            }
        // Uses the same mask as the read block, so views are written only when the locals above
        // were computed.
        if ((dirtyFlags & 0x3L) != 0) {

                com.raltarel.parent.commons.files.FilesRecyclerViewKt.setFilesToFilesRecyclerView(this.filesRecyclerView, noticeDetailsFiles);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtNoticeByPerson, stringNoticeDetailsNoticeByPerson);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtNoticeByPersonDesignation, stringNoticeDetailsNoticeByPersonDesignationString);
                // approvedOn goes through the date adapter and noticeBody through the HTML adapter
                // rather than plain setText.
                com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.setDateInReadableFormat(this.txtNoticeDate, noticeDetailsApprovedOn);
                com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.setHtmlContent(this.txtNoticeDetails, noticeDetailsNoticeBody);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtNoticeTitle, noticeDetailsNoticeTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): noticeDetails
        flag 1 (0x2L): null
    flag mapping end*/
}
