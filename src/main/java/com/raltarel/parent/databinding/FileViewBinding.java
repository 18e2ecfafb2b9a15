/*
 * Binds the file_view layout, a ConstraintLayout root holding a delete icon, a file-type icon and
 * a file-name text view. The inflate overloads create the layout and pass its root to bind. bind
 * looks up iconDelete, imgFileIcon and txtFileName in that order and throws a NullPointerException
 * naming the first ID it cannot resolve.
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

public final class FileViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconDelete;

  @NonNull
  public final ImageView imgFileIcon;

  @NonNull
  public final TextView txtFileName;

  private FileViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconDelete,
      @NonNull ImageView imgFileIcon, @NonNull TextView txtFileName) {
    this.rootView = rootView;
    this.iconDelete = iconDelete;
    this.imgFileIcon = imgFileIcon;
    this.txtFileName = txtFileName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and never attaches, so the caller must add
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given with attachToRoot false so the root's layout attributes are applied while
    // inflate still returns the file_view root for bind.
    View root = inflater.inflate(R.layout.file_view, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileViewBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.iconDelete;
      ImageView iconDelete = ViewBindings.findChildViewById(rootView, id);
      if (iconDelete == null) {
        break missingId;
      }

      id = R.id.imgFileIcon;
      ImageView imgFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgFileIcon == null) {
        break missingId;
      }

      id = R.id.txtFileName;
      TextView txtFileName = ViewBindings.findChildViewById(rootView, id);
      if (txtFileName == null) {
        break missingId;
      }

      // All three views were found by this point, so every public field is non-null as annotated.
      return new FileViewBinding((ConstraintLayout) rootView, iconDelete, imgFileIcon, txtFileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
