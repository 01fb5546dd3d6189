/*
 * Binds the fragment_store layout. inflate produces the view tree, and bind resolves five required
 * children by id in field order before creating the instance. The view_no_data child is wrapped in
 * a FragmentInactiveBinding, so its contents are reached through viewNoData rather than as a raw
 * view. A missing child makes bind throw a NullPointerException naming it, so callers get either a
 * fully filled binding or an exception.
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

public final class FragmentStoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvStore;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvShopPoints;

  @NonNull
  public final FragmentInactiveBinding viewNoData;

  private FragmentStoreBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView rvStore,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvRefresh,
      @NonNull TextView tvShopPoints, @NonNull FragmentInactiveBinding viewNoData) {
    this.rootView = rootView;
    this.rvStore = rvStore;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvRefresh = tvRefresh;
    this.tvShopPoints = tvShopPoints;
    this.viewNoData = viewNoData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, so root is the inflated layout itself; a
    // manual addView follows only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets each failed lookup jump past the constructor call to the error path, with id
    // left at the id that failed.
    missingId: {
      id = R.id.rvStore;
      RecyclerView rvStore = ViewBindings.findChildViewById(rootView, id);
      if (rvStore == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvRefresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tvShopPoints;
      TextView tvShopPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvShopPoints == null) {
        break missingId;
      }

      id = R.id.view_no_data;
      View viewNoData = ViewBindings.findChildViewById(rootView, id);
      if (viewNoData == null) {
        break missingId;
      }
      // Created only once the included view has been found. An exception from
      // FragmentInactiveBinding.bind is not caught, so no FragmentStoreBinding is returned in that
      // case.
      FragmentInactiveBinding binding_viewNoData = FragmentInactiveBinding.bind(viewNoData);

      // The root cast assumes the layout's top element is a RelativeLayout; any other type throws
      // ClassCastException here.
      return new FragmentStoreBinding((RelativeLayout) rootView, rvStore, swipeRefreshLayout,
          tvRefresh, tvShopPoints, binding_viewNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
