/*
 * Binds the main activity layout. The static table assigns each named view a slot in the bindings
 * array, the constructor hands those views to the parent binding, and a dirty-flag word tracks
 * whether a rebind is pending. The layout has no binding expressions, so setApiService only stores
 * the service and executeBindings just clears the flags.
 */
package com.raltarel.parent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.raltarel.parent.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 6 come from these view ids, and slot 0 is left for the FrameLayout passed as
        // mainContainer, which is why mapBindings is asked for 7 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.drawerLayout, 1);
        sViewsWithIds.put(R.id.appBarLayout, 2);
        sViewsWithIds.put(R.id.topAppBar, 3);
        sViewsWithIds.put(R.id.imgStudentProfile, 4);
        sViewsWithIds.put(R.id.dashboardFragmentContainer, 5);
        sViewsWithIds.put(R.id.navigationView, 6);
    }

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (androidx.fragment.app.FragmentContainerView) bindings[5]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[1]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            , (com.google.android.material.navigation.NavigationView) bindings[6]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[3]
            );
        // The container's tag is cleared once it has been mapped and the binding is stored on the
        // root; invalidateAll then marks the binding dirty and schedules the first pass.
        this.mainContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 (flag 1) replaces the all-ones starting value, so
                // hasPendingBindings stays true until executeBindings zeroes the word.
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
        // 3 is the apiService binding variable id
        if (3 == variableId) {
            setApiService((com.raltarel.parent.commons.network.ApiService) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setApiService(@Nullable com.raltarel.parent.commons.network.ApiService apiService) {
        // No dirty flag is set and no rebind is requested, since no expression in this layout
        // reads the service.
        this.mApiService = apiService;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the binding observes no fields; the parent was given a local field
        // count of 0.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): apiService
        flag 1 (0x2L): null
    flag mapping end*/
}
