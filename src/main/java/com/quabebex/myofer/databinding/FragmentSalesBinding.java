/*
 * Binds the fragment_sales layout to typed references. inflate builds the view tree from the
 * layout resource and hands its root to bind, which looks up each required child by id and stores
 * it in a final public field for the caller. The child with id view_no_data is wrapped in its own
 * FragmentInactiveBinding, so its inner views are reached through viewNoData. If any lookup fails,
 * bind throws before a binding exists, so a returned instance never holds a null field.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class FragmentSalesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgLoader;

  @NonNull
  public final RecyclerView rvSalesByCategory;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvCategoryText;

  /**
   * A nested binding for the included view_no_data subtree rather than a raw View.
   */
  @NonNull
  public final FragmentInactiveBinding viewNoData;

  private FragmentSalesBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgLoader,
      @NonNull RecyclerView rvSalesByCategory, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvCategoryText, @NonNull FragmentInactiveBinding viewNoData) {
    this.rootView = rootView;
    this.imgLoader = imgLoader;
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
  public static FragmentSalesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater resolve the root's layout parameters against it, while
    // false keeps it unattached; attaching is done below only when asked. With attachToParent
    // true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_sales, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id last tried, so breaking out of this block reports the first missing
    // view in lookup order. For example, if imgLoader is found but rvSalesByCategory is not, the
    // message names rvSalesByCategory even when later ids are also absent.
    missingId: {
      id = R.id.imgLoader;
      ImageView imgLoader = ViewBindings.findChildViewById(rootView, id);
      if (imgLoader == null) {
        break missingId;
      }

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
      // Built only after the included view is found, and any exception from
      // FragmentInactiveBinding.bind is not caught here.
      FragmentInactiveBinding binding_viewNoData = FragmentInactiveBinding.bind(viewNoData);

      return new FragmentSalesBinding((RelativeLayout) rootView, imgLoader, rvSalesByCategory,
          swipeRefreshLayout, tvCategoryText, binding_viewNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
