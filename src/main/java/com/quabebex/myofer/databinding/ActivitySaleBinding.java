/*
 * Binds the views of the activity_sale layout to typed final fields, so callers reach each widget
 * without doing their own lookups. inflate builds the tree from R.layout.activity_sale, optionally
 * adds it to a parent, then hands the root to bind. bind resolves every required id under that
 * root, wraps the included action bar in its own binding, and passes everything to the private
 * constructor, which only stores references. An instance is therefore only obtained through
 * inflate or bind, and its fields never change after construction. Any absent id aborts binding
 * with a NullPointerException naming that id.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.quabebex.myofer.R;
import com.quabebex.myofer.helpers.ui.NestedListView;
import com.quabebex.myofer.helpers.ui.ScrollViewExt;
import com.tsuryo.androidcountdown.Counter;

import me.relex.circleindicator.CircleIndicator;

/**
 * Implements ViewBinding so generic code can reach the tree through getRoot. Every public field is
 * final and marked NonNull, which holds because bind refuses to construct an instance unless every
 * lookup returned a view.
 */
public final class ActivitySaleBinding implements ViewBinding {
  /**
   * Top of the bound tree. bind casts the view it received to RelativeLayout before it gets here,
   * so a layout with a different root type fails at that cast rather than in this class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding for the included action-bar layout rather than a plain View, so the
   * views inside that include are reached through this object's own fields.
   */
  @NonNull
  public final ActionBarOnlyLogoBinding actionBar;

  @NonNull
  public final LinearLayout bottomButtonPanel;

  @NonNull
  public final LinearLayout btnAllBenefits;

  @NonNull
  public final RelativeLayout btnComments;

  @NonNull
  public final RelativeLayout btnMalls;

  @NonNull
  public final LinearLayout btnMyList;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnPrevious;

  @NonNull
  public final RelativeLayout btnRedeem;

  @NonNull
  public final ImageView btnReply;

  @NonNull
  public final RelativeLayout btnShareAndEarn;

  @NonNull
  public final RelativeLayout btnViewCode;

  @NonNull
  public final CircleIndicator circleIndicator;

  @NonNull
  public final LinearLayout commentBar;

  /**
   * Typed as plain View, so only View methods are available without a cast. The same holds for
   * indicator, mallsIndicator and shareIndicator.
   */
  @NonNull
  public final View commentsIndicator;

  @NonNull
  public final LinearLayout commentsMallsAndShareBar;

  @NonNull
  public final Counter counter;

  @NonNull
  public final CardView cvSale;

  @NonNull
  public final EditText etNewComment;

  @NonNull
  public final Guideline gdH15;

  @NonNull
  public final Guideline gdV10;

  @NonNull
  public final Guideline gdV90;

  @NonNull
  public final ImageView imgAllBenefits;

  @NonNull
  public final ImageView imgBasket;

  @NonNull
  public final ImageView imgComments;

  @NonNull
  public final ImageView imgFav;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgMalls;

  @NonNull
  public final ImageView imgRedeem;

  @NonNull
  public final ImageView imgWhatsapp;

  @NonNull
  public final View indicator;

  @NonNull
  public final LinearLayout layoutCardViewSale;

  @NonNull
  public final ConstraintLayout layoutLogo;

  @NonNull
  public final ConstraintLayout layoutPager;

  @NonNull
  public final RelativeLayout listContainer;

  /**
   * The app's own view type. bind assigns whatever view carries this id to this type, so the
   * layout must declare this class here or the assignment fails with ClassCastException.
   */
  @NonNull
  public final NestedListView lvMalls;

  @NonNull
  public final ScrollViewExt mainScroll;

  @NonNull
  public final View mallsIndicator;

  @NonNull
  public final RecyclerView rvComments;

  @NonNull
  public final View shareIndicator;

  @NonNull
  public final RelativeLayout tabLayout;

  @NonNull
  public final TextView tvComments;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvMalls;

  @NonNull
  public final TextView tvRedeemBtnText;

  @NonNull
  public final TextView tvRedeemCodeButtonText;

