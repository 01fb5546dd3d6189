/*
 * Binds the fragment_redeemed_gifts layout to its RelativeLayout root, a RecyclerView and a
 * SwipeRefreshLayout. Both inflate overloads lead to bind, which looks the two ids up in order. It
 * builds the instance only when both are found; otherwise it throws with the missing id's name.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class FragmentRedeemedGiftsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvRedeemedGifts;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentRedeemedGiftsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvRedeemedGifts, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.rvRedeemedGifts = rvRedeemedGifts;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRedeemedGiftsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRedeemedGiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; the attach, if requested, is the addView below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_redeemed_gifts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRedeemedGiftsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.rvRedeemedGifts;
      RecyclerView rvRedeemedGifts = ViewBindings.findChildViewById(rootView, id);
      if (rvRedeemedGifts == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Both lookups passed; the root must be a RelativeLayout for this cast to succeed.
      return new FragmentRedeemedGiftsBinding((RelativeLayout) rootView, rvRedeemedGifts,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If rvRedeemedGifts is absent, the second lookup never runs, so the message names
    // rvRedeemedGifts even when swipeRefreshLayout is missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
