/*
 * Holds typed references to the views of the gift card design screen, which are filled once from
 * the activity_gift_card_design layout. Callers either use inflate, which builds the tree and
 * hands its root to bind, or call bind on a tree they already have. bind looks up each required
 * view by id in a fixed order. When the first one is absent it throws a NullPointerException
 * naming that id rather than returning a partial object. The private constructor only stores what
 * bind found, so every public field is set once and stays non-null for the life of the binding.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ActivityGiftCardDesignBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; bind stores this same RelativeLayout here and
   * in the public rootView field.
   */
  @NonNull
  private final RelativeLayout rootView_;

  /**
   * Wraps the included action bar layout as a nested binding rather than a plain view; bind builds
   * it from the child view found under the actionBar id.
   */
  @NonNull
  public final ActionBarOnlyLogoBinding actionBar;

  @NonNull
  public final RelativeLayout btnContinue;

  @NonNull
  public final RelativeLayout btnEventType;

  @NonNull
  public final ImageView btnLeftArrow;

  @NonNull
  public final ImageView btnNextTemplate;

  @NonNull
  public final RelativeLayout btnPhoto;

  @NonNull
  public final ImageView btnPrevTemplate;

  @NonNull
  public final ImageView btnRightArrow;

  @NonNull
  public final EditText etFromName;

  @NonNull
  public final EditText etToName;

  @NonNull
  public final EditText etWishes;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final LinearLayout giftCardLayout;

  @NonNull
  public final ImageView imgBG;

  @NonNull
  public final ImageView imgButton;

  @NonNull
  public final ImageView imgCardBackground;

  @NonNull
  public final ImageView imgEcardImage;

  @NonNull
  public final LinearLayout layoutChangeImage;

  @NonNull
  public final RelativeLayout layoutNoImage;

  @NonNull
  public final RelativeLayout layoutTemplateSelector;

  @NonNull
  public final RelativeLayout layoutTitle;

  /**
   * Not found by an id lookup like the other fields: bind fills it with the cast root itself, so
   * it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvChangeImage;

  @NonNull
  public final TextView tvEventType;

  @NonNull
  public final TextView tvTemplate;

  @NonNull
  public final TextView tvTitleFirst;

  @NonNull
  public final TextView tvTitleSecond;

  @NonNull
  public final TextView tvWishesCharCounter;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it assigns the
   * arguments without checking them.
   */
  private ActivityGiftCardDesignBinding(@NonNull RelativeLayout rootView_,
      @NonNull ActionBarOnlyLogoBinding actionBar, @NonNull RelativeLayout btnContinue,
      @NonNull RelativeLayout btnEventType, @NonNull ImageView btnLeftArrow,
      @NonNull ImageView btnNextTemplate, @NonNull RelativeLayout btnPhoto,
      @NonNull ImageView btnPrevTemplate, @NonNull ImageView btnRightArrow,
      @NonNull EditText etFromName, @NonNull EditText etToName, @NonNull EditText etWishes,
      @NonNull RelativeLayout footer, @NonNull LinearLayout giftCardLayout, @NonNull ImageView imgBG,
      @NonNull ImageView imgButton, @NonNull ImageView imgCardBackground,
      @NonNull ImageView imgEcardImage, @NonNull LinearLayout layoutChangeImage,
      @NonNull RelativeLayout layoutNoImage, @NonNull RelativeLayout layoutTemplateSelector,
      @NonNull RelativeLayout layoutTitle, @NonNull RelativeLayout rootView,
      @NonNull TextView tvChangeImage, @NonNull TextView tvEventType, @NonNull TextView tvTemplate,
      @NonNull TextView tvTitleFirst, @NonNull TextView tvTitleSecond,
      @NonNull TextView tvWishesCharCounter) {
    this.rootView_ = rootView_;
    this.actionBar = actionBar;
    this.btnContinue = btnContinue;
    this.btnEventType = btnEventType;
    this.btnLeftArrow = btnLeftArrow;
    this.btnNextTemplate = btnNextTemplate;
    this.btnPhoto = btnPhoto;
    this.btnPrevTemplate = btnPrevTemplate;
    this.btnRightArrow = btnRightArrow;
    this.etFromName = etFromName;
    this.etToName = etToName;
    this.etWishes = etWishes;
    this.footer = footer;
    this.giftCardLayout = giftCardLayout;
    this.imgBG = imgBG;
    this.imgButton = imgButton;
    this.imgCardBackground = imgCardBackground;
    this.imgEcardImage = imgEcardImage;
    this.layoutChangeImage = layoutChangeImage;
    this.layoutNoImage = layoutNoImage;
    this.layoutTemplateSelector = layoutTemplateSelector;
    this.layoutTitle = layoutTitle;
    this.rootView = rootView;
    this.tvChangeImage = tvChangeImage;
    this.tvEventType = tvEventType;
    this.tvTemplate = tvTemplate;
    this.tvTitleFirst = tvTitleFirst;
    this.tvTitleSecond = tvTitleSecond;
    this.tvWishesCharCounter = tvWishesCharCounter;
  }

  /**
   * Returns the private root field, which holds the same object as the public rootView field.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's layout_* attributes have no
   * container to be resolved against.
   */
  @NonNull
  public static ActivityGiftCardDesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true, addView is
   * called on it.
   */
  @NonNull
  public static ActivityGiftCardDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so inflate returns the layout's own root
    // rather than parent, which is what bind needs; adding to parent is done separately just
    // below.
    View root = inflater.inflate(R.layout.activity_gift_card_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the top of an activity_gift_card_design tree and a RelativeLayout, because
   * the views are searched among its descendants; the result is either fully filled or an
   * exception is thrown.
   */
  @NonNull
  public static ActivityGiftCardDesignBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run in field order, so when several views are missing only the first is
    // reported; with both etWishes and tvTitleFirst absent, the chain breaks at etWishes and the
    // message names it.
    missingId: {
      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The include is bound as soon as it is found, before any of the later lookups run.
      ActionBarOnlyLogoBinding binding_actionBar = ActionBarOnlyLogoBinding.bind(actionBar);

      id = R.id.btnContinue;
      RelativeLayout btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnEventType;
      RelativeLayout btnEventType = ViewBindings.findChildViewById(rootView, id);
      if (btnEventType == null) {
        break missingId;
      }

      id = R.id.btnLeftArrow;
      ImageView btnLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftArrow == null) {
        break missingId;
      }

      id = R.id.btnNextTemplate;
      ImageView btnNextTemplate = ViewBindings.findChildViewById(rootView, id);
      if (btnNextTemplate == null) {
        break missingId;
      }

      id = R.id.btnPhoto;
      RelativeLayout btnPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoto == null) {
        break missingId;
      }

      id = R.id.btnPrevTemplate;
      ImageView btnPrevTemplate = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevTemplate == null) {
        break missingId;
      }

      id = R.id.btnRightArrow;
      ImageView btnRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (btnRightArrow == null) {
        break missingId;
      }

      id = R.id.etFromName;
      EditText etFromName = ViewBindings.findChildViewById(rootView, id);
      if (etFromName == null) {
        break missingId;
      }

      id = R.id.etToName;
      EditText etToName = ViewBindings.findChildViewById(rootView, id);
      if (etToName == null) {
        break missingId;
      }

      id = R.id.etWishes;
      EditText etWishes = ViewBindings.findChildViewById(rootView, id);
      if (etWishes == null) {
        break missingId;
      }

      id = R.id.footer;
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.giftCardLayout;
      LinearLayout giftCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftCardLayout == null) {
        break missingId;
      }

      id = R.id.imgBG;
      ImageView imgBG = ViewBindings.findChildViewById(rootView, id);
      if (imgBG == null) {
        break missingId;
      }

      id = R.id.imgButton;
      ImageView imgButton = ViewBindings.findChildViewById(rootView, id);
      if (imgButton == null) {
        break missingId;
      }

      id = R.id.imgCardBackground;
      ImageView imgCardBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgCardBackground == null) {
        break missingId;
      }

      id = R.id.imgEcardImage;
      ImageView imgEcardImage = ViewBindings.findChildViewById(rootView, id);
      if (imgEcardImage == null) {
        break missingId;
      }

      id = R.id.layoutChangeImage;
      LinearLayout layoutChangeImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutChangeImage == null) {
        break missingId;
      }

      id = R.id.layoutNoImage;
      RelativeLayout layoutNoImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoImage == null) {
        break missingId;
      }

      id = R.id.layoutTemplateSelector;
      RelativeLayout layoutTemplateSelector = ViewBindings.findChildViewById(rootView, id);
      if (layoutTemplateSelector == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up because it is the tree's own top view, not a child;
      // a root that is not a RelativeLayout fails here with a ClassCastException, and only after
      // all earlier views were found.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.tvChangeImage;
      TextView tvChangeImage = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeImage == null) {
        break missingId;
      }

      id = R.id.tvEventType;
      TextView tvEventType = ViewBindings.findChildViewById(rootView, id);
      if (tvEventType == null) {
        break missingId;
      }

      id = R.id.tvTemplate;
      TextView tvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplate == null) {
        break missingId;
      }

      id = R.id.tvTitleFirst;
      TextView tvTitleFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFirst == null) {
        break missingId;
      }

      id = R.id.tvTitleSecond;
      TextView tvTitleSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSecond == null) {
        break missingId;
      }

      id = R.id.tvWishesCharCounter;
      TextView tvWishesCharCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvWishesCharCounter == null) {
        break missingId;
      }

      // The cast root and rootView_ are the same object, filling both the private root field and
      // the public rootView field.
      return new ActivityGiftCardDesignBinding((RelativeLayout) rootView, binding_actionBar,
          btnContinue, btnEventType, btnLeftArrow, btnNextTemplate, btnPhoto, btnPrevTemplate,
          btnRightArrow, etFromName, etToName, etWishes, footer, giftCardLayout, imgBG, imgButton,
          imgCardBackground, imgEcardImage, layoutChangeImage, layoutNoImage,
          layoutTemplateSelector, layoutTitle, rootView_, tvChangeImage, tvEventType, tvTemplate,
          tvTitleFirst, tvTitleSecond, tvWishesCharCounter);
    }
    // Turns the id into its full resource name for the message, e.g. "Missing required view with
    // ID: com.quabebex.myofer:id/etWishes".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id still holds the id whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