  @NonNull
  public final TextView tvShareAndEarn;

  @NonNull
  public final TextView tvTimeLeft;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager vp;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. The body copies references and does no lookup or validation of its own.
   */
  private ActivitySaleBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarOnlyLogoBinding actionBar, @NonNull LinearLayout bottomButtonPanel,
      @NonNull LinearLayout btnAllBenefits, @NonNull RelativeLayout btnComments,
      @NonNull RelativeLayout btnMalls, @NonNull LinearLayout btnMyList,
      @NonNull ImageButton btnNext, @NonNull ImageButton btnPrevious,
      @NonNull RelativeLayout btnRedeem, @NonNull ImageView btnReply,
      @NonNull RelativeLayout btnShareAndEarn, @NonNull RelativeLayout btnViewCode,
      @NonNull CircleIndicator circleIndicator, @NonNull LinearLayout commentBar,
      @NonNull View commentsIndicator, @NonNull LinearLayout commentsMallsAndShareBar,
      @NonNull Counter counter, @NonNull CardView cvSale, @NonNull EditText etNewComment,
      @NonNull Guideline gdH15, @NonNull Guideline gdV10, @NonNull Guideline gdV90,
      @NonNull ImageView imgAllBenefits, @NonNull ImageView imgBasket,
      @NonNull ImageView imgComments, @NonNull ImageView imgFav, @NonNull ImageView imgLogo,
      @NonNull ImageView imgMalls, @NonNull ImageView imgRedeem, @NonNull ImageView imgWhatsapp,
      @NonNull View indicator, @NonNull LinearLayout layoutCardViewSale,
      @NonNull ConstraintLayout layoutLogo, @NonNull ConstraintLayout layoutPager,
      @NonNull RelativeLayout listContainer, @NonNull NestedListView lvMalls,
      @NonNull ScrollViewExt mainScroll, @NonNull View mallsIndicator,
      @NonNull RecyclerView rvComments, @NonNull View shareIndicator,
      @NonNull RelativeLayout tabLayout, @NonNull TextView tvComments,
      @NonNull TextView tvDescription, @NonNull TextView tvMalls,
      @NonNull TextView tvRedeemBtnText, @NonNull TextView tvRedeemCodeButtonText,
      @NonNull TextView tvShareAndEarn, @NonNull TextView tvTimeLeft, @NonNull TextView tvTitle,
      @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomButtonPanel = bottomButtonPanel;
    this.btnAllBenefits = btnAllBenefits;
    this.btnComments = btnComments;
    this.btnMalls = btnMalls;
    this.btnMyList = btnMyList;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.btnRedeem = btnRedeem;
    this.btnReply = btnReply;
    this.btnShareAndEarn = btnShareAndEarn;
    this.btnViewCode = btnViewCode;
    this.circleIndicator = circleIndicator;
    this.commentBar = commentBar;
    this.commentsIndicator = commentsIndicator;
    this.commentsMallsAndShareBar = commentsMallsAndShareBar;
    this.counter = counter;
    this.cvSale = cvSale;
    this.etNewComment = etNewComment;
    this.gdH15 = gdH15;
    this.gdV10 = gdV10;
    this.gdV90 = gdV90;
    this.imgAllBenefits = imgAllBenefits;
    this.imgBasket = imgBasket;
    this.imgComments = imgComments;
    this.imgFav = imgFav;
    this.imgLogo = imgLogo;
    this.imgMalls = imgMalls;
    this.imgRedeem = imgRedeem;
    this.imgWhatsapp = imgWhatsapp;
    this.indicator = indicator;
    this.layoutCardViewSale = layoutCardViewSale;
    this.layoutLogo = layoutLogo;
    this.layoutPager = layoutPager;
    this.listContainer = listContainer;
    this.lvMalls = lvMalls;
    this.mainScroll = mainScroll;
    this.mallsIndicator = mallsIndicator;
    this.rvComments = rvComments;
    this.shareIndicator = shareIndicator;
    this.tabLayout = tabLayout;
    this.tvComments = tvComments;
    this.tvDescription = tvDescription;
    this.tvMalls = tvMalls;
    this.tvRedeemBtnText = tvRedeemBtnText;
    this.tvRedeemCodeButtonText = tvRedeemCodeButtonText;
    this.tvShareAndEarn = tvShareAndEarn;
    this.tvTimeLeft = tvTimeLeft;
    this.tvTitle = tvTitle;
    this.vp = vp;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout. This is the view a caller places on
   * screen, since the binding itself is not a View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root gets no layout params from a container and is attached nowhere,
   * so the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivitySaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Never lets the inflater attach. It attaches manually afterwards, so the returned root is the
   * layout's own top view and not the parent that LayoutInflater returns when it attaches. Passing
   * attachToParent as true requires a non-null parent.
   */
  @NonNull
  public static ActivitySaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here, even with attachToRoot false, lets the inflater build LayoutParams for
    // the root that match that container type.
    View root = inflater.inflate(R.layout.activity_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so when a required view is missing the exception is
    // thrown after the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Accepts an already inflated tree and resolves each id in field order. The generic result of
   * each lookup is cast to the declared widget type at its assignment, so a view of the wrong
   * class fails there with ClassCastException. The method returns only when every lookup has
   * succeeded.
   */
  @NonNull
  public static ActivitySaleBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. It is assigned before each lookup so that, after a
    // break, it still names the view that was missing.
    int id;
    // A labeled block serves as the single failure exit. Any break skips the return at the end and
    // falls through to the throw below, so no view needs its own throw.
    missingId: {
      id = R.id.actionBar;
      // findChildViewById searches the views below rootView and yields null when none carries the
      // id. A null here means the id is absent from this layout.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The found view is handed to the included layout's own binding, so its inner views are
      // resolved here and reached through the actionBar field.
      ActionBarOnlyLogoBinding binding_actionBar = ActionBarOnlyLogoBinding.bind(actionBar);

      id = R.id.bottomButtonPanel;
      LinearLayout bottomButtonPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonPanel == null) {
        break missingId;
      }

      id = R.id.btnAllBenefits;
      LinearLayout btnAllBenefits = ViewBindings.findChildViewById(rootView, id);
      if (btnAllBenefits == null) {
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

      id = R.id.btnNext;
      ImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      ImageButton btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.btnRedeem;
      RelativeLayout btnRedeem = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeem == null) {
        break missingId;
      }

      id = R.id.btnReply;
      ImageView btnReply = ViewBindings.findChildViewById(rootView, id);
      if (btnReply == null) {
        break missingId;
      }

      id = R.id.btnShareAndEarn;
      RelativeLayout btnShareAndEarn = ViewBindings.findChildViewById(rootView, id);
      if (btnShareAndEarn == null) {
        break missingId;
      }

      id = R.id.btnViewCode;
      RelativeLayout btnViewCode = ViewBindings.findChildViewById(rootView, id);
      if (btnViewCode == null) {
        break missingId;
      }

      id = R.id.circleIndicator;
      CircleIndicator circleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circleIndicator == null) {
        break missingId;
      }

