/*
 * Holds typed references to the ConstraintLayout root of the day_view layout and its two
 * TextViews, built by either inflate overload and bound by bind, which looks up each view by ID
 * and throws a NullPointerException naming the first one it cannot find.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltarel.parent.R;

public final class DayViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtDayEventTitle;

  @NonNull
  public final TextView txtDayOfMonth;

  private DayViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtDayEventTitle, @NonNull TextView txtDayOfMonth) {
    this.rootView = rootView;
    this.txtDayEventTitle = txtDayEventTitle;
    this.txtDayOfMonth = txtDayOfMonth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new layout itself rather than parent, so bind
    // gets the right root, while parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.day_view, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayViewBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.txtDayEventTitle;
      TextView txtDayEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDayEventTitle == null) {
        break missingId;
      }

      id = R.id.txtDayOfMonth;
      TextView txtDayOfMonth = ViewBindings.findChildViewById(rootView, id);
      if (txtDayOfMonth == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DayViewBinding((ConstraintLayout) rootView, txtDayEventTitle, txtDayOfMonth);
    }
    // getResourceName turns the int ID back into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
