package com.raltarel.parent.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltarel.parent.R;

/**
 * Binds one DashboardModel to the four unread tiles: each count text shows the unread number and
 * each progress bar the unread share of the total. A null model or section clears its tile.
 */
public class DashboardFragmentBhukumBindingImpl extends DashboardFragmentBhukumBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 8 hold the bound count views (tags binding_1 to binding_8); these have no
        // expression.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.noticesTab, 9);
        sViewsWithIds.put(R.id.messagesTab, 10);
        sViewsWithIds.put(R.id.homeworkTab, 11);
        sViewsWithIds.put(R.id.classworkTab, 12);
        sViewsWithIds.put(R.id.newsTab, 13);
        sViewsWithIds.put(R.id.challanTab, 14);
        sViewsWithIds.put(R.id.attendanceTab, 15);
        sViewsWithIds.put(R.id.annualCalendarTab, 16);
        sViewsWithIds.put(R.id.parentHandbookTab, 17);
        sViewsWithIds.put(R.id.leaveRequestTab, 18);
        sViewsWithIds.put(R.id.socialMediaScriptRecycler, 19);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public DashboardFragmentBhukumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private DashboardFragmentBhukumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.progressClassworksUnreadCount.setTag(null);
        this.progressHomeworksUnreadCount.setTag(null);
        this.progressMessagesUnreadCount.setTag(null);
        this.progressNoticesUnreadCount.setTag(null);
        this.txtClassworksUnreadCount.setTag(null);
        this.txtHomeworksUnreadCount.setTag(null);
        this.txtMessagesUnreadCount.setTag(null);
        this.txtNoticesUnreadCount.setTag(null);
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
        // 9 is the id of dashboardModel.
        if (9 == variableId) {
            setDashboardModel((com.raltarel.parent.dashboard.models.DashboardModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDashboardModel(@Nullable com.raltarel.parent.dashboard.models.DashboardModel DashboardModel) {
        this.mDashboardModel = DashboardModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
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
            mDirtyFlags = 0;
        }
        com.raltarel.parent.dashboard.models.DashboardModel dashboardModel = mDashboardModel;
        com.raltarel.parent.dashboard.models.DashboardNoticesModel dashboardModelNotices = null;
        com.raltarel.parent.dashboard.models.DashboardMessagesModel dashboardModelMessages = null;
        com.raltarel.parent.dashboard.models.DashboardHomeworkModel dashboardModelHomeworks = null;
        com.raltarel.parent.dashboard.models.DashboardClassworkModel dashboardModelClassworks = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (dashboardModel != null) {
                    // read dashboardModel.notices, .messages, .homeworks, .classworks
                    dashboardModelNotices = dashboardModel.getNotices();
                    dashboardModelMessages = dashboardModel.getMessages();
                    dashboardModelHomeworks = dashboardModel.getHomeworks();
                    dashboardModelClassworks = dashboardModel.getClassworks();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                bindUnread(this.txtNoticesUnreadCount, this.progressNoticesUnreadCount, dashboardModelNotices != null,
                    dashboardModelNotices != null ? dashboardModelNotices.getNoticesCount() : 0,
                    dashboardModelNotices != null ? dashboardModelNotices.getNoticesViewedCount() : 0);
                bindUnread(this.txtMessagesUnreadCount, this.progressMessagesUnreadCount, dashboardModelMessages != null,
                    dashboardModelMessages != null ? dashboardModelMessages.getMessagesCount() : 0,
                    dashboardModelMessages != null ? dashboardModelMessages.getMessagesViewedCount() : 0);
                bindUnread(this.txtHomeworksUnreadCount, this.progressHomeworksUnreadCount, dashboardModelHomeworks != null,
                    dashboardModelHomeworks != null ? dashboardModelHomeworks.getHomeworksCount() : 0,
                    dashboardModelHomeworks != null ? dashboardModelHomeworks.getHomeworksViewedCount() : 0);
                bindUnread(this.txtClassworksUnreadCount, this.progressClassworksUnreadCount, dashboardModelClassworks != null,
                    dashboardModelClassworks != null ? dashboardModelClassworks.getClassworksCount() : 0,
                    dashboardModelClassworks != null ? dashboardModelClassworks.getClassworksViewedCount() : 0);
        }
    }

    /**
     * text: known ? (count - viewed) + " " + @string/unread : "", max: count, progress: count - viewed.
     * max is set first, so the progress is not clamped to the previous total.
     */
    private static void bindUnread(TextView text, ProgressBar progress, boolean known, int count, int viewed) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(text,
            known ? (count - viewed) + " " + text.getResources().getString(R.string.unread) : "");
        progress.setMax(count);
        progress.setProgress(count - viewed);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dashboardModel
        flag 1 (0x2L): null
    flag mapping end*/
}