      id = R.id.commentBar;
      LinearLayout commentBar = ViewBindings.findChildViewById(rootView, id);
      if (commentBar == null) {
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

      id = R.id.counter;
      Counter counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.cvSale;
      CardView cvSale = ViewBindings.findChildViewById(rootView, id);
      if (cvSale == null) {
        break missingId;
      }

      id = R.id.etNewComment;
      EditText etNewComment = ViewBindings.findChildViewById(rootView, id);
      if (etNewComment == null) {
        break missingId;
      }

      // Guidelines are bound like any other required view, so removing one from the layout breaks
      // binding just as a missing widget would.
      id = R.id.gdH15;
      Guideline gdH15 = ViewBindings.findChildViewById(rootView, id);
      if (gdH15 == null) {
        break missingId;
      }

      id = R.id.gdV10;
      Guideline gdV10 = ViewBindings.findChildViewById(rootView, id);
      if (gdV10 == null) {
        break missingId;
      }

      id = R.id.gdV90;
      Guideline gdV90 = ViewBindings.findChildViewById(rootView, id);
      if (gdV90 == null) {
        break missingId;
      }

      id = R.id.imgAllBenefits;
      ImageView imgAllBenefits = ViewBindings.findChildViewById(rootView, id);
      if (imgAllBenefits == null) {
        break missingId;
      }

      id = R.id.imgBasket;
      ImageView imgBasket = ViewBindings.findChildViewById(rootView, id);
      if (imgBasket == null) {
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

      id = R.id.imgRedeem;
      ImageView imgRedeem = ViewBindings.findChildViewById(rootView, id);
      if (imgRedeem == null) {
        break missingId;
      }

      id = R.id.imgWhatsapp;
      ImageView imgWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (imgWhatsapp == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.layoutCardViewSale;
      LinearLayout layoutCardViewSale = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardViewSale == null) {
        break missingId;
      }

      id = R.id.layoutLogo;
      ConstraintLayout layoutLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogo == null) {
        break missingId;
      }

      id = R.id.layoutPager;
      ConstraintLayout layoutPager = ViewBindings.findChildViewById(rootView, id);
      if (layoutPager == null) {
        break missingId;
      }

      id = R.id.listContainer;
      RelativeLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.lvMalls;
      NestedListView lvMalls = ViewBindings.findChildViewById(rootView, id);
      if (lvMalls == null) {
        break missingId;
      }

      id = R.id.mainScroll;
      ScrollViewExt mainScroll = ViewBindings.findChildViewById(rootView, id);
      if (mainScroll == null) {
        break missingId;
      }

      id = R.id.mallsIndicator;
      View mallsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (mallsIndicator == null) {
        break missingId;
      }

      id = R.id.rvComments;
      RecyclerView rvComments = ViewBindings.findChildViewById(rootView, id);
      if (rvComments == null) {
        break missingId;
      }

      id = R.id.shareIndicator;
      View shareIndicator = ViewBindings.findChildViewById(rootView, id);
      if (shareIndicator == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      RelativeLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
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

      id = R.id.tvRedeemBtnText;
      TextView tvRedeemBtnText = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemBtnText == null) {
        break missingId;
      }

      id = R.id.tvRedeemCodeButtonText;
      TextView tvRedeemCodeButtonText = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemCodeButtonText == null) {
        break missingId;
      }

