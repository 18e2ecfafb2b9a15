/*
 * Wraps the month_fragment layout, whose single required child is a recycler view found by ID in
 * bind. Both inflate overloads funnel into bind, which throws NullPointerException naming the ID
 * when that child is absent.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltarel.parent.R;

public final class MonthFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerCalender;

  private MonthFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerCalender) {
    this.rootView = rootView;
    this.recyclerCalender = recyclerCalender;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation means bind receives the inflated root; with attachToParent
    // true, a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.month_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so the error after the block can name the missing view.
      id = R.id.recyclerCalender;
      RecyclerView recyclerCalender = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCalender == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout.
      return new MonthFragmentBinding((ConstraintLayout) rootView, recyclerCalender);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
