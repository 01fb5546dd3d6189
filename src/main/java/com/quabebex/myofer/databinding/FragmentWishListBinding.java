/*
 * Binds the fragment_wish_list layout, whose root is a FrameLayout. inflate builds the view tree
 * from the resource, and bind resolves the list, the refresh container and the view_no_data child,
 * wrapping the last in a FragmentInactiveBinding. bind either returns a binding with every field
 * set or throws naming the first id it could not find.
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

public final class FragmentWishListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvWishList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final FragmentInactiveBinding viewNoData;

  private FragmentWishListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvWishList,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull FragmentInactiveBinding viewNoData) {
    this.rootView = rootView;
    this.rvWishList = rvWishList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.viewNoData = viewNoData;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWishListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the caller is responsible for adding
    // getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWishListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wish_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWishListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order rvWishList, swipeRefreshLayout, view_no_data. id keeps the one just
    // tried so that the error path below can name it.
    missingId: {
      id = R.id.rvWishList;
      RecyclerView rvWishList = ViewBindings.findChildViewById(rootView, id);
      if (rvWishList == null) {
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
      // The included subtree becomes its own binding. The root cast below requires a FrameLayout,
      // so a RelativeLayout root, for example, would throw ClassCastException.
      FragmentInactiveBinding binding_viewNoData = FragmentInactiveBinding.bind(viewNoData);

      return new FragmentWishListBinding((FrameLayout) rootView, rvWishList, swipeRefreshLayout,
          binding_viewNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
