/*
 * Gives typed access to the five required children of the fragment_notification layout, rooted at
 * a RelativeLayout. Each inflate overload inflates the layout and passes its root to bind. bind
 * looks up empty_view, imageView, listView, swipeRefreshLayout and tvNoContent in that order,
 * stops at the first one absent, and reports it by resource name. Only a fully successful bind
 * reaches the private constructor, so every field of a returned instance is non-null.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class FragmentNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvNoContent;

  private FragmentNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull ImageView imageView, @NonNull ListView listView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvNoContent) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.imageView = imageView;
    this.listView = listView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvNoContent = tvNoContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, which leaves the caller to add getRoot to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, because attaching is done by
    // addView below and parent only supplies layout params. With attachToParent true and a null
    // parent, the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.empty_view;
      // findChildViewById searches the views under rootView and returns null rather than throwing
      // when none has the id, which is what makes these null checks the failure path.
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvNoContent;
      TextView tvNoContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoContent == null) {
        break missingId;
      }

      // Casting requires a RelativeLayout root; a layout whose root is another type fails here
      // with ClassCastException.
      return new FragmentNotificationBinding((RelativeLayout) rootView, emptyView, imageView,
          listView, swipeRefreshLayout, tvNoContent);
    }
    // id holds the value assigned just before the failed lookup. For example, if listView is found
    // but swipeRefreshLayout is not, id is R.id.swipeRefreshLayout and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
