/*
 * Fills the parent binding's view fields from an index array that mapBindings builds over the
 * layout, then copies fields of a ClassworkDetails into those views. setClassworkDetails sets
 * dirty bit 0x1 and requests a rebind. executeBindings later takes and clears the flags under the
 * lock, reads every getter of the model once, builds prefixed labels and calls binding adapters
 * for the file list, text, date and HTML description. The constructor calls invalidateAll, so the
 * first pass runs even if no details were ever set, and in that case it binds null values.
 */
package com.raltarel.parent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.raltarel.parent.R;

public class ClassworkDetailsFragmentBindingImpl extends ClassworkDetailsFragmentBinding {

    /**
     * No included layouts are described here. The toolbar at slot 9 and the view at slot 10 are
     * wrapped by calling their own bind methods in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with these ids land at fixed slots of the bindings array, and the constructor
        // casts each slot to a fixed type, so a slot number changed here must match those casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topAppbarLayout, 9);
        sViewsWithIds.put(R.id.line, 11);
        sViewsWithIds.put(R.id.scrollClassworkDetailView, 12);
        sViewsWithIds.put(R.id.classworkDetailContainer, 13);
        sViewsWithIds.put(R.id.progressBar, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Nested binding over the view at slot 10; it is null when that slot holds no view.
     */
    @Nullable
    private final com.raltarel.parent.databinding.NoRecordFoundViewBinding mboundView1;

    public ClassworkDetailsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array, covering slots 0 through 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ClassworkDetailsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, which agrees with onFieldChange never reacting. Slot 9 is wrapped
        // in a toolbar binding only when a view was found there, and otherwise null is passed.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (com.raltarel.parent.commons.files.FilesRecyclerView) bindings[8]
            , (android.view.View) bindings[11]
            , (android.widget.ProgressBar) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ScrollView) bindings[12]
            , bindings[9] != null ? com.raltarel.parent.databinding.CustomTopToolbarLayoutBinding.bind((android.view.View) bindings[9]) : null
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.webkit.WebView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ViewFlipper) bindings[1]
            );
        // After mapping, the bound views' tags are cleared, and setRootTag then marks the root so
        // the view can be traced back to this binding.
        this.filesRecyclerView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = bindings[10] != null ? com.raltarel.parent.databinding.NoRecordFoundViewBinding.bind((android.view.View) bindings[10]) : null;
        this.realClassTitle.setTag(null);
        this.txtClassworkTitle.setTag(null);
        this.txtMessagesDate.setTag(null);
        this.txtMessagesDetails.setTag(null);
        this.txtPeriodNumber.setTag(null);
        this.txtSubject.setTag(null);
        this.viewFlipper.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 and schedules a pass, so the first executeBindings gets past the 0x3 mask
        // with no details set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: the catch-all bit takes the same single branch
                // as bit 0x1, so dropping a pending 0x1 loses nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, from the setter or from invalidateAll, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the generated id of the classworkDetails variable
        if (8 == variableId) {
            setClassworkDetails((com.raltarel.parent.classworks.models.ClassworkDetails) variable);
        }
        else {
            variableSet = false;
        }
            // Returns false for any other id so the caller knows this binding has no such
            // variable.
            return variableSet;
    }

    public void setClassworkDetails(@Nullable com.raltarel.parent.classworks.models.ClassworkDetails ClassworkDetails) {
        // The field is written before the flag is set, so a pass triggered by that flag reads the
        // new value.
        this.mClassworkDetails = ClassworkDetails;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 8 is the same property id that setVariable accepts, so observers of that property are
        // told it changed.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields there is nothing to react to, so this always reports no
        // change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing together under the lock means a setter call during this pass sets a
        // fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String txtClassworksDetailSubjectAndroidTextSubjectTitle = null;
        java.lang.String txtClassworksDetailToAndroidTextClassworkDetailsRealClasTDz = null;
        java.util.ArrayList<com.raltarel.parent.commons.models.FileModel> classworkDetailsFiles = null;
        java.lang.String classworkDetailsClassworkTitle = null;
        java.lang.String classworkDetailsApprovedOn = null;
        java.lang.String classworkDetailsClassworkDescription = null;
        com.raltarel.parent.classworks.models.ClassworkDetails classworkDetails = mClassworkDetails;
        java.lang.String classworkDetailsSubjectTitle = null;
        java.lang.String txtClassworkDetailSubjectAndroidTextMPeriodDkPeriod2 = null;
        java.lang.String classworkDetailsPeriodNumber = null;
        java.lang.String classworkDetailsRealClassTitle = null;

        // Example: after only setClassworkDetails the flags are 0x1, and 0x1 & 0x3 is 1, so the
        // values are recomputed.
        if ((dirtyFlags & 0x3L) != 0) {



                // With null details every value stays null, and the concatenations below then
                // produce text such as "Subject: null".
                if (classworkDetails != null) {
                    // read classworkDetails.subjectTitle
                    classworkDetailsSubjectTitle = classworkDetails.getSubjectTitle();
                    // read classworkDetails.periodNumber
                    classworkDetailsPeriodNumber = classworkDetails.getPeriodNumber();
                    // read classworkDetails.classworkTitle
                    classworkDetailsClassworkTitle = classworkDetails.getClassworkTitle();
                    // read classworkDetails.approvedOn
                    classworkDetailsApprovedOn = classworkDetails.getApprovedOn();
                    // read classworkDetails.files
                    classworkDetailsFiles = classworkDetails.getFiles();
                    // read classworkDetails.realClassTitle
                    classworkDetailsRealClassTitle = classworkDetails.getRealClassTitle();
                    // read classworkDetails.classworkDescription
                    classworkDetailsClassworkDescription = classworkDetails.getClassworkDescription();
                }


                // read ("Subject: ") + (classworkDetails.subjectTitle)
                txtClassworksDetailSubjectAndroidTextSubjectTitle = ("Subject: ") + (classworkDetailsSubjectTitle);
                // read ("Period: ") + (classworkDetails.periodNumber)
                txtClassworkDetailSubjectAndroidTextMPeriodDkPeriod2 = ("Period: ") + (classworkDetailsPeriodNumber);
                // read ("To: ") + (classworkDetails.realClassTitle)
                txtClassworksDetailToAndroidTextClassworkDetailsRealClasTDz = ("To: ") + (classworkDetailsRealClassTitle);
        }
        // Uses the same mask as the block above, so values are always computed and applied
        // together. The views are written only here.
        if ((dirtyFlags & 0x3L) != 0) {

            com.raltarel.parent.commons.files.FilesRecyclerViewKt.setFilesToFilesRecyclerView(this.filesRecyclerView, classworkDetailsFiles);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.realClassTitle, txtClassworksDetailToAndroidTextClassworkDetailsRealClasTDz);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtClassworkTitle, classworkDetailsClassworkTitle);
            // approvedOn goes to the adapter unformatted, and the adapter turns it into the
            // displayed date.
            com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.setDateInReadableFormat(this.txtMessagesDate, classworkDetailsApprovedOn);
            // The description is passed as HTML to the WebView adapter, not as plain text.
            com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.setHtmlContent(this.txtMessagesDetails, classworkDetailsClassworkDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPeriodNumber, txtClassworkDetailSubjectAndroidTextMPeriodDkPeriod2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtSubject, txtClassworksDetailSubjectAndroidTextSubjectTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): classworkDetails
        flag 1 (0x2L): null
    flag mapping end*/
}
