/*
 * Holds direct references to the splash screen's views. inflate creates the layout and passes its
 * root to bind. bind looks up each required child by id and builds the binding, or throws an
 * exception naming the first child it cannot find. getRoot returns the ConstraintLayout root.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltarel.parent.R;

public final class ActivitySplashscreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView AppIcon;

  @NonNull
  public final ImageView imgAavidSoftLogo;

  @NonNull
  public final ImageView imgRaltarelLogo;

  @NonNull
  public final TextView txtConnectingMattersTitle;

  @NonNull
  public final TextView txtPoweredBy;

  @NonNull
  public final TextView txtSchoolName;

  private ActivitySplashscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView AppIcon, @NonNull ImageView imgAavidSoftLogo,
      @NonNull ImageView imgRaltarelLogo, @NonNull TextView txtConnectingMattersTitle,
      @NonNull TextView txtPoweredBy, @NonNull TextView txtSchoolName) {
    this.rootView = rootView;
    this.AppIcon = AppIcon;
    this.imgAavidSoftLogo = imgAavidSoftLogo;
    this.imgRaltarelLogo = imgRaltarelLogo;
    this.txtConnectingMattersTitle = txtConnectingMattersTitle;
    this.txtPoweredBy = txtPoweredBy;
    this.txtSchoolName = txtSchoolName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so bind sees the same root
    // either way; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splashscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashscreenBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when the block breaks out, id names the first
    // missing view; for example, a layout lacking txtPoweredBy finds four views, fails on the
    // fifth lookup, and the message names txtPoweredBy.
    missingId: {
      id = R.id.AppIcon;
      ImageView AppIcon = ViewBindings.findChildViewById(rootView, id);
      if (AppIcon == null) {
        break missingId;
      }

      id = R.id.imgAavidSoftLogo;
      ImageView imgAavidSoftLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgAavidSoftLogo == null) {
        break missingId;
      }

      id = R.id.imgRaltarelLogo;
      ImageView imgRaltarelLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgRaltarelLogo == null) {
        break missingId;
      }

      id = R.id.txtConnectingMattersTitle;
      TextView txtConnectingMattersTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtConnectingMattersTitle == null) {
        break missingId;
      }

      id = R.id.txtPoweredBy;
      TextView txtPoweredBy = ViewBindings.findChildViewById(rootView, id);
      if (txtPoweredBy == null) {
        break missingId;
      }

      id = R.id.txtSchoolName;
      TextView txtSchoolName = ViewBindings.findChildViewById(rootView, id);
      if (txtSchoolName == null) {
        break missingId;
      }

      // Reached only when all six views were found; the cast requires the root to be a
      // ConstraintLayout.
      return new ActivitySplashscreenBinding((ConstraintLayout) rootView, AppIcon, imgAavidSoftLogo,
          imgRaltarelLogo, txtConnectingMattersTitle, txtPoweredBy, txtSchoolName);
    }
    // getResourceName gives the full package:type/name form, such as package:id/txtPoweredBy,
    // which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
