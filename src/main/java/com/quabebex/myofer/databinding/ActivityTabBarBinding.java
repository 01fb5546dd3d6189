/*
 * Binds R.layout.activity_tab_bar. inflate builds the view tree, and bind finds its single
 * required UITabBarSDK child and pairs it with the ConstraintLayout root. If that child is absent,
 * bind throws with the id's resource name instead of returning a binding.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradalix.uitabbarsdk.UITabBar.UITabBarSDK;
import com.quabebex.myofer.R;

public final class ActivityTabBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UITabBarSDK tabBar;

  private ActivityTabBarBinding(@NonNull ConstraintLayout rootView, @NonNull UITabBarSDK tabBar) {
    this.rootView = rootView;
    this.tabBar = tabBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false means no container layout params and no attachment; the caller places
    // the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params; the attachToParent flag alone decides
    // attachment. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_tab_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tabBar;
      UITabBarSDK tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new ActivityTabBarBinding((ConstraintLayout) rootView, tabBar);
    }
    // Here id can only be R.id.tabBar, the one lookup, and getResourceName turns it into
    // package:id/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
