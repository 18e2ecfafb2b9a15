/*
 * Binds the classworks_fragment layout without data binding: inflate creates the view tree and
 * delegates to bind, which finds four required children by id. A nested toolbar binding is built
 * from the toolbar child. If any child is absent, bind throws a NullPointerException naming the
 * first missing id, so a returned instance always has every field set.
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

public final class ClassworksFragmentBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the passed view to ConstraintLayout to
   * fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerClassworkView;

  /**
   * Nested binding built from the toolbar view, so its controls are reached through this object.
   */
  @NonNull
  public final CustomTopToolbarLayoutBinding topAppbarLayout;

  @NonNull
  public final TextView txtNoDataFound;

  private ClassworksFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerClassworkView,
      @NonNull CustomTopToolbarLayoutBinding topAppbarLayout, @NonNull TextView txtNoDataFound) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerClassworkView = recyclerClassworkView;
    this.topAppbarLayout = topAppbarLayout;
    this.txtNoDataFound = txtNoDataFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassworksFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassworksFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards. When attachToParent is true, parent
    // must not be null or addView fails.
    View root = inflater.inflate(R.layout.classworks_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassworksFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before checking, so breaking out leaves id naming the view that was not
    // found, and the error below reports it.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerClassworkView;
      RecyclerView recyclerClassworkView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerClassworkView == null) {
        break missingId;
      }

      id = R.id.topAppbarLayout;
      View topAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topAppbarLayout == null) {
        break missingId;
      }
      // The toolbar child is bound at once, so a toolbar missing its own children fails here with
      // that toolbar's error.
      CustomTopToolbarLayoutBinding binding_topAppbarLayout = CustomTopToolbarLayoutBinding.bind(topAppbarLayout);

      id = R.id.txtNoDataFound;
      TextView txtNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (txtNoDataFound == null) {
        break missingId;
      }

      // Reached only when all four views exist; the cast requires the root to be a
      // ConstraintLayout.
      return new ClassworksFragmentBinding((ConstraintLayout) rootView, progressBar,
          recyclerClassworkView, binding_topAppbarLayout, txtNoDataFound);
    }
    // Turns the numeric id into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
