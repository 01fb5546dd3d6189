/*
 * Binds a layout made of one TextView, which is both the root and the tvItemTitle field. inflate
 * inflates R.layout.simple_spinner_item and passes it to bind. bind only null-checks and casts the
 * root, since there are no child views to find.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabebex.myofer.R;

public final class SimpleSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same instance as rootView, so a change through tvItemTitle shows through getRoot too.
   */
  @NonNull
  public final TextView tvItemTitle;

  private SimpleSpinnerItemBinding(@NonNull TextView rootView, @NonNull TextView tvItemTitle) {
    this.rootView = rootView;
    this.tvItemTitle = tvItemTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated TextView, not the parent, is returned. It is
    // added afterwards when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.simple_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleSpinnerItemBinding bind(@NonNull View rootView) {
    // With no id lookups, this check is the only guard against bad input besides the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvItemTitle = (TextView) rootView;

    return new SimpleSpinnerItemBinding((TextView) rootView, tvItemTitle);
  }
}
