/*
 * Concrete binding for class_work_view that turns a Classwork into labelled text, a date and a
 * file list. The constructor fills a ten-slot view array, passes the slots to the superclass and
 * calls invalidateAll to force a first pass. setClasswork and invalidateAll set bits in
 * mDirtyFlags under the lock and then call requestRebind. executeBindings takes and clears the
 * bits, and if either was set it rebuilds every string and pushes them, together with the files
 * list, into the views.
 */
package com.raltarel.parent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.raltarel.parent.R;
import com.raltarel.parent.classworks.models.Classwork;

public class ClassWorkViewBindingImpl extends ClassWorkViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 7 to 9 hold views found by id. Slots 0 to 6 come from tagged views in the layout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.constraintContainer, 7);
    sViewsWithIds.put(R.id.imgIsFavourite, 8);
    sViewsWithIds.put(R.id.imgReadStatus, 9);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ClassWorkViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots, indices 0 to 9, as the private constructor casts them.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ClassWorkViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.raltarel.parent.commons.files.FilesRecyclerView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the binding tags on the tagged views. The id-only container and image views are left
    // untouched.
    this.classworkFilesRecyclerView.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.realClassTitle.setTag(null);
    this.txtClassworkDate.setTag(null);
    this.txtClassworkPeriodNumber.setTag(null);
    this.txtClassworkSubject.setTag(null);
    this.txtClassworkTitle.setTag(null);
    setRootTag(root);
    // Guarantees one pass even if no Classwork is ever set, so labels such as "Subject: " appear
    // from the start.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs. Bit 0x2 on its own requests a full rebind.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Returns true while a bit from setClasswork or invalidateAll is still waiting for
        // executeBindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only this variable id is accepted. Any other id returns false and changes nothing.
    if (7 == variableId) {
      setClasswork((Classwork) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClasswork(@Nullable Classwork Classwork) {
    this.mClasswork = Classwork;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Uses the same id as setVariable to notify property observers.
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // There are no observable local fields, so this never requests a rebind.
      return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are snapshotted and cleared under the lock. A setClasswork arriving mid-pass sets
    // a fresh bit and gets its own rebind.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String classworkApprovedOn = null;
    java.lang.String classworkRealClassTitle = null;
    com.raltarel.parent.classworks.models.Classwork classwork = mClasswork;
    java.lang.String classworkTitle = null;
    java.lang.String classworkPeriodNumberPeriodNumber = null;
    java.lang.String classworkSubject = null;
    java.lang.String classworkPeriodNumber = null;
    java.lang.String classsworkRealClassTitleRealClassTitle = null;
    java.lang.String classworkSubjectSubject = null;
    java.util.ArrayList<com.raltarel.parent.commons.models.FileModel> classworkFiles = null;

    // Either bit of mask 0x3 rebuilds every value from the current Classwork. For example, a
    // periodNumber of "3" becomes "Period: 3", and a subject "Maths" becomes "Subject: Maths".
    if ((dirtyFlags & 0x3L) != 0) {



            // A null Classwork leaves every read null. String.valueOf and the concatenations below
            // then produce "Subject: null", "To: null" and "Period: null", while the title, date
            // and files are passed as null.
            if (classwork != null) {
                // read classwork.approvedOn
                classworkApprovedOn = classwork.getApprovedOn();
                // read classwork.RealClassTitle
                classworkRealClassTitle = classwork.getRealClassTitle();
                // read classwork.title
                classworkTitle = classwork.getTitle();
                // read classwork.periodNumber
                classworkPeriodNumber = classwork.getPeriodNumber();
                // read classwork.files
                classworkFiles = classwork.getFiles();
                // read classwork.subject
                classworkSubject = classwork.getSubject();
            }


            // read ("Subject: ") + (classwork.subject)
            classworkSubjectSubject = ("Subject: ") + (classworkSubject);
            // read ("To: ") + (classwork.RealClassTitle)
            classsworkRealClassTitleRealClassTitle = ("To: ") + (classworkRealClassTitle);


            // read String.valueOf(classwork.periodNumber)
            classworkPeriodNumberPeriodNumber = java.lang.String.valueOf(classworkPeriodNumber);

            // read ("Period: ") + (String.valueOf(classwork.periodNumber))
            classworkPeriodNumberPeriodNumber = ("Period: ") + (classworkPeriodNumberPeriodNumber);


            // read ("Subject: ") + (classwork.subject)
            classworkSubject = classworkSubjectSubject;


            // read ("Period: ") + (String.valueOf(classwork.periodNumber))
            classworkPeriodNumber = classworkPeriodNumberPeriodNumber;
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // The files list goes through setFilesToFilesRecyclerView, which decides how a null or
        // empty list is shown.
        com.raltarel.parent.commons.files.FilesRecyclerViewKt.setFilesToFilesRecyclerView(this.classworkFilesRecyclerView, classworkFiles);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.realClassTitle, classsworkRealClassTitleRealClassTitle);
        // approvedOn is shown through setDateInReadableFormat, not as the raw string.
        com.raltarel.parent.commons.bindingadapters.BindingAdapterKt.setDateInReadableFormat(this.txtClassworkDate, classworkApprovedOn);
        // classworkSubject and classworkPeriodNumber now hold the prefixed strings reassigned
        // above, not the raw model values.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtClassworkPeriodNumber, classworkPeriodNumber);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtClassworkSubject, classworkSubject);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtClassworkTitle, classworkTitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): classwork
      flag 1 (0x2L): null
    flag mapping end*/
}
