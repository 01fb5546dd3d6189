/*
 * Binds the fragment_my_favorites layout: a LinearLayout root holding a RecyclerView, a
 * SwipeRefreshLayout and a title TextView, exposed as final fields. Both inflate overloads funnel
 * into bind, which checks the three IDs in order and throws before construction if any is absent.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

/**
 * A view binding for {@link android.widget.LinearLayout} layout file
 * R.layout.fragment_my_favorites.<br>
 * R.layout.fragment_my_favorites.xml
 */
public final class FragmentMyFavoritesBinding implements ViewBinding {
  /**
   * The root view of this binding, i.e. the view inflated from {@link android.widget.LinearLayout}
   * R.layout.fragment_my_favorites.xml.
   */
  private final LinearLayout rootView;

  /**
   * The view matching the <code>{@link androidx.recyclerview.widget.RecyclerView}
   * R.id.rvMyFavorites</code> view.
   */
  public final RecyclerView rvMyFavorites;

  /**
   * The view matching the
   * <code>{@link androidx.swiperefreshlayout.widget.SwipeRefreshLayout} R.id.swipeRefreshLayout</code>
   * view.
   */
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The view matching the <code>{@link android.widget.TextView} R.id.tvTitle</code> view.
   */
  public final TextView tvTitle;

  /**
   * Only bind calls this, after all three lookups returned non-null.
   */
  private FragmentMyFavoritesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMyFavorites, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvMyFavorites = rvMyFavorites;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned View is the layout root itself. A given
    // parent only supplies layout params, and attachToParent adds the root afterwards, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyFavoritesBinding bind(@NonNull View rootView) {
    int id;
    // If several views are missing, only the first in the order rvMyFavorites, swipeRefreshLayout,
    // tvTitle is named, because the break leaves id at that value.
    missingId: {
      id = R.id.rvMyFavorites;
      RecyclerView rvMyFavorites = ViewBindings.findChildViewById(rootView, id);
      if (rvMyFavorites == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; binding another view type throws
      // ClassCastException.
      return new FragmentMyFavoritesBinding((LinearLayout) rootView, rvMyFavorites,
          swipeRefreshLayout, tvTitle);
    }
    // getResourceName converts the failing integer ID to a package:id/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
