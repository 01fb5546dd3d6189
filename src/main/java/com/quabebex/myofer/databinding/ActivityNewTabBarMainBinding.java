/*
 * Binds the layout activity_new_tab_bar_main, exposing a main action bar wrapped in
 * ActionBarMainBinding, a FrameLayout container, a UITabBarSDK view and five UITabBarItem views.
 * bind looks each one up by id and stops at the first that is absent, throwing a
 * NullPointerException with its resource name. Otherwise it returns a binding rooted at the
 * layout's ConstraintLayout. Each field is resolved once, at bind time. The two inflate overloads
 * differ only in whether a parent receives the root.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradalix.uitabbarsdk.UITabBar.UITabBarItem.UITabBarItem;
import com.bradalix.uitabbarsdk.UITabBar.UITabBarSDK;
import com.quabebex.myofer.R;

public final class ActivityNewTabBarMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarMainBinding actionBar;

  /**
   * Only the container itself is bound; bind does not look up anything placed inside it.
   */
  @NonNull
  public final FrameLayout chooseMallFragmentContainer;

  /**
   * The tab bar and its five items are each looked up against the root, so bind does not require
   * the items to sit inside tabBar.
   */
  @NonNull
  public final UITabBarSDK tabBar;

  @NonNull
  public final UITabBarItem tabBenefits;

  @NonNull
  public final UITabBarItem tabCustomerSupport;

  @NonNull
  public final UITabBarItem tabMyRedeems;

  @NonNull
  public final UITabBarItem tabParking;

  @NonNull
  public final UITabBarItem tabUserZone;

  private ActivityNewTabBarMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarMainBinding actionBar,
      @NonNull FrameLayout chooseMallFragmentContainer, @NonNull UITabBarSDK tabBar,
      @NonNull UITabBarItem tabBenefits, @NonNull UITabBarItem tabCustomerSupport,
      @NonNull UITabBarItem tabMyRedeems, @NonNull UITabBarItem tabParking,
      @NonNull UITabBarItem tabUserZone) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.chooseMallFragmentContainer = chooseMallFragmentContainer;
    this.tabBar = tabBar;
    this.tabBenefits = tabBenefits;
    this.tabCustomerSupport = tabCustomerSupport;
    this.tabMyRedeems = tabMyRedeems;
    this.tabParking = tabParking;
    this.tabUserZone = tabUserZone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewTabBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching even when attachToParent is true, then calls addView itself, which
   * needs a non-null parent.
   */
  @NonNull
  public static ActivityNewTabBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_tab_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewTabBarMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // This screen wraps the bar in ActionBarMainBinding, not ActionBarLogoAndMoreBinding, so
      // actionBar exposes that binding's views.
      ActionBarMainBinding binding_actionBar = ActionBarMainBinding.bind(actionBar);

      id = R.id.chooseMallFragmentContainer;
      FrameLayout chooseMallFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (chooseMallFragmentContainer == null) {
        break missingId;
      }

      id = R.id.tabBar;
      // A view with this id that is not a UITabBarSDK throws ClassCastException at this
      // assignment.
      UITabBarSDK tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.tabBenefits;
      UITabBarItem tabBenefits = ViewBindings.findChildViewById(rootView, id);
      if (tabBenefits == null) {
        break missingId;
      }

      id = R.id.tabCustomerSupport;
      UITabBarItem tabCustomerSupport = ViewBindings.findChildViewById(rootView, id);
      if (tabCustomerSupport == null) {
        break missingId;
      }

      id = R.id.tabMyRedeems;
      UITabBarItem tabMyRedeems = ViewBindings.findChildViewById(rootView, id);
      if (tabMyRedeems == null) {
        break missingId;
      }

      id = R.id.tabParking;
      UITabBarItem tabParking = ViewBindings.findChildViewById(rootView, id);
      if (tabParking == null) {
        break missingId;
      }

      id = R.id.tabUserZone;
      UITabBarItem tabUserZone = ViewBindings.findChildViewById(rootView, id);
      if (tabUserZone == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new ActivityNewTabBarMainBinding((ConstraintLayout) rootView, binding_actionBar,
          chooseMallFragmentContainer, tabBar, tabBenefits, tabCustomerSupport, tabMyRedeems,
          tabParking, tabUserZone);
    }
    // Only a break reaches this line, and id then holds the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
