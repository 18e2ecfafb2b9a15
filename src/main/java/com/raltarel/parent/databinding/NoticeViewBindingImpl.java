/*
 * Writes a Notice's title, author, designation, date and file list into the notice_view row views.
 * The constructor collects views into an 11-slot array with mapBindings, passes them to
 * NoticeViewBinding, and calls invalidateAll. setNotice sets bit 0x1 of mDirtyFlags and
 * invalidateAll sets bit 0x2, each followed by a rebind request. executeBindings takes and clears
 * the flags under synchronized(this) and, if either bit was set, rewrites all five bound views at
 * once.
 */
package com.raltarel.parent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltarel.parent.R;
import com.raltarel.parent.notices.model.Notice;

public class NoticeViewBindingImpl extends NoticeViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no bound value get the fixed slots 6–10; the root and the five bound views
        // take slots 0–5, which are not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.constraintContainer, 6);
        sViewsWithIds.put(R.id.realClassTitle, 7);
        sViewsWithIds.put(R.id.txtGroups, 8);
        sViewsWithIds.put(R.id.imgReadStatus, 9);
        sViewsWithIds.put(R.id.markFavourite, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public NoticeViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 must stay one above the highest slot, 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private NoticeViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot casts follow the superclass parameter order; the 0 registers no observable fields,
        // so onFieldChange never triggers a rebind.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.raltarel.parent.commons.files.FilesRecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.filesRecyclerView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtNoticeByPerson.setTag(null);
        this.txtNoticeByPersonDesignation.setTag(null);
        this.txtNoticeDate.setTag(null);
        this.txtNoticeTitle.setTag(null);
        setRootTag(root);
        // Ensures a first pass even if setNotice is never called; with a null notice the author
        // view shows "- null" and the designation view "(null)".
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits; both 0x1 and 0x2 fall within the 0x3 test, so
                // either one rebinds everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts as all ones, so this is true until the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the id for the notice variable here; other ids return false and leave state
        // unchanged.
        if (17 == variableId) {
            setNotice((com.raltarel.parent.notices.model.Notice) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setNotice(@Nullable Notice Notice) {
        // Stored before the flag is raised so the scheduled pass sees this value;
        // notifyPropertyChanged(17) informs property listeners before requestRebind.
        this.mNotice = Notice;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and zeroing the flags under the lock keeps bits set by a concurrent
        // setNotice for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.raltarel.parent.notices.model.Notice notice = mNotice;
        java.lang.String noticeApprovedOn = null;
        java.lang.String stringNoticeNoticeByPersonDesignation = null;
        java.util.ArrayList<com.raltarel.parent.commons.models.FileModel> noticeFiles = null;
        java.lang.String noticeByPerson = null;
        java.lang.String stringNoticeNoticeByPerson = null;
        java.lang.String noticeNoticeByPersonDesignation = null;
        java.lang.String stringNoticeNoticeByPersonDesignationString = null;
        java.lang.String noticeTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null notice skips every read and leaves the locals null.
                if (notice != null) {
                    // read notice.approvedOn
                    noticeApprovedOn = notice.getApprovedOn();
                    // read notice.noticeTitle
                    noticeTitle = notice.getNoticeTitle();
                    // read notice.noticeByPersonDesignation
                    noticeNoticeByPersonDesignation = notice.getNoticeByPersonDesignation();
                    // read notice.noticeByPerson
                    noticeByPerson = notice.getNoticeByPerson();
                    // read notice.files
                    noticeFiles = notice.getFiles();
                }


                // read "(" + notice.noticeByPersonDesignation
                stringNoticeNoticeByPersonDesignation = "(" + noticeNoticeByPersonDesignation;
                // read "- " + notice.noticeByPerson
                stringNoticeNoticeByPerson = "- " + noticeByPerson;
                // read ("(" + notice.noticeByPersonDesignation) + ")"
                stringNoticeNoticeByPersonDesignationString = stringNoticeNoticeByPersonDesignation + ")";
            }
        // Uses the same mask as the read block, so views are never written with the null defaults
        // when no bit was set.
        if ((dirtyFlags & 0x3L) != 0) {

                com.raltarel.parent.commons.files.FilesRecyclerViewKt.setFilesToFilesRecyclerView(this.filesRecyclerView, noticeFiles);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtNoticeByPerson, stringNoticeNoticeByPerson);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtNoticeByPersonDesignation, stringNoticeNoticeByPersonDesignationString);
                // The date goes through the project's date adapter, not setText; this row has no
                // body view, unlike the details screen.
                com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.setDateInReadableFormat(this.txtNoticeDate, noticeApprovedOn);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtNoticeTitle, noticeTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): notice
        flag 1 (0x2L): null
    flag mapping end*/
}
