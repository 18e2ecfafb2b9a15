/*
 * Holds the views of the challan_fragment layout, found by id. bind looks up four required
 * children in a fixed order, wrapping the toolbar child in its own CustomTopToolbarLayoutBinding.
 * The first child that is missing stops the lookup and raises a NullPointerException naming its
 * id. Both inflate methods end in bind, so they fail the same way on a layout missing one of those
 * ids.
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

/**
 * Binds by plain id lookup, with no data variables and no rebinding.
 */
public final class ChallanFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerChallanView;

  @NonNull
  public final CustomTopToolbarLayoutBinding topAppbarLayout;

  @NonNull
  public final TextView txtNoDataFound;

  private ChallanFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerChallanView,
      @NonNull CustomTopToolbarLayoutBinding topAppbarLayout, @NonNull TextView txtNoDataFound) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerChallanView = recyclerChallanView;
    this.topAppbarLayout = topAppbarLayout;
    this.txtNoDataFound = txtNoDataFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallanFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned View is the layout root itself, which bind
    // expects, rather than the parent.
    View root = inflater.inflate(R.layout.challan_fragment, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand after inflating, so bind always receives the layout's own
      // root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallanFragmentBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so the exception can name the one that is missing.
    int id;
    // Each lookup breaks out of this block on a null, skipping the return and falling through to
    // the throw with the failing id.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerChallanView;
      RecyclerView recyclerChallanView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerChallanView == null) {
        break missingId;
      }

      id = R.id.topAppbarLayout;
      View topAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topAppbarLayout == null) {
        break missingId;
      }
      // The toolbar child is found as a plain View and then bound to its own binding type.
      CustomTopToolbarLayoutBinding binding_topAppbarLayout = CustomTopToolbarLayoutBinding.bind(topAppbarLayout);

      id = R.id.txtNoDataFound;
      TextView txtNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (txtNoDataFound == null) {
        break missingId;
      }

      // Reached only when all four views were found.
      return new ChallanFragmentBinding((ConstraintLayout) rootView, progressBar,
          recyclerChallanView, binding_topAppbarLayout, txtNoDataFound);
    }
    // Converts the numeric id to its resource name, such as "com.raltarel.parent:id/progressBar",
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
