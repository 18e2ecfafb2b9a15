/*
 * Holds typed references to the views of the profile_view layout, so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and passes it to bind. bind finds
 * each required child by ID and builds the binding only once all of them exist; otherwise it
 * throws and returns no partly filled object. The root must be a ConstraintLayout, because both
 * rootView and constraint come from casting it.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltarel.parent.R;

public final class ProfileViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final LinearLayout containerTop;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView txtSetName;

  @NonNull
  public final TextView txtSetPlace;

  @NonNull
  public final TextView txtSetServive;

  /**
   * Private, so instances come only from bind, which has already checked that every view argument
   * was found.
   */
  private ProfileViewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout constraint,
      @NonNull LinearLayout containerTop, @NonNull ImageView imageView,
      @NonNull TextView txtSetName, @NonNull TextView txtSetPlace, @NonNull TextView txtSetServive) {
    this.rootView = rootView;
    this.constraint = constraint;
    this.containerTop = containerTop;
    this.imageView = imageView;
    this.txtSetName = txtSetName;
    this.txtSetPlace = txtSetPlace;
    this.txtSetServive = txtSetServive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only supplies layout params here.
    // When attachToParent is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.profile_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileViewBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // The root doubles as the constraint view. A root of another type fails here with
      // ClassCastException, not with the missing-ID error.
      ConstraintLayout constraint = (ConstraintLayout) rootView;

      id = R.id.containerTop;
      LinearLayout containerTop = ViewBindings.findChildViewById(rootView, id);
      if (containerTop == null) {
        // Leaving the labelled block skips the return and reaches the error path with id still
        // holding containerTop's ID. The later lookups never run.
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.txtSetName;
      TextView txtSetName = ViewBindings.findChildViewById(rootView, id);
      if (txtSetName == null) {
        break missingId;
      }

      id = R.id.txtSetPlace;
      TextView txtSetPlace = ViewBindings.findChildViewById(rootView, id);
      if (txtSetPlace == null) {
        break missingId;
      }

      id = R.id.txtSetServive;
      TextView txtSetServive = ViewBindings.findChildViewById(rootView, id);
      if (txtSetServive == null) {
        break missingId;
      }

      return new ProfileViewBinding((ConstraintLayout) rootView, constraint, containerTop,
          imageView, txtSetName, txtSetPlace, txtSetServive);
    }
    // Turns the numeric ID into its resource name, so the message names the absent view instead of
    // printing an int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
