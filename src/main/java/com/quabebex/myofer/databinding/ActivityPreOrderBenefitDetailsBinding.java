/*
 * Gives typed access to the views of the activity_pre_order_benefit_details layout as fields on
 * one object. The inflate overloads build the tree from that layout and pass its root to bind,
 * which may also be called directly on an existing tree. bind resolves every required ID in a set
 * order and wraps the action bar in its own binding. It constructs the object only once all
 * lookups succeed, and otherwise throws naming the first ID it could not find.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ActivityPreOrderBenefitDetailsBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the given view to RelativeLayout, so a tree rooted in
   * another class fails with ClassCastException once all lookups have passed.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding over the view with R.id.actionBar. Its children are found by
   * ActionBarOnlyLogoBinding inside that subtree.
   */
  @NonNull
  public final ActionBarOnlyLogoBinding actionBar;

  @NonNull
  public final LinearLayout bottomButtonPanel;

  @NonNull
  public final RelativeLayout btnComments;

  @NonNull
  public final RelativeLayout btnMalls;

  @NonNull
  public final LinearLayout btnMyList;

  @NonNull
  public final RelativeLayout btnRedeem;

  @NonNull
  public final RelativeLayout btnShareAndEarn;

  /**
   * Declared as plain View, like indicator, mallsIndicator, shareIndicator and tabViewTopBorder,
   * so any view class with this ID is accepted and only its absence can fail the lookup.
   */
  @NonNull
  public final View commentsIndicator;

  @NonNull
  public final LinearLayout commentsMallsAndShareBar;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView imgComments;

  @NonNull
  public final ImageView imgFav;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgMalls;

  @NonNull
  public final ImageView imgProduct;

  @NonNull
  public final View indicator;

  @NonNull
  public final ScrollView mainScroll;

  @NonNull
  public final View mallsIndicator;

  @NonNull
  public final View shareIndicator;

  @NonNull
  public final View tabViewTopBorder;

  @NonNull
  public final TextView tvComments;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvMalls;

  @NonNull
  public final TextView tvShareAndEarn;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout viewPadding;

  private ActivityPreOrderBenefitDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarOnlyLogoBinding actionBar, @NonNull LinearLayout bottomButtonPanel,
      @NonNull RelativeLayout btnComments, @NonNull RelativeLayout btnMalls,
      @NonNull LinearLayout btnMyList, @NonNull RelativeLayout btnRedeem,
      @NonNull RelativeLayout btnShareAndEarn, @NonNull View commentsIndicator,
      @NonNull LinearLayout commentsMallsAndShareBar, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView imgComments, @NonNull ImageView imgFav, @NonNull ImageView imgLogo,
      @NonNull ImageView imgMalls, @NonNull ImageView imgProduct, @NonNull View indicator,
      @NonNull ScrollView mainScroll, @NonNull View mallsIndicator, @NonNull View shareIndicator,
      @NonNull View tabViewTopBorder, @NonNull TextView tvComments, @NonNull TextView tvDescription,
      @NonNull TextView tvMalls, @NonNull TextView tvShareAndEarn, @NonNull TextView tvTitle,
      @NonNull FrameLayout viewPadding) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomButtonPanel = bottomButtonPanel;
    this.btnComments = btnComments;
    this.btnMalls = btnMalls;
    this.btnMyList = btnMyList;
    this.btnRedeem = btnRedeem;
    this.btnShareAndEarn = btnShareAndEarn;
    this.commentsIndicator = commentsIndicator;
    this.commentsMallsAndShareBar = commentsMallsAndShareBar;
    this.fragmentContainer = fragmentContainer;
    this.imgComments = imgComments;
    this.imgFav = imgFav;
    this.imgLogo = imgLogo;
    this.imgMalls = imgMalls;
    this.imgProduct = imgProduct;
    this.indicator = indicator;
    this.mainScroll = mainScroll;
    this.mallsIndicator = mallsIndicator;
    this.shareIndicator = shareIndicator;
    this.tabViewTopBorder = tabViewTopBorder;
    this.tvComments = tvComments;
    this.tvDescription = tvDescription;
    this.tvMalls = tvMalls;
    this.tvShareAndEarn = tvShareAndEarn;
    this.tvTitle = tvTitle;
    this.viewPadding = viewPadding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // All fields are descendants of this view, so displaying it displays them.
    return rootView;
  }

  @NonNull
  public static ActivityPreOrderBenefitDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreOrderBenefitDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build the root's layout parameters. Attaching
    // is left to the step below, so root stays the inflated view and not the parent.
    View root = inflater.inflate(R.layout.activity_pre_order_benefit_details, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so a failed lookup leaves the root already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPreOrderBenefitDetailsBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its ID in id for the error below.
    int id;
    // The block is left at the first view not found, so later IDs are never checked. For example,
    // with both imgLogo and tvTitle absent, only imgLogo is reported.
    missingId: {
      id = R.id.actionBar;
      // findChildViewById looks through the descendants of rootView but not rootView itself, and
      // gives null when no view has the ID.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar view becomes the root of its own binding, whose bind searches only within
      // it.
      ActionBarOnlyLogoBinding binding_actionBar = ActionBarOnlyLogoBinding.bind(actionBar);

      id = R.id.bottomButtonPanel;
      // The generic lookup is typed by this variable. A view with this ID that is not a
      // LinearLayout throws ClassCastException here instead of reaching the missing-view error.
      LinearLayout bottomButtonPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonPanel == null) {
        break missingId;
      }

      id = R.id.btnComments;
      RelativeLayout btnComments = ViewBindings.findChildViewById(rootView, id);
      if (btnComments == null) {
        break missingId;
      }

      id = R.id.btnMalls;
      RelativeLayout btnMalls = ViewBindings.findChildViewById(rootView, id);
      if (btnMalls == null) {
        break missingId;
      }

      id = R.id.btnMyList;
      LinearLayout btnMyList = ViewBindings.findChildViewById(rootView, id);
      if (btnMyList == null) {
        break missingId;
      }

      id = R.id.btnRedeem;
      RelativeLayout btnRedeem = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeem == null) {
        break missingId;
      }

      id = R.id.btnShareAndEarn;
      RelativeLayout btnShareAndEarn = ViewBindings.findChildViewById(rootView, id);
      if (btnShareAndEarn == null) {
        break missingId;
      }

      id = R.id.commentsIndicator;
      View commentsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (commentsIndicator == null) {
        break missingId;
      }

      id = R.id.commentsMallsAndShareBar;
      LinearLayout commentsMallsAndShareBar = ViewBindings.findChildViewById(rootView, id);
      if (commentsMallsAndShareBar == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.imgComments;
      ImageView imgComments = ViewBindings.findChildViewById(rootView, id);
      if (imgComments == null) {
        break missingId;
      }

      id = R.id.imgFav;
      ImageView imgFav = ViewBindings.findChildViewById(rootView, id);
      if (imgFav == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.imgMalls;
      ImageView imgMalls = ViewBindings.findChildViewById(rootView, id);
      if (imgMalls == null) {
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

      id = R.id.mallsIndicator;
      View mallsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (mallsIndicator == null) {
        break missingId;
      }

      id = R.id.shareIndicator;
      View shareIndicator = ViewBindings.findChildViewById(rootView, id);
      if (shareIndicator == null) {
        break missingId;
      }

      id = R.id.tabViewTopBorder;
      View tabViewTopBorder = ViewBindings.findChildViewById(rootView, id);
      if (tabViewTopBorder == null) {
        break missingId;
      }

      id = R.id.tvComments;
      TextView tvComments = ViewBindings.findChildViewById(rootView, id);
      if (tvComments == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvMalls;
      TextView tvMalls = ViewBindings.findChildViewById(rootView, id);
      if (tvMalls == null) {
        break missingId;
      }

      id = R.id.tvShareAndEarn;
      TextView tvShareAndEarn = ViewBindings.findChildViewById(rootView, id);
      if (tvShareAndEarn == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPadding;
      FrameLayout viewPadding = ViewBindings.findChildViewById(rootView, id);
      if (viewPadding == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. Argument order must match the constructor:
      // several parameters share View, ImageView or TextView, so a swap would compile yet bind the
      // wrong views.
      return new ActivityPreOrderBenefitDetailsBinding((RelativeLayout) rootView, binding_actionBar,
          bottomButtonPanel, btnComments, btnMalls, btnMyList, btnRedeem, btnShareAndEarn,
          commentsIndicator, commentsMallsAndShareBar, fragmentContainer, imgComments, imgFav,
          imgLogo, imgMalls, imgProduct, indicator, mainScroll, mallsIndicator, shareIndicator,
          tabViewTopBorder, tvComments, tvDescription, tvMalls, tvShareAndEarn, tvTitle,
          viewPadding);
    }
    // The numeric ID is resolved to a readable name such as com.quabebex.myofer:id/tvTitle for
    // the message. An ID missing from these resources would raise Resources.NotFoundException here
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a failed bind must catch NullPointerException, although no null
    // was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
