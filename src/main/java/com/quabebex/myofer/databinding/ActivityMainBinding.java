/*
 * Holds typed references to the views of the activity_main layout, so callers reach them as fields
 * instead of calling findViewById themselves. The constructor is private, so an instance comes
 * only from inflate, which builds the view tree from the layout, or from bind, which wraps a tree
 * that already exists. bind looks up each required ID under the root in a fixed order. It either
 * returns an instance with every field set or throws, naming the first ID it could not find. All
 * fields are final and set once, so the references stay tied to the tree they were found in.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;
import com.quabebex.myofer.custom_views.CustomTabsIndicator;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionBarMainBinding actionBar;

  @NonNull
  public final RelativeLayout btnBenefits;

  @NonNull
  public final View btnCloseSalesForYou;

  @NonNull
  public final RelativeLayout btnFav;

  @NonNull
  public final RelativeLayout btnGiftCard;

  @NonNull
  public final RelativeLayout btnMyPurchases;

  @NonNull
  public final RelativeLayout btnParkingPayment;

  @NonNull
  public final ImageView btnSalesForYou;

  @NonNull
  public final RelativeLayout btnShare;

  @NonNull
  public final FrameLayout chooseMallFragmentContainer;

  @NonNull
  public final CustomTabsIndicator customTabsIndicator;

  @NonNull
  public final ImageView imgBenefits;

  @NonNull
  public final ImageView imgFav;

  @NonNull
  public final ImageView imgGiftCard;

  @NonNull
  public final ImageView imgMyPurchases;

  @NonNull
  public final ImageView imgParkingPayment;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final RelativeLayout layoutSalesForYou;

  @NonNull
  public final FrameLayout mainFragmentContainer;

  @NonNull
  public final RelativeLayout notificationIcon;

  @NonNull
  public final LinearLayout tabView;

  @NonNull
  public final View tabViewTopBorder;

  @NonNull
  public final TextView tvBenefits;

  @NonNull
  public final TextView tvFav;

  @NonNull
  public final TextView tvGiftCard;

  @NonNull
  public final TextView tvMyPurchases;

  @NonNull
  public final TextView tvNotificationCounter;

  @NonNull
  public final TextView tvParkingPayment;

  @NonNull
  public final TextView tvShare;

  /**
   * Private, so every instance comes through bind, which has already checked each argument for
   * null; the constructor only stores the references.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull ActionBarMainBinding actionBar,
      @NonNull RelativeLayout btnBenefits, @NonNull View btnCloseSalesForYou,
      @NonNull RelativeLayout btnFav, @NonNull RelativeLayout btnGiftCard,
      @NonNull RelativeLayout btnMyPurchases, @NonNull RelativeLayout btnParkingPayment,
      @NonNull ImageView btnSalesForYou, @NonNull RelativeLayout btnShare,
      @NonNull FrameLayout chooseMallFragmentContainer, @NonNull CustomTabsIndicator customTabsIndicator,
      @NonNull ImageView imgBenefits, @NonNull ImageView imgFav, @NonNull ImageView imgGiftCard,
      @NonNull ImageView imgMyPurchases, @NonNull ImageView imgParkingPayment,
      @NonNull ImageView imgShare, @NonNull RelativeLayout layoutSalesForYou,
      @NonNull FrameLayout mainFragmentContainer, @NonNull RelativeLayout notificationIcon,
      @NonNull LinearLayout tabView, @NonNull View tabViewTopBorder, @NonNull TextView tvBenefits,
      @NonNull TextView tvFav, @NonNull TextView tvGiftCard, @NonNull TextView tvMyPurchases,
      @NonNull TextView tvNotificationCounter, @NonNull TextView tvParkingPayment,
      @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnBenefits = btnBenefits;
    this.btnCloseSalesForYou = btnCloseSalesForYou;
    this.btnFav = btnFav;
    this.btnGiftCard = btnGiftCard;
    this.btnMyPurchases = btnMyPurchases;
    this.btnParkingPayment = btnParkingPayment;
    this.btnSalesForYou = btnSalesForYou;
    this.btnShare = btnShare;
    this.chooseMallFragmentContainer = chooseMallFragmentContainer;
    this.customTabsIndicator = customTabsIndicator;
    this.imgBenefits = imgBenefits;
    this.imgFav = imgFav;
    this.imgGiftCard = imgGiftCard;
    this.imgMyPurchases = imgMyPurchases;
    this.imgParkingPayment = imgParkingPayment;
    this.imgShare = imgShare;
    this.layoutSalesForYou = layoutSalesForYou;
    this.mainFragmentContainer = mainFragmentContainer;
    this.notificationIcon = notificationIcon;
    this.tabView = tabView;
    this.tabViewTopBorder = tabViewTopBorder;
    this.tvBenefits = tvBenefits;
    this.tvFav = tvFav;
    this.tvGiftCard = tvGiftCard;
    this.tvMyPurchases = tvMyPurchases;
    this.tvNotificationCounter = tvNotificationCounter;
    this.tvParkingPayment = tvParkingPayment;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored root, the view to hand to setContentView or add to a container when this
    // binding is used.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching. With no parent, the root's layout_* attributes are
    // not turned into layout params until some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent without adding it. Adding is done separately, and only when the caller asks for
    // it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is missing, the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Labeled block: every failed lookup breaks out to the code after it, skipping the return, so
    // one error path serves all the lookups.
    missingId: {
      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, so any exception from
      // ActionBarMainBinding.bind surfaces before the remaining IDs here are checked.
      ActionBarMainBinding binding_actionBar = ActionBarMainBinding.bind(actionBar);

      id = R.id.btnBenefits;
      RelativeLayout btnBenefits = ViewBindings.findChildViewById(rootView, id);
      if (btnBenefits == null) {
        break missingId;
      }

      id = R.id.btnCloseSalesForYou;
      View btnCloseSalesForYou = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseSalesForYou == null) {
        break missingId;
      }

      id = R.id.btnFav;
      RelativeLayout btnFav = ViewBindings.findChildViewById(rootView, id);
      if (btnFav == null) {
        break missingId;
      }

      id = R.id.btnGiftCard;
      RelativeLayout btnGiftCard = ViewBindings.findChildViewById(rootView, id);
      if (btnGiftCard == null) {
        break missingId;
      }

      id = R.id.btnMyPurchases;
      RelativeLayout btnMyPurchases = ViewBindings.findChildViewById(rootView, id);
      if (btnMyPurchases == null) {
        break missingId;
      }

      id = R.id.btnParkingPayment;
      RelativeLayout btnParkingPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnParkingPayment == null) {
        break missingId;
      }

      id = R.id.btnSalesForYou;
      ImageView btnSalesForYou = ViewBindings.findChildViewById(rootView, id);
      if (btnSalesForYou == null) {
        break missingId;
      }

      id = R.id.btnShare;
      RelativeLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.chooseMallFragmentContainer;
      FrameLayout chooseMallFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (chooseMallFragmentContainer == null) {
        break missingId;
      }

      id = R.id.customTabsIndicator;
      CustomTabsIndicator customTabsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (customTabsIndicator == null) {
        break missingId;
      }

      id = R.id.imgBenefits;
      ImageView imgBenefits = ViewBindings.findChildViewById(rootView, id);
      if (imgBenefits == null) {
        break missingId;
      }

      id = R.id.imgFav;
      ImageView imgFav = ViewBindings.findChildViewById(rootView, id);
      if (imgFav == null) {
        break missingId;
      }

      id = R.id.imgGiftCard;
      ImageView imgGiftCard = ViewBindings.findChildViewById(rootView, id);
      if (imgGiftCard == null) {
        break missingId;
      }

      id = R.id.imgMyPurchases;
      ImageView imgMyPurchases = ViewBindings.findChildViewById(rootView, id);
      if (imgMyPurchases == null) {
        break missingId;
      }

      id = R.id.imgParkingPayment;
      ImageView imgParkingPayment = ViewBindings.findChildViewById(rootView, id);
      if (imgParkingPayment == null) {
        break missingId;
      }

      id = R.id.imgShare;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.layoutSalesForYou;
      RelativeLayout layoutSalesForYou = ViewBindings.findChildViewById(rootView, id);
      if (layoutSalesForYou == null) {
        break missingId;
      }

      id = R.id.mainFragmentContainer;
      FrameLayout mainFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainFragmentContainer == null) {
        break missingId;
      }

      id = R.id.notificationIcon;
      RelativeLayout notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.tabView;
      LinearLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.tabViewTopBorder;
      View tabViewTopBorder = ViewBindings.findChildViewById(rootView, id);
      if (tabViewTopBorder == null) {
        break missingId;
      }

      id = R.id.tvBenefits;
      TextView tvBenefits = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefits == null) {
        break missingId;
      }

      id = R.id.tvFav;
      TextView tvFav = ViewBindings.findChildViewById(rootView, id);
      if (tvFav == null) {
        break missingId;
      }

      id = R.id.tvGiftCard;
      TextView tvGiftCard = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCard == null) {
        break missingId;
      }

      id = R.id.tvMyPurchases;
      TextView tvMyPurchases = ViewBindings.findChildViewById(rootView, id);
      if (tvMyPurchases == null) {
        break missingId;
      }

      id = R.id.tvNotificationCounter;
      TextView tvNotificationCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationCounter == null) {
        break missingId;
      }

      id = R.id.tvParkingPayment;
      TextView tvParkingPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvParkingPayment == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root itself is never searched for,
      // only cast.
      return new ActivityMainBinding((RelativeLayout) rootView, binding_actionBar, btnBenefits,
          btnCloseSalesForYou, btnFav, btnGiftCard, btnMyPurchases, btnParkingPayment,
          btnSalesForYou, btnShare, chooseMallFragmentContainer, customTabsIndicator, imgBenefits,
          imgFav, imgGiftCard, imgMyPurchases, imgParkingPayment, imgShare, layoutSalesForYou,
          mainFragmentContainer, notificationIcon, tabView, tabViewTopBorder, tvBenefits, tvFav,
          tvGiftCard, tvMyPurchases, tvNotificationCounter, tvParkingPayment, tvShare);
    }
    // id still holds the ID of the lookup that failed, and getResourceName turns it into
    // package:type/entry text. For example, if tvShare is absent, the message ends with
    // id/tvShare. Only the first missing view is reported, because the block exits at the first
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
