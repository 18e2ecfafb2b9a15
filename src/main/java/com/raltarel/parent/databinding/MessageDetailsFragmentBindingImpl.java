/*
 * Binds one message-details object onto the views of a details screen through the androidx data
 * binding runtime. The constructor collects the inflated views into an index-addressed array,
 * passes typed views up to the superclass and schedules a first bind. setMessageDetails stores the
 * object, sets a dirty bit and requests a rebind. executeBindings later reads and clears those
 * bits under the instance lock and writes the title, author, designation, date, body and file list
 * into the views. The dirty bits are the state that links invalidateAll, the setter,
 * hasPendingBindings and executeBindings.
 */
package com.raltarel.parent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.raltarel.parent.R;

public class MessageDetailsFragmentBindingImpl extends MessageDetailsFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is an index into the array that mapBindings fills and the constructor reads,
        // so a number here must match the cast at that index below; for example R.id.progressBar
        // goes to slot 14, which is cast to ProgressBar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topAppbarLayout, 8);
        sViewsWithIds.put(R.id.line, 10);
        sViewsWithIds.put(R.id.constraint, 11);
        sViewsWithIds.put(R.id.realClassTitle, 12);
        sViewsWithIds.put(R.id.txtGroups, 13);
        sViewsWithIds.put(R.id.progressBar, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final NoRecordFoundViewBinding mboundView1;

    public MessageDetailsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the length of the bindings array and must be larger than the highest index used,
        // 14, or the reads in the constructor would run past its end.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private MessageDetailsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange never has to
        // react. Slot 8 is the toolbar include; it is wrapped in its own binding only when the
        // view exists, otherwise null is passed.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.raltarel.parent.commons.files.FilesRecyclerView) bindings[7]
            , (android.view.View) bindings[10]
            , (android.widget.ProgressBar) bindings[14]
            , (android.widget.TextView) bindings[12]
            , bindings[8] != null ? CustomTopToolbarLayoutBinding.bind((android.view.View) bindings[8]) : null
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.webkit.WebView) bindings[6]
            , (android.widget.ViewFlipper) bindings[1]
            );
        // Tags are cleared on the root and on each view that receives a value in executeBindings,
        // so the layout's tag values do not stay on those views.
        this.filesRecyclerView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 9 is an included no-record view, kept as a binding only when present;
        // executeBindings never writes to it.
        this.mboundView1 = bindings[9] != null ? NoRecordFoundViewBinding.bind((android.view.View) bindings[9]) : null;
        this.txtMessageByPerson.setTag(null);
        this.txtMessageByPersonDesignation.setTag(null);
        this.txtMessageDate.setTag(null);
        this.txtMessageTitle.setTag(null);
        this.txtMessagesDetails.setTag(null);
        this.viewFlipper.setTag(null);
        setRootTag(root);
        // Schedules a bind even if no message is ever set; the author and designation views then
        // still get text built from null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with bit 1 (0x2), the full-invalidation bit;
                // executeBindings tests the mask 0x3, so this bit alone writes every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll call until the next executeBindings has
            // cleared the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14 is the variable ID for messageDetails; any other ID returns false to report that this
        // layout has no such variable.
        if (14 == variableId) {
            setMessageDetails((com.raltarel.parent.messages.model.MessageDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessageDetails(@Nullable com.raltarel.parent.messages.model.MessageDetails MessageDetails) {
        this.mMessageDetails = MessageDetails;
        synchronized(this) {
            // Bit 0 (0x1) marks the message as changed; OR keeps a pending full-invalidation bit
            // intact.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the bindable property 14 before the rebind is requested.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no local fields registered, no field change can ever trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the bits under the lock means a setter called during this pass sets
        // bits that survive for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageDetailsMessageTitle = null;
        java.util.ArrayList<com.raltarel.parent.commons.models.FileModel> messageDetailsFiles = null;
        com.raltarel.parent.messages.model.MessageDetails messageDetails = mMessageDetails;
        java.lang.String stringValueOfmessageDetailsMessageByPerson = null;
        java.lang.String messageDetailsApprovedOn = null;
        java.lang.String messageDetailsMessageBody = null;
        java.lang.String stringValueOfmessageDetailsMessageByPersonDesignation = null;
        java.lang.String messageDetailsMessageByPerson = null;
        java.lang.String messageDetailsMessageByPersonDesignation = null;

        // String concatenation handles nulls: author "Admin" gives "- Admin" and designation
        // "Head" gives "(Head)", while a null message gives "- null" and "(null)".
        if ((dirtyFlags & 0x3L) != 0) {



                if (messageDetails != null) {
                    // read messageDetails.messageBody
                    messageDetailsMessageBody = messageDetails.getMessageBody();
                    // read messageDetails.messageTitle
                    messageDetailsMessageTitle = messageDetails.getMessageTitle();
                    // read messageDetails.files
                    messageDetailsFiles = messageDetails.getFiles();
                    // read messageDetails.messageByPerson
                    messageDetailsMessageByPerson = messageDetails.getMessageByPerson();
                    // read messageDetails.approvedOn
                    messageDetailsApprovedOn = messageDetails.getApprovedOn();
                    // read messageDetails.messageByPersonDesignation
                    messageDetailsMessageByPersonDesignation = messageDetails.getMessageByPersonDesignation();
                }


                // read ("- ") + (messageDetails.messageByPerson)
                stringValueOfmessageDetailsMessageByPerson = ("- ") + (messageDetailsMessageByPerson);


                // read ("(") + (messageDetails.messageByPersonDesignation)
                stringValueOfmessageDetailsMessageByPersonDesignation = ("(") + (messageDetailsMessageByPersonDesignation);


                // read ((("(") + (messageDetails.messageByPersonDesignation)) + (")"))
                stringValueOfmessageDetailsMessageByPersonDesignation = ((stringValueOfmessageDetailsMessageByPersonDesignation) + (")"));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Views are written only when bit 0 or bit 1 was set; the file list and the title go
            // through as null when no message is set.
            com.raltarel.parent.commons.files.FilesRecyclerViewKt.setFilesToFilesRecyclerView(this.filesRecyclerView, messageDetailsFiles);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtMessageByPerson, stringValueOfmessageDetailsMessageByPerson);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtMessageByPersonDesignation, stringValueOfmessageDetailsMessageByPersonDesignation);
            com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.setDateInReadableFormat(this.txtMessageDate, messageDetailsApprovedOn);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtMessageTitle, messageDetailsMessageTitle);
            com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.setHtmlContent(this.txtMessagesDetails, messageDetailsMessageBody);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messageDetails
        flag 1 (0x2L): null
    flag mapping end*/
}
