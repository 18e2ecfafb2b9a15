/*
 * Finds the four required child views of the homeworks_fragment layout by id and keeps them, along
 * with the root LinearLayout, in one immutable object. inflate always inflates unattached and then
 * adds the root itself. bind performs the lookups, wraps the toolbar view in its own binding, and
 * fails with an exception naming any absent view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltarel.parent.R;

public final class HomeworksFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout, so the layout's root must be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerHomeworkView;

  @NonNull
  public final CustomTopToolbarLayoutBinding topAppbarLayout;

  @NonNull
  public final TextView txtNoDataFound;

  private HomeworksFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerHomeworkView,
      @NonNull CustomTopToolbarLayoutBinding topAppbarLayout,
      @NonNull TextView txtNoDataFound) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerHomeworkView = recyclerHomeworkView;
    this.topAppbarLayout = topAppbarLayout;
    this.txtNoDataFound = txtNoDataFound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeworksFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeworksFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind always sees the bare root; when attachToParent is true,
    // parent must not be null, or addView is called on null.
    View root = inflater.inflate(R.layout.homeworks_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeworksFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: each failed lookup breaks out with id still naming the view it looked for,
    // so one error path serves all four views.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerHomeworkView;
      RecyclerView recyclerHomeworkView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHomeworkView == null) {
        break missingId;
      }

      id = R.id.topAppbarLayout;
      View topAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topAppbarLayout == null) {
        break missingId;
      }
      // The toolbar is an included layout, so it is bound as its own binding and exposed that way.
      CustomTopToolbarLayoutBinding binding_topAppbarLayout = CustomTopToolbarLayoutBinding.bind(topAppbarLayout);

      id = R.id.txtNoDataFound;
      TextView txtNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (txtNoDataFound == null) {
        break missingId;
      }

      return new HomeworksFragmentBinding((LinearLayout) rootView, progressBar,
          recyclerHomeworkView, binding_topAppbarLayout, txtNoDataFound);
    }
    // Turns the numeric id of the absent view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
