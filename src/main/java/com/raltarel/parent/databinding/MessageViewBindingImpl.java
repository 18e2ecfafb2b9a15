/*
 * Binds one Message onto a list-item style view showing title, sender, designation, date and
 * attached files, using the androidx data binding runtime. The constructor gathers the views into
 * an index-addressed array, passes typed views to the superclass and schedules a first bind.
 * setMessages stores the message, sets a dirty bit and requests a rebind; executeBindings takes
 * and clears the bits under the instance lock and writes the message's fields to the views. The
 * dirty bits are shared by invalidateAll, the setter, hasPendingBindings and executeBindings.
 */
package com.raltarel.parent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.raltarel.parent.R;

public class MessageViewBindingImpl extends MessageViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Values are indices into the array the constructor reads; slots 6 to 10 come from this
        // table, for example R.id.markFavourite goes to slot 10, cast to ImageView below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintContainer, 6);
        sViewsWithIds.put(R.id.realClassTitle, 7);
        sViewsWithIds.put(R.id.txtGroups, 8);
        sViewsWithIds.put(R.id.imgReadStatus, 9);
        sViewsWithIds.put(R.id.markFavourite, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MessageViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the bindings array length, one more than the highest index used, 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MessageViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the casts must follow the superclass constructor's parameter order; a
        // swapped pair would put the wrong view in a field or fail the cast. The 0 means no
        // observed local fields.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.raltarel.parent.commons.files.FilesRecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Tags are cleared on the root and on the five views that executeBindings writes to.
        this.filesRecyclerView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtMessagesAuthorizedBy.setTag(null);
        this.txtMessagesDate.setTag(null);
        this.txtMessagesFrom.setTag(null);
        this.txtMessagesTitle.setTag(null);
        setRootTag(root);
        // Schedules a first bind so that the sender and designation views get text even before a
        // message is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) is the full-invalidation bit and replaces any pending bits; any bit
                // in the mask 0x3 makes executeBindings write all five views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings has run and cleared the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the variable ID for messages; any other ID returns false, signalling that this
        // layout does not own the variable.
        if (15 == variableId) {
            setMessages((com.raltarel.parent.messages.model.Message) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessages(@Nullable com.raltarel.parent.messages.model.Message Messages) {
        this.mMessages = Messages;
        synchronized(this) {
            // OR-ing bit 0 (0x1) keeps a pending full invalidation from being lost.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of bindable property 15 before requesting the rebind.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits under the lock lets a setter call that runs during binding
        // leave its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringValueOfmessagesMessageByPersonDesignation = null;
        java.lang.String messagesMessageTitle = null;
        java.util.ArrayList<com.raltarel.parent.commons.models.FileModel> messagesFiles = null;
        com.raltarel.parent.messages.model.Message messages = mMessages;
        java.lang.String messagesApprovedOn = null;
        java.lang.String messagesMessageByPersonDesignation = null;
        java.lang.String stringValueOfmessagesMessageByPerson = null;
        java.lang.String messagesMessageByPerson = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null message all fields stay null; concatenation then yields "(null)" and
                // "- null", while designation "Head" and sender "Admin" give "(Head)" and "-
                // Admin".
                if (messages != null) {
                    // read messages.messageTitle
                    messagesMessageTitle = messages.getMessageTitle();
                    // read messages.files
                    messagesFiles = messages.getFiles();
                    // read messages.approvedOn
                    messagesApprovedOn = messages.getApprovedOn();
                    // read messages.messageByPersonDesignation
                    messagesMessageByPersonDesignation = messages.getMessageByPersonDesignation();
                    // read messages.messageByPerson
                    messagesMessageByPerson = messages.getMessageByPerson();
                }


                // read ("(") + (messages.messageByPersonDesignation)
                stringValueOfmessagesMessageByPersonDesignation = ("(") + (messagesMessageByPersonDesignation);


                // read ((("(") + (messages.messageByPersonDesignation)) + (")"))
                stringValueOfmessagesMessageByPersonDesignation = ((stringValueOfmessagesMessageByPersonDesignation) + (")"));


                // read ("- ") + (messages.messageByPerson)
                stringValueOfmessagesMessageByPerson = ("- ") + (messagesMessageByPerson);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The designation text goes to txtMessagesAuthorizedBy and the sender text to
            // txtMessagesFrom; the date passes through an app adapter as the raw approvedOn
            // string.
            com.raltarel.parent.commons.files.FilesRecyclerViewKt.setFilesToFilesRecyclerView(this.filesRecyclerView, messagesFiles);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtMessagesAuthorizedBy, stringValueOfmessagesMessageByPersonDesignation);
            com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.setDateInReadableFormat(this.txtMessagesDate, messagesApprovedOn);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtMessagesFrom, stringValueOfmessagesMessageByPerson);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtMessagesTitle, messagesMessageTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messages
        flag 1 (0x2L): null
    flag mapping end*/
}
