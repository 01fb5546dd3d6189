/*
 * Binds the activity_private_area layout. It exposes a ViewPager and a PagerSlidingTabStrip from
 * the com.astuetz library under a LinearLayout root. The tab strip and pager are only collected
 * here; connecting them is left to the code that holds this binding. Both entry points follow the
 * same path: inflate, optionally attach, then bind, which fails on the first missing id.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.quabebex.myofer.R;

public final class ActivityPrivateAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final PagerSlidingTabStrip privateAreaTabs;

  /**
   * The constructor stores references only; no adapter or listener is set on the pager or the
   * tabs.
   */
  private ActivityPrivateAreaBinding(@NonNull LinearLayout rootView, @NonNull ViewPager pager,
      @NonNull PagerSlidingTabStrip privateAreaTabs) {
    this.rootView = rootView;
    this.pager = pager;
    this.privateAreaTabs = privateAreaTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivateAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivateAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, the addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_private_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivateAreaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The result is assigned to the library's own type. The view under this id must therefore be
      // that class or a subclass, or the assignment throws ClassCastException.
      id = R.id.privateAreaTabs;
      PagerSlidingTabStrip privateAreaTabs = ViewBindings.findChildViewById(rootView, id);
      if (privateAreaTabs == null) {
        break missingId;
      }

      // The LinearLayout cast must match the layout's top element.
      return new ActivityPrivateAreaBinding((LinearLayout) rootView, pager, privateAreaTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
