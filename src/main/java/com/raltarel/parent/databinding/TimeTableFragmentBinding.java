/*
 * Gives typed access to the timetable screen: its root ConstraintLayout, an empty-state text, a
 * progress bar, the timetable RecyclerView and an included toolbar that has its own binding. bind
 * checks each view by id in a fixed order and throws on the first one that is absent. The inflate
 * methods inflate the layout and then defer to bind.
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

public final class TimeTableFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noDataFoundView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerTimeTableView;

  /**
   * The included toolbar is exposed as its own binding object rather than as a plain view, so its
   * children are reached through that object.
   */
  @NonNull
  public final CustomTopToolbarLayoutBinding topAppbarLayout;

  private TimeTableFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noDataFoundView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerTimeTableView,
      @NonNull CustomTopToolbarLayoutBinding topAppbarLayout) {
    this.rootView = rootView;
    this.noDataFoundView = noDataFoundView;
    this.progressBar = progressBar;
    this.recyclerTimeTableView = recyclerTimeTableView;
    this.topAppbarLayout = topAppbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeTableFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeTableFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the optional attach below needs a non-null parent.
    View root = inflater.inflate(R.layout.time_table_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeTableFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and the first null breaks out with id still set to that
    // view, so the views after it are not checked.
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

      id = R.id.recycler_time_table_view;
      RecyclerView recyclerTimeTableView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTimeTableView == null) {
        break missingId;
      }

      id = R.id.topAppbarLayout;
      View topAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topAppbarLayout == null) {
        break missingId;
      }
      // The include's root view found above is turned into the nested binding that is stored in
      // topAppbarLayout.
      CustomTopToolbarLayoutBinding binding_topAppbarLayout = CustomTopToolbarLayoutBinding.bind(topAppbarLayout);

      return new TimeTableFragmentBinding((ConstraintLayout) rootView, noDataFoundView, progressBar,
          recyclerTimeTableView, binding_topAppbarLayout);
    }
    // getResourceName gives the full resource name of the missing id, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
