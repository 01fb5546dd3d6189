/*
 * Wraps the view tree inflated from the activity_pre_order_store_item layout. It holds one typed
 * reference per required child view, plus a nested binding for the action bar sub-tree. Callers
 * either inflate the layout through one of the inflate overloads or pass an already inflated root
 * to bind. Both paths end in bind, which looks up every child by id and builds the object only if
 * all are present. The references are final and set once, so they point at the views that existed
 * when bind ran.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ActivityPreOrderStoreItemBinding implements ViewBinding {
  /**
   * bind casts the view it was given to RelativeLayout, so this is that same object, not a copy or
   * a wrapper.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is not a raw view but a child binding. It is built by ActionBarOnlyLogoBinding.bind from
   * the view found under R.id.actionBar, so its own fields reach into that sub-tree.
   */
  @NonNull
  public final ActionBarOnlyLogoBinding actionBar;

  @NonNull
  public final LinearLayout bottomButtonPanel;

  @NonNull
  public final RelativeLayout btnRedeem;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgProduct;

  /**
   * indicator and tabViewTopBorder are typed as plain View, so any view class under those ids is
   * accepted without a cast failure.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final ScrollView mainScroll;

  @NonNull
  public final View tabViewTopBorder;

  @NonNull
  public final TextView tvActionButton;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPriceInPoints;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so bind is the only way to create an instance, and every argument
   * has passed its null check first.
   */
  private ActivityPreOrderStoreItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarOnlyLogoBinding actionBar, @NonNull LinearLayout bottomButtonPanel,
      @NonNull RelativeLayout btnRedeem, @NonNull ImageView imgLogo, @NonNull ImageView imgProduct,
      @NonNull View indicator, @NonNull ScrollView mainScroll, @NonNull View tabViewTopBorder,
      @NonNull TextView tvActionButton, @NonNull TextView tvBalance, @NonNull TextView tvDescription,
      @NonNull TextView tvPriceInPoints, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomButtonPanel = bottomButtonPanel;
    this.btnRedeem = btnRedeem;
    this.imgLogo = imgLogo;
    this.imgProduct = imgProduct;
    this.indicator = indicator;
    this.mainScroll = mainScroll;
    this.tabViewTopBorder = tabViewTopBorder;
    this.tvActionButton = tvActionButton;
    this.tvBalance = tvBalance;
    this.tvDescription = tvDescription;
    this.tvPriceInPoints = tvPriceInPoints;
    this.tvTitle = tvTitle;
  }

  /**
   * The override returns the narrower RelativeLayout type, which Java allows for overrides, so
   * callers get the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreOrderStoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout's root parameters are not resolved against any container,
    // and the new tree is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreOrderStoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only to build layout parameters. Attaching is deferred
    // to the explicit addView below, so bind sees the same root whether or not it is attached.
    View root = inflater.inflate(R.layout.activity_pre_order_store_item, parent, false);
    // When attachToParent is true, the caller must pass a non-null parent, otherwise addView is
    // called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreOrderStoreItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order and the first null wins. If actionBar and bottomButtonPanel
    // exist but btnRedeem does not, id still holds R.id.btnRedeem at the break, and that is the
    // name reported.
    missingId: {
      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested binding is created as soon as its container is found, before the remaining
      // lookups. Anything ActionBarOnlyLogoBinding.bind does on failure therefore happens ahead of
      // any later missing view here.
      ActionBarOnlyLogoBinding binding_actionBar = ActionBarOnlyLogoBinding.bind(actionBar);

      id = R.id.bottomButtonPanel;
      LinearLayout bottomButtonPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonPanel == null) {
        break missingId;
      }

      id = R.id.btnRedeem;
      RelativeLayout btnRedeem = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeem == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.imgProduct;
      ImageView imgProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgProduct == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.mainScroll;
      ScrollView mainScroll = ViewBindings.findChildViewById(rootView, id);
      if (mainScroll == null) {
        break missingId;
      }

      id = R.id.tabViewTopBorder;
      View tabViewTopBorder = ViewBindings.findChildViewById(rootView, id);
      if (tabViewTopBorder == null) {
        break missingId;
      }

      id = R.id.tvActionButton;
      TextView tvActionButton = ViewBindings.findChildViewById(rootView, id);
      if (tvActionButton == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvPriceInPoints;
      TextView tvPriceInPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceInPoints == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Any other root type that still has
      // all the ids gives a ClassCastException instead of the missing-view error.
      return new ActivityPreOrderStoreItemBinding((RelativeLayout) rootView, binding_actionBar,
          bottomButtonPanel, btnRedeem, imgLogo, imgProduct, indicator, mainScroll,
          tabViewTopBorder, tvActionButton, tvBalance, tvDescription, tvPriceInPoints, tvTitle);
    }
    // getResourceName turns the numeric id back into its full resource name for the message. The
    // label and this local share a name, which Java allows because labels live in their own
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
