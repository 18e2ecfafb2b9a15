/*
 * Binds the custom_top_toolbar_layout, whose root is an AppBarLayout, to final fields for its
 * back, search, sort-by-date and switch-session controls and its toolbar. inflate creates the view
 * and delegates to bind, which finds all six children by id. The classwork bindings call this bind
 * to build their nested toolbar binding. A missing child stops construction with a
 * NullPointerException naming its id, so every field of a returned instance refers to a found
 * view.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.raltarel.parent.R;

public final class CustomTopToolbarLayoutBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; bind casts the view it receives to AppBarLayout.
   */
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView searchIcon;

  /**
   * This is the AppCompat SearchView, so the lookup and cast expect that class rather than the
   * platform one.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ImageView sortByDate;

  @NonNull
  public final ImageView switchSessionIcon;

  @NonNull
  public final MaterialToolbar topAppBar;

  private CustomTopToolbarLayoutBinding(@NonNull AppBarLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView searchIcon, @NonNull SearchView searchView,
      @NonNull ImageView sortByDate, @NonNull ImageView switchSessionIcon,
      @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.searchIcon = searchIcon;
    this.searchView = searchView;
    this.sortByDate = sortByDate;
    this.switchSessionIcon = switchSessionIcon;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTopToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTopToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. The root is added to parent only when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.custom_top_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTopToolbarLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump to the shared error path, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.sortByDate;
      ImageView sortByDate = ViewBindings.findChildViewById(rootView, id);
      if (sortByDate == null) {
        break missingId;
      }

      id = R.id.switchSessionIcon;
      ImageView switchSessionIcon = ViewBindings.findChildViewById(rootView, id);
      if (switchSessionIcon == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // Built only after all six lookups succeed; the root must be an AppBarLayout or the cast
      // fails.
      return new CustomTopToolbarLayoutBinding((AppBarLayout) rootView, backButton, searchIcon,
          searchView, sortByDate, switchSessionIcon, topAppBar);
    }
    // getResourceName turns the failing id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
