/*
 * Wraps the root of the fragment_refunds layout, which exposes no child views. Binding therefore
 * only checks the root for null and casts it to RelativeLayout, and both inflate overloads end by
 * passing the inflated tree to bind.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabebex.myofer.R;

public final class FragmentRefundsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private FragmentRefundsBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefundsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_refunds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefundsBinding bind(@NonNull View rootView) {
    // Casting null to RelativeLayout would succeed without error, so without this check a binding
    // could hold a null root; the exception names rootView instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentRefundsBinding((RelativeLayout) rootView);
  }
}
