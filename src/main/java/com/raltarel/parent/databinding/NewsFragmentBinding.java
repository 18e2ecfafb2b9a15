/*
 * Holds typed references to the views of the news_fragment layout. inflate builds the layout and
 * hands the root to bind. bind finds the empty-state text, progress bar, recycler and toolbar
 * include by id and stops at the first one missing. The toolbar include is wrapped in its own
 * binding, so its views are reached through topAppbarLayout.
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

public final class NewsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noDataFoundView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerNewsView;

  @NonNull
  public final CustomTopToolbarLayoutBinding topAppbarLayout;

  private NewsFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView noDataFoundView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerNewsView,
      @NonNull CustomTopToolbarLayoutBinding topAppbarLayout) {
    this.rootView = rootView;
    this.noDataFoundView = noDataFoundView;
    this.progressBar = progressBar;
    this.recyclerNewsView = recyclerNewsView;
    this.topAppbarLayout = topAppbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root rather than the parent;
    // attachment, if asked for, happens next, and then parent must not be null.
    View root = inflater.inflate(R.layout.news_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with its id to report it.
    int id;
    // Ids are checked in a fixed order and id holds the one just looked up, so the error names the
    // first absent view.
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

      id = R.id.recyclerNewsView;
      RecyclerView recyclerNewsView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerNewsView == null) {
        break missingId;
      }

      id = R.id.topAppbarLayout;
      View topAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topAppbarLayout == null) {
        break missingId;
      }
      CustomTopToolbarLayoutBinding binding_topAppbarLayout = CustomTopToolbarLayoutBinding.bind(topAppbarLayout);

      // Casting the root assumes the layout's top element is a ConstraintLayout; any other root
      // throws ClassCastException.
      return new NewsFragmentBinding((ConstraintLayout) rootView, noDataFoundView, progressBar,
          recyclerNewsView, binding_topAppbarLayout);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
