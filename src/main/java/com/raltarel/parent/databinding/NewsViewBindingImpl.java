/*
 * Fills a news list row from a News object. setNews stores the object and marks it dirty.
 * executeBindings reads its date, title and first file URL and passes them to the image loader,
 * the date formatter and the title text. A long dirty-flag word, shared under the object's lock,
 * tracks whether a new object or a full invalidation is pending.
 */
package com.raltarel.parent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NewsViewBindingImpl extends NewsViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id-only views, every slot of the 4-entry bindings array comes from the layout
        // itself: root at 0, image at 1, title at 2, date at 3.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts with all bits set so a rebind is pending even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    public NewsViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NewsViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                );
        this.imgNews.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtNewsDate.setTag(null);
        this.txtNewsTitle.setTag(null);
        setRootTag(root);
        // Forces the first pass to write all three views, which get null when no news is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 means rebind everything; it overwrites any pending 0x1, which is harmless
            // since the mask checks both.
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
        // 16 is the generated id of the "news" variable
        if (16 == variableId) {
            setNews((com.raltarel.parent.news.models.News) variable);
        }
        else {
            // Any other id is rejected so the caller can tell the variable belongs to another
            // layout.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setNews(@Nullable com.raltarel.parent.news.models.News News) {
        this.mNews = News;
        synchronized(this) {
            // Set under the lock shared with executeBindings, so an update racing a pass is not
            // lost.
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners the news variable changed, then schedules the rebind.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, as the local field count passed to the base is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags in one locked step means bits set after this point
            // wait for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String newsFilesFileUrl = null;
        com.raltarel.parent.news.models.News news = mNews;
        java.lang.String newsTitle = null;
        java.lang.String newsDateAnnouncementDate = null;
        java.util.ArrayList<com.raltarel.parent.notices.model.Files> newsFiles = null;
        com.raltarel.parent.notices.model.Files newsFilesGetFilesGet0 = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With news null, title, date and files stay null and each view is given null.
                if (news != null) {
                    // read news.date
                    newsDateAnnouncementDate = news.getDate();
                    // read news.files
                    newsFiles = news.getFiles();
                    // read news.title
                    newsTitle = news.getTitle();
                }


                if (newsFiles != null) {
                    // read newsFiles.get(0), null when the list is empty

                    {
                        // Example: a News with files [a, b] yields a here, and a's fileUrl feeds
                        // the image; an empty list yields null and no URL.
                        newsFilesGetFilesGet0 = getFromList(newsFiles, 0);
                    }
                }
                if(newsFilesGetFilesGet0 != null) {
                    // read news.files.get(0).fileUrl
                    newsFilesFileUrl = newsFilesGetFilesGet0.getFileUrl();
                }
        }
        // Runs whenever either bit was set, so setNews and invalidateAll both refresh all three
        // views.
        if ((dirtyFlags & 0x3L) != 0) {

            com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.loadImageToImageView(this.imgNews, newsFilesFileUrl);
            com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.setDateInReadableFormat(this.txtNewsDate, newsDateAnnouncementDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtNewsTitle, newsTitle);
        }
    }
}
