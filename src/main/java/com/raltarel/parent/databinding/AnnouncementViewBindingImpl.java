/*
 * Fills the announcement card from an Announcement. The constructor maps the five tagged views
 * into slots and schedules a first pass. setAnnouncement stores the model and raises a dirty bit,
 * and executeBindings later copies the date, image URL, title and description into the views. The
 * mDirtyFlags word, read and written while synchronized on this, is the state shared between the
 * setter and the binding pass.
 */
package com.raltarel.parent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class AnnouncementViewBindingImpl extends AnnouncementViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, mapBindings finds views by their binding tags; the constructor's casts
        // put the card at slot 0, the title at 1, the image at 2, the date at 3 and the web view
        // at 4.
        sViewsWithIds = null;
    }
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;

    public AnnouncementViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AnnouncementViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.webkit.WebView) bindings[4]
            );
        // Each mapped view's tag is cleared once the view has been captured.
        this.imgAnnouncement.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.txtMessagesDate.setTag(null);
        this.txtNoticeTitle.setTag(null);
        this.webViewDetails.setTag(null);
        setRootTag(root);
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
        // 1 is the announcement binding variable id
        if (1 == variableId) {
            setAnnouncement((com.raltarel.parent.announcements.model.Announcement) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAnnouncement(@Nullable com.raltarel.parent.announcements.model.Announcement announcement) {
        this.mAnnouncement = announcement;
        synchronized(this) {
            // Setting flag 0 keeps any flag already set, so a set right after construction leaves
            // 0x3; notifyPropertyChanged(1) informs observers of the announcement property before
            // the rebind is requested.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
            // Flags are copied and zeroed under the lock, so a setter running during this pass
            // marks the binding dirty again and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String announcementDate = null;
        com.raltarel.parent.announcements.model.Announcement announcement = mAnnouncement;
        java.lang.String announcementImageUrl = null;
        java.lang.String announcementTitle = null;
        java.lang.String announcementDescription = null;

        // Mask 0x3 covers both the announcement bit and the invalidate-all bit; for example, a
        // word of 0x2 after construction or 0x1 after a set both pass the test.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null announcement leaves all four values null, and those nulls are still
                // passed to the adapters below.
                if (announcement != null) {
                    // read announcement.date
                    announcementDate = announcement.getDate();
                    // read announcement.imageUrl
                    announcementImageUrl = announcement.getImageUrl();
                    // read announcement.title
                    announcementTitle = announcement.getTitle();
                    // read announcement.description
                    announcementDescription = announcement.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.loadImageToImageView(this.imgAnnouncement, announcementImageUrl);
            com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.setDateInReadableFormat(this.txtMessagesDate, announcementDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtNoticeTitle, announcementTitle);
            com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.setHtmlContent(this.webViewDetails, announcementDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): announcement
        flag 1 (0x2L): null
    flag mapping end*/
}
