/*
 * Binds the fragment_redeemed_benefits layout, whose root is a FrameLayout, to a RecyclerView, a
 * SwipeRefreshLayout and the included view_no_data, which is wrapped in FragmentInactiveBinding.
 * Both inflate overloads lead to bind, which checks the three ids in order and throws naming the
 * first missing one.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class FragmentRedeemedBenefitsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvRedeemedSales;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final FragmentInactiveBinding viewNoData;

  private FragmentRedeemedBenefitsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvRedeemedSales, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull FragmentInactiveBinding viewNoData) {
    this.rootView = rootView;
    this.rvRedeemedSales = rvRedeemedSales;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.viewNoData = viewNoData;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRedeemedBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and not attached; the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRedeemedBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. A true attachToParent with a null parent fails at
    // addView with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_redeemed_benefits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRedeemedBenefitsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.rvRedeemedSales;
      RecyclerView rvRedeemedSales = ViewBindings.findChildViewById(rootView, id);
      if (rvRedeemedSales == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.view_no_data;
      View viewNoData = ViewBindings.findChildViewById(rootView, id);
      if (viewNoData == null) {
        break missingId;
      }
      // The nested binding is built from the found view and stored in place of the raw View.
      FragmentInactiveBinding binding_viewNoData = FragmentInactiveBinding.bind(viewNoData);

      // The cast requires the layout root to be a FrameLayout; a RelativeLayout root here would
      // throw ClassCastException.
      return new FragmentRedeemedBenefitsBinding((FrameLayout) rootView, rvRedeemedSales,
          swipeRefreshLayout, binding_viewNoData);
    }
    // If rvRedeemedSales is found but swipeRefreshLayout is not, id is R.id.swipeRefreshLayout and
    // that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
