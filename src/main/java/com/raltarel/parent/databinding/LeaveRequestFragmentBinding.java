/*
 * Holds typed references to the views of the leave_request_fragment layout, without data binding.
 * A private constructor takes all the views, so the static inflate and bind methods are the only
 * way to build an instance. inflate creates the hierarchy and then calls bind, which looks up each
 * required child by id and fails at the first one missing. The toolbar is an included layout, so
 * it is held as its own CustomTopToolbarLayoutBinding rather than as a raw view.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.raltarel.parent.R;

public final class LeaveRequestFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton btnAddLeaveRequest;

  @NonNull
  public final View divider;

  /**
   * Holds the child whose id is layout; the field name differs from that id.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerLeaveRequestView;

  /**
   * Wraps the included toolbar; bind creates it from the child found under the id topToolbar.
   */
  @NonNull
  public final CustomTopToolbarLayoutBinding topToolbar;

  @NonNull
  public final TextView txtNoDataFound;

  private LeaveRequestFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton btnAddLeaveRequest, @NonNull View divider,
      @NonNull LinearLayout layout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerLeaveRequestView, @NonNull CustomTopToolbarLayoutBinding topToolbar,
      @NonNull TextView txtNoDataFound) {
    this.rootView = rootView;
    this.btnAddLeaveRequest = btnAddLeaveRequest;
    this.divider = divider;
    this.layout_2 = layout;
    this.progressBar = progressBar;
    this.recyclerLeaveRequestView = recyclerLeaveRequestView;
    this.topToolbar = topToolbar;
    this.txtNoDataFound = txtNoDataFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaveRequestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaveRequestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root afterwards, so bind runs on the new root either
    // way. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.leave_request_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaveRequestFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores the id it is about to search before searching, so a break leaves id naming
    // the first missing view. Lookups run in field order and stop at the first absent view.
    missingId: {
      id = R.id.btnAddLeaveRequest;
      FloatingActionButton btnAddLeaveRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnAddLeaveRequest == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_leave_request_view;
      RecyclerView recyclerLeaveRequestView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLeaveRequestView == null) {
        break missingId;
      }

      id = R.id.topToolbar;
      // Finds the toolbar's root as a plain View, then wraps it with
      // CustomTopToolbarLayoutBinding.bind before moving on.
      View topToolbar = ViewBindings.findChildViewById(rootView, id);
      if (topToolbar == null) {
        break missingId;
      }
      CustomTopToolbarLayoutBinding binding_topToolbar = CustomTopToolbarLayoutBinding.bind(topToolbar);

      id = R.id.txtNoDataFound;
      TextView txtNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (txtNoDataFound == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type throws
      // ClassCastException even when every child is found.
      return new LeaveRequestFragmentBinding((ConstraintLayout) rootView, btnAddLeaveRequest,
          divider, layout, progressBar, recyclerLeaveRequestView, binding_topToolbar,
          txtNoDataFound);
    }
    // Reached only through a break. The resource name of the missing id, in package:id/name form,
    // becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
