/*
 * Wraps a week-day item layout: a ConstraintLayout root with one title TextView. Either inflate
 * overload inflates the layout and calls bind, which finds the title by id and then either returns
 * the holder or throws naming the missing id.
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

public final class WeekDayViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtWeekDayTitle;

  private WeekDayViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtWeekDayTitle) {
    this.rootView = rootView;
    this.txtWeekDayTitle = txtWeekDayTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekDayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeekDayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately from inflation, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.week_day_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekDayViewBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the only way out of this block is a missing txtWeekDayTitle, so the
    // exception message always names that id.
    missingId: {
      id = R.id.txtWeekDayTitle;
      TextView txtWeekDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtWeekDayTitle == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast.
      return new WeekDayViewBinding((ConstraintLayout) rootView, txtWeekDayTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
