/*
 * Wraps the no_record_found_view layout and exposes its single error-message text view; inflate
 * builds the layout and bind checks that view exists by id.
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

public final class NoRecordFoundViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtErrorMsg;

  private NoRecordFoundViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtErrorMsg) {
    this.rootView = rootView;
    this.txtErrorMsg = txtErrorMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoRecordFoundViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoRecordFoundViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; it is added to afterwards only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.no_record_found_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoRecordFoundViewBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with its id to report it.
    int id;
    missingId: {
      id = R.id.txtErrorMsg;
      TextView txtErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorMsg == null) {
        break missingId;
      }

      // Reached only when txtErrorMsg was found; the root must be a ConstraintLayout or the cast
      // throws.
      return new NoRecordFoundViewBinding((ConstraintLayout) rootView, txtErrorMsg);
    }
    // Resolves the missing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
