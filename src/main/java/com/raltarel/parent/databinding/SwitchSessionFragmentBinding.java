/*
 * Holds typed references to a screen's root ConstraintLayout, its sessions RecyclerView and its
 * title text. Both inflate overloads end in bind, which looks up each child by id in order and
 * builds the holder only when all of them are found; getRoot returns the layout root for the host
 * to display.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltarel.parent.R;

public final class SwitchSessionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerSessions;

  @NonNull
  public final TextView txtTitle;

  private SwitchSessionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerSessions, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.recyclerSessions = recyclerSessions;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchSessionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchSessionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToRoot false, so the parent only supplies layout params;
    // attaching is done by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.switch_session_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchSessionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being looked up, so a break leaves the first missing view's
    // id for the message; if recyclerSessions is found but txtTitle is not, the message names
    // txtTitle.
    missingId: {
      id = R.id.recyclerSessions;
      RecyclerView recyclerSessions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSessions == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The inflated root must itself be a ConstraintLayout, or this cast fails.
      return new SwitchSessionFragmentBinding((ConstraintLayout) rootView, recyclerSessions,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
