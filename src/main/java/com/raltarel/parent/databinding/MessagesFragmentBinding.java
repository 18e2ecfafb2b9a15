/*
 * Wraps the messages_fragment layout: bind looks up a text view, progress bar, recycler view and
 * toolbar include by ID and keeps them as final fields. Both inflate overloads end in bind, so
 * both paths check the same required views and fail with the same error.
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

public final class MessagesFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noDataFoundView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerMessagesView;

  @NonNull
  public final CustomTopToolbarLayoutBinding topAppbarLayout;

  private MessagesFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noDataFoundView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerMessagesView,
      @NonNull CustomTopToolbarLayoutBinding topAppbarLayout) {
    this.rootView = rootView;
    this.noDataFoundView = noDataFoundView;
    this.progressBar = progressBar;
    this.recyclerMessagesView = recyclerMessagesView;
    this.topAppbarLayout = topAppbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so bind always gets the layout's
    // own root and not the parent; attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.messages_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id at the first view that
    // is missing, which the error message then names.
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

      id = R.id.recyclerMessagesView;
      RecyclerView recyclerMessagesView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMessagesView == null) {
        break missingId;
      }

      id = R.id.topAppbarLayout;
      View topAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topAppbarLayout == null) {
        break missingId;
      }
      // The toolbar include gets its own binding, reached through the topAppbarLayout field.
      CustomTopToolbarLayoutBinding binding_topAppbarLayout = CustomTopToolbarLayoutBinding.bind(topAppbarLayout);

      // The cast assumes the root view is a ConstraintLayout.
      return new MessagesFragmentBinding((ConstraintLayout) rootView, noDataFoundView, progressBar,
          recyclerMessagesView, binding_topAppbarLayout);
    }
    // getResourceName gives the full resource name for the ID that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
