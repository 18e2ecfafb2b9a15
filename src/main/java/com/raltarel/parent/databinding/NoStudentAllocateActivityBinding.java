/*
 * Holds typed references to the no_student_allocate_activity layout: the exit button, the material
 * toolbar and the message text. inflate creates the view tree and hands the root to bind. bind
 * checks the three ids in order and throws NullPointerException naming the first view not found.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.raltarel.parent.R;

public final class NoStudentAllocateActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final TextView txtMessageNoStudentAllocate;

  private NoStudentAllocateActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnExit, @NonNull MaterialToolbar topAppBar,
      @NonNull TextView txtMessageNoStudentAllocate) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.topAppBar = topAppBar;
    this.txtMessageNoStudentAllocate = txtMessageNoStudentAllocate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoStudentAllocateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoStudentAllocateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards, so the binding is rooted at the layout, not at
    // parent; a true attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.no_student_allocate_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoStudentAllocateActivityBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with its id to report it.
    int id;
    // id is updated before each lookup, so after a break it names the view that failed: with the
    // toolbar absent the message names topAppBar even if the text view is missing too.
    missingId: {
      id = R.id.btnExit;
      Button btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.txtMessageNoStudentAllocate;
      TextView txtMessageNoStudentAllocate = ViewBindings.findChildViewById(rootView, id);
      if (txtMessageNoStudentAllocate == null) {
        break missingId;
      }

      // All three views were found; the root cast requires a ConstraintLayout at the top of the
      // layout.
      return new NoStudentAllocateActivityBinding((ConstraintLayout) rootView, btnExit, topAppBar,
          txtMessageNoStudentAllocate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
