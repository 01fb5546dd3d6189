/*
 * Wraps the inflated fragment_my_purchases layout and holds typed references to four required
 * children. One of them, view_no_data, is wrapped in its own FragmentInactiveBinding. Both inflate
 * overloads lead into bind. bind looks up each id in a fixed order and then either builds the
 * instance through the private constructor or throws, naming the first id it could not find. The
 * fields are final, so they stay fixed once bind succeeds, and callers get the layout's top view
 * through getRoot.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class FragmentMyPurchasesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvSalesByCategory;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvCategoryText;

  /**
   * Holds a binding object rather than a plain View, so callers reach the included layout's
   * children through it.
   */
  @NonNull
  public final FragmentInactiveBinding viewNoData;

  private FragmentMyPurchasesBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvSalesByCategory, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvCategoryText, @NonNull FragmentInactiveBinding viewNoData) {
    this.rootView = rootView;
    this.rvSalesByCategory = rvSalesByCategory;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvCategoryText = tvCategoryText;
    this.viewNoData = viewNoData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyPurchasesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyPurchasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent without adding the view; attaching is done by the addView below. When attachToParent
    // is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_my_purchases, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyPurchasesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.rvSalesByCategory;
      RecyclerView rvSalesByCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvSalesByCategory == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvCategoryText;
      TextView tvCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryText == null) {
        break missingId;
      }

      id = R.id.view_no_data;
      View viewNoData = ViewBindings.findChildViewById(rootView, id);
      if (viewNoData == null) {
        break missingId;
      }
      // The found view is handed to FragmentInactiveBinding.bind, so the nested binding exists
      // before the outer one is constructed.
      FragmentInactiveBinding binding_viewNoData = FragmentInactiveBinding.bind(viewNoData);

      // The cast requires the layout's root to be a RelativeLayout; any other root type makes it
      // throw ClassCastException.
      return new FragmentMyPurchasesBinding((RelativeLayout) rootView, rvSalesByCategory,
          swipeRefreshLayout, tvCategoryText, binding_viewNoData);
    }
    // Reached only through a break, while id still holds the first id whose lookup failed.
    // getResourceName turns it into a package:type/entry string, for example the
    // swipeRefreshLayout entry if that lookup was the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
