/*
 * Holds typed references to the no_internet_available_activity layout. inflate builds the view
 * tree and passes its root to bind. bind looks up the enable-data button and the text view by id
 * and throws NullPointerException naming the first one absent.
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

import com.raltarel.parent.R;

public final class NoInternetAvailableActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnEnableData;

  @NonNull
  public final TextView textView;

  private NoInternetAvailableActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnEnableData, @NonNull TextView textView) {
    this.rootView = rootView;
    this.btnEnableData = btnEnableData;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoInternetAvailableActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoInternetAvailableActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation so bind receives the layout root; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.no_internet_available_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoInternetAvailableActivityBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with its id to report it.
    int id;
    // The button is checked before the text view, so when both are absent the message names the
    // button.
    missingId: {
      id = R.id.btnEnableData;
      Button btnEnableData = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableData == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which fails with ClassCastException if the layout's
      // top view is another type.
      return new NoInternetAvailableActivityBinding((ConstraintLayout) rootView, btnEnableData,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
