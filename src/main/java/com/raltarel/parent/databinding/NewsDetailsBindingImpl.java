/*
 * Binds a NewsDetails object to the news detail screen. setNews stores the object, sets a dirty
 * bit and schedules a rebind. executeBindings later reads the date, title, details and first file
 * URL. It passes them to the image loader, the date formatter, the HTML content setter and the
 * title text. A long flag word, guarded by the object's lock, is shared by invalidateAll, setNews,
 * hasPendingBindings and executeBindings to record what still needs writing.
 */
package com.raltarel.parent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltarel.parent.R;

public class NewsDetailsBindingImpl extends NewsDetailsBinding  {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slots in the bindings array that mapBindings fills, so the
        // constructor finds the toolbar include at 6, the detail container at 8 and the progress
        // bar at 9 by index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topAppbarLayout, 6);
        sViewsWithIds.put(R.id.newsDetailContainer, 8);
        sViewsWithIds.put(R.id.progressBar, 9);
    }
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final com.raltarel.parent.databinding.NoRecordFoundViewBinding mboundView1;

    /**
     * Bit 0x1 marks a new news object and 0x2 a full invalidation; starting at -1 sets every bit,
     * so a rebind is pending from creation.
     */
    private long mDirtyFlags = -1L;
    public NewsDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 10 slots, indexes 0 to 9, which the private constructor reads by
        // position.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private NewsDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[4]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.ProgressBar) bindings[9]
                , bindings[6] != null ? com.raltarel.parent.databinding.CustomTopToolbarLayoutBinding.bind((android.view.View) bindings[6]) : null
                , (android.webkit.WebView) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.ViewFlipper) bindings[1]
                );
        this.imgAnnouncement.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The no-record include is bound only when slot 7 was filled; otherwise this field stays
        // null.
        this.mboundView1 = bindings[7] != null ? com.raltarel.parent.databinding.NoRecordFoundViewBinding.bind((android.view.View) bindings[7]) : null;
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.txtMessagesDetails.setTag(null);
        this.txtNoticeTitle.setTag(null);
        this.viewFlipper.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills the views even if setNews
        // is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs the flags; bit 0x2 alone still passes the 0x3 mask in
            // executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, means the views still lag behind the data.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 16 is the generated id of the "news" variable
        if (16 == variableId) {
            setNews((com.raltarel.parent.news.models.NewsDetails) variable);
        }
        else {
            // Returning false tells the caller this layout has no variable with that id.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setNews(@Nullable com.raltarel.parent.news.models.NewsDetails News) {
        this.mNews = News;
        synchronized(this) {
            // Set under the same lock executeBindings uses to take and clear the flags, so a
            // change made during a pass is kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a field change never triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying then zeroing the flags under the lock lets new changes set fresh bits while
            // this pass runs.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.raltarel.parent.news.models.NewsDetails news = mNews;
        java.lang.String newsTitle = null;
        java.lang.String newsFilesFileUrl = null;
        java.lang.String newsDetailsContent = null;
        java.lang.String newsDateAnnouncementDate = null;
        java.util.ArrayList<com.raltarel.parent.notices.model.Files> newsFiles = null;
        com.raltarel.parent.notices.model.Files newsFilesGetFilesGet0 = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null news leaves every value null, so each view is handed null.
                if (news != null) {
                    // read news.date
                    newsDateAnnouncementDate = news.getDate();
                    // read news.title
                    newsTitle = news.getTitle();
                    // read news.details
                    newsDetailsContent = news.getDetails();
                    // read news.files
                    newsFiles = news.getFiles();
                }


                if (newsFiles != null) {
                    // read newsFiles.get(0), null when the list is empty

                    {
                        // Example: a news whose files list is empty gives null here, so no URL is
                        // read and the image loader receives null.
                        newsFilesGetFilesGet0 = getFromList(newsFiles, 0);
                    }
                }
                if(newsFilesGetFilesGet0 != null) {
                    // read news.files.get(0).fileUrl
                    newsFilesFileUrl = newsFilesGetFilesGet0.getFileUrl();
                }
        }
        // Applied on either bit, 0x1 from setNews or 0x2 from invalidateAll, so both refresh all
        // four views.
        if ((dirtyFlags & 0x3L) != 0) {

            com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.loadImageToImageView(this.imgAnnouncement, newsFilesFileUrl);
            com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.setDateInReadableFormat(this.mboundView3, newsDateAnnouncementDate);
            com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.setHtmlContent(this.txtMessagesDetails, newsDetailsContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtNoticeTitle, newsTitle);
        }
    }
}
