/*
 * Binds a layout whose root is a single CheckedTextView, exposed both through getRoot and through
 * the text field. inflate inflates R.layout.simple_spinner_dropdown_item and hands the result to
 * bind. bind needs no id lookup, so it only checks for null and casts the root.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabebex.myofer.R;

public final class SimpleSpinnerDropdownItemBinding implements ViewBinding {
  /**
   * The root itself. A root of any other class makes bind throw ClassCastException.
   */
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView text;

  private SimpleSpinnerDropdownItemBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the CheckedTextView itself is returned. It is attached to parent
    // only when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.simple_spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleSpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // The only failure check here, because no child views are looked up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as rootView, so text and getRoot are two names for one view.
    CheckedTextView text = (CheckedTextView) rootView;

    return new SimpleSpinnerDropdownItemBinding((CheckedTextView) rootView, text);
  }
}