      id = R.id.tvShareAndEarn;
      TextView tvShareAndEarn = ViewBindings.findChildViewById(rootView, id);
      if (tvShareAndEarn == null) {
        break missingId;
      }

      id = R.id.tvTimeLeft;
      TextView tvTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLeft == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // Reached only when no break fired, so every argument is non-null. The cast requires the
      // layout's root to be a RelativeLayout.
      return new ActivitySaleBinding((RelativeLayout) rootView, binding_actionBar,
          bottomButtonPanel, btnAllBenefits, btnComments, btnMalls, btnMyList, btnNext, btnPrevious,
          btnRedeem, btnReply, btnShareAndEarn, btnViewCode, circleIndicator, commentBar,
          commentsIndicator, commentsMallsAndShareBar, counter, cvSale, etNewComment, gdH15, gdV10,
          gdV90, imgAllBenefits, imgBasket, imgComments, imgFav, imgLogo, imgMalls, imgRedeem,
          imgWhatsapp, indicator, layoutCardViewSale, layoutLogo, layoutPager, listContainer,
          lvMalls, mainScroll, mallsIndicator, rvComments, shareIndicator, tabLayout, tvComments,
          tvDescription, tvMalls, tvRedeemBtnText, tvRedeemCodeButtonText, tvShareAndEarn,
          tvTimeLeft, tvTitle, vp);
    }
    // Only the first missing view is reported. If both btnNext and tvTitle were absent, the break
    // after btnNext fires first, id still holds R.id.btnNext, and the message names that resource
    // alone.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource's full name is appended to the message, so the caller sees which layout id is
    // absent rather than a bare null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
