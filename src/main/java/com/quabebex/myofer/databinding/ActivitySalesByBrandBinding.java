/*
 * Binds the activity_sales_by_brand layout. inflate builds the tree and optionally adds it to a
 * parent. bind then looks up the included action bar, a brand image, a RecyclerView and a
 * SwipeRefreshLayout under the root, and the private constructor stores them in final fields.
 * Lookups run in that order, and the first absent id aborts with a NullPointerException naming it.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ActivitySalesByBrandBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionBarOnlyLogoBinding actionBar;

  @NonNull
  public final ImageView imgBrand;

  @NonNull
  public final RecyclerView rvSalesByBrand;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivitySalesByBrandBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarOnlyLogoBinding actionBar, @NonNull ImageView imgBrand,
      @NonNull RecyclerView rvSalesByBrand, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.imgBrand = imgBrand;
    this.rvSalesByBrand = rvSalesByBrand;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySalesByBrandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without letting the inflater attach, then adds the root manually, so the binding's
   * root is the layout's own view. A missing view still throws after that addView.
   */
  @NonNull
  public static ActivitySalesByBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sales_by_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySalesByBrandBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps past the return to the throw, with id still naming the lookup that failed.
    missingId: {
      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Wraps the included action bar in its own binding, so its inner views are resolved before
      // the remaining lookups.
      ActionBarOnlyLogoBinding binding_actionBar = ActionBarOnlyLogoBinding.bind(actionBar);

      id = R.id.imgBrand;
      ImageView imgBrand = ViewBindings.findChildViewById(rootView, id);
      if (imgBrand == null) {
        break missingId;
      }

      id = R.id.rvSalesByBrand;
      RecyclerView rvSalesByBrand = ViewBindings.findChildViewById(rootView, id);
      if (rvSalesByBrand == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. Every argument is non-null
      // here because no break fired.
      return new ActivitySalesByBrandBinding((RelativeLayout) rootView, binding_actionBar, imgBrand,
          rvSalesByBrand, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
