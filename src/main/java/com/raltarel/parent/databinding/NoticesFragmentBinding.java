/*
 * View binding for notices_fragment. bind looks up four required child views by id and wraps the
 * toolbar view in its own CustomTopToolbarLayoutBinding, and the inflate overloads inflate the
 * layout and then call bind. A missing view stops construction with a NullPointerException naming
 * the id. Only view references are held, no bound data.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltarel.parent.R;

public final class NoticesFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noDataFoundView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerNoticesView;

  /**
   * Binding of the included toolbar, built in bind from the view with id topAppbarLayout.
   */
  @NonNull
  public final CustomTopToolbarLayoutBinding topAppbarLayout;

  private NoticesFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noDataFoundView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerNoticesView,
      @NonNull CustomTopToolbarLayoutBinding topAppbarLayout) {
    this.rootView = rootView;
    this.noDataFoundView = noDataFoundView;
    this.progressBar = progressBar;
    this.recyclerNoticesView = recyclerNoticesView;
    this.topAppbarLayout = topAppbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps root as the layout's own root view, which bind
    // needs; it is added to parent afterwards. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.notices_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticesFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first missing view's
    // id for the message below.
    missingId: {
      id = R.id.noDataFoundView;
      TextView noDataFoundView = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerNoticesView;
      RecyclerView recyclerNoticesView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerNoticesView == null) {
        break missingId;
      }

      id = R.id.topAppbarLayout;
      View topAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topAppbarLayout == null) {
        break missingId;
      }
      CustomTopToolbarLayoutBinding binding_topAppbarLayout = CustomTopToolbarLayoutBinding.bind(topAppbarLayout);

      // The root must be a ConstraintLayout; any other type throws ClassCastException here.
      return new NoticesFragmentBinding((ConstraintLayout) rootView, noDataFoundView, progressBar,
          recyclerNoticesView, binding_topAppbarLayout);
    }
    // getResourceName turns the numeric id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, such as "com.raltarel.parent:id/progressBar".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
