/*
 * Wraps the inflated layout for a spinner's closed state: a LinearLayout root holding an image
 * view and a text view. Both inflate overloads pass the root to bind. bind looks up the image
 * first, then the text, and throws a NullPointerException naming the first id it cannot find;
 * otherwise it returns a binding holding all three views.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ItemSpinnerClosedBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCategories;

  @NonNull
  public final TextView text;

  /**
   * Private, so instances exist only after bind has found both children.
   */
  private ItemSpinnerClosedBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCategories,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.btnCategories = btnCategories;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpinnerClosedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching and is added only when attachToParent is true, in
   * which case parent must be non-null or addView throws.
   */
  @NonNull
  public static ItemSpinnerClosedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_spinner_closed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpinnerClosedBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // A break carries id, which names the view not yet found, to the throw. If btnCategories
    // exists but text does not, id is R.id.text when the message is built.
    missingId: {
      id = R.id.btnCategories;
      ImageView btnCategories = ViewBindings.findChildViewById(rootView, id);
      if (btnCategories == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new ItemSpinnerClosedBinding((LinearLayout) rootView, btnCategories, text);
    }
    // Converts the numeric id to its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
