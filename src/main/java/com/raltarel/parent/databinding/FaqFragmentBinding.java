/*
 * Binds the faq_fragment layout: a ScrollView root with three question and three answer TextViews
 * and an included top toolbar. inflate builds the layout and passes its root to bind, which
 * resolves each view by ID in a fixed order and stops at the first absent one. The toolbar is
 * found as a plain View and wrapped by CustomTopToolbarLayoutBinding.bind. A FaqFragmentBinding
 * therefore exposes the toolbar as a nested binding rather than a view.
 */
package com.raltarel.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltarel.parent.R;

public final class FaqFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView answer1;

  @NonNull
  public final TextView answer2;

  @NonNull
  public final TextView answer3;

  @NonNull
  public final TextView question1;

  @NonNull
  public final TextView question2;

  @NonNull
  public final TextView question3;

  /**
   * Nested binding for the included toolbar layout; the toolbar's views are reached through this
   * field.
   */
  @NonNull
  public final CustomTopToolbarLayoutBinding topToolbar;

  private FaqFragmentBinding(@NonNull ScrollView rootView, @NonNull TextView answer1,
      @NonNull TextView answer2, @NonNull TextView answer3, @NonNull TextView question1,
      @NonNull TextView question2, @NonNull TextView question3,
      @NonNull CustomTopToolbarLayoutBinding topToolbar) {
    this.rootView = rootView;
    this.answer1 = answer1;
    this.answer2 = answer2;
    this.answer3 = answer3;
    this.question1 = question1;
    this.question2 = question2;
    this.question3 = question3;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the faq_fragment root, not parent, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.faq_fragment, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqFragmentBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its ID for the error message.
    int id;
    missingId: {
      // Answers are checked before questions, so when answer2 and question1 are both absent the
      // exception names answer2.
      id = R.id.answer1;
      TextView answer1 = ViewBindings.findChildViewById(rootView, id);
      if (answer1 == null) {
        break missingId;
      }

      id = R.id.answer2;
      TextView answer2 = ViewBindings.findChildViewById(rootView, id);
      if (answer2 == null) {
        break missingId;
      }

      id = R.id.answer3;
      TextView answer3 = ViewBindings.findChildViewById(rootView, id);
      if (answer3 == null) {
        break missingId;
      }

      id = R.id.question1;
      TextView question1 = ViewBindings.findChildViewById(rootView, id);
      if (question1 == null) {
        break missingId;
      }

      id = R.id.question2;
      TextView question2 = ViewBindings.findChildViewById(rootView, id);
      if (question2 == null) {
        break missingId;
      }

      id = R.id.question3;
      TextView question3 = ViewBindings.findChildViewById(rootView, id);
      if (question3 == null) {
        break missingId;
      }

      id = R.id.topToolbar;
      // Held as a View because only its ID is checked here before the nested bind.
      View topToolbar = ViewBindings.findChildViewById(rootView, id);
      if (topToolbar == null) {
        break missingId;
      }
      // Only the toolbar root is checked in this method; resolving the views inside it is left to
      // CustomTopToolbarLayoutBinding.bind.
      CustomTopToolbarLayoutBinding binding_topToolbar = CustomTopToolbarLayoutBinding.bind(topToolbar);

      // The cast throws ClassCastException if the layout root is not a ScrollView.
      return new FaqFragmentBinding((ScrollView) rootView, answer1, answer2, answer3, question1,
          question2, question3, binding_topToolbar);
    }
    // getResourceName gives "package:type/entry", for example "com.raltarel.parent:id/answer2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
