/*
 * Gives typed access to the fourteen children of the activity_choose_gift_card_amount layout,
 * among them a SeekBar, an EditTextDismiss and an ExpandingGridView. Both inflate overloads create
 * the layout and hand its root to bind, which checks each child in declaration order and throws a
 * NullPointerException naming the first id it cannot find. When all are present, bind builds one
 * immutable holder whose getRoot returns the LinearLayout root.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;
import com.quabebex.myofer.custom_views.EditTextDismiss;
import com.quabebex.myofer.custom_views.ExpandingGridView;

public final class ActivityChooseGiftCardAmountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnContinue;

  /**
   * Plain View, so the lookup accepts whatever widget the layout uses for this id and checks only
   * that it is present.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final EditTextDismiss etCurrentValue;

  @NonNull
  public final ExpandingGridView gridView;

  @NonNull
  public final ImageView imgButton;

  @NonNull
  public final ImageView imgGiftCard;

  @NonNull
  public final ImageView imgLogos;

  @NonNull
  public final LinearLayout layoutGridViewContainer;

  @NonNull
  public final RelativeLayout openKeyBoardArea;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvCurrencySymbol;

  @NonNull
  public final TextView tvGiftCardDetails;

  @NonNull
  public final TextView tvMaxValue;

  @NonNull
  public final TextView tvMinValue;

  /**
   * Private, so bind is the only caller and each argument has already been checked non-null.
   */
  private ActivityChooseGiftCardAmountBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnContinue, @NonNull View divider,
      @NonNull EditTextDismiss etCurrentValue, @NonNull ExpandingGridView gridView,
      @NonNull ImageView imgButton, @NonNull ImageView imgGiftCard, @NonNull ImageView imgLogos,
      @NonNull LinearLayout layoutGridViewContainer, @NonNull RelativeLayout openKeyBoardArea,
      @NonNull SeekBar seekBar, @NonNull TextView tvCurrencySymbol,
      @NonNull TextView tvGiftCardDetails, @NonNull TextView tvMaxValue,
      @NonNull TextView tvMinValue) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.divider = divider;
    this.etCurrentValue = etCurrentValue;
    this.gridView = gridView;
    this.imgButton = imgButton;
    this.imgGiftCard = imgGiftCard;
    this.imgLogos = imgLogos;
    this.layoutGridViewContainer = layoutGridViewContainer;
    this.openKeyBoardArea = openKeyBoardArea;
    this.seekBar = seekBar;
    this.tvCurrencySymbol = tvCurrencySymbol;
    this.tvGiftCardDetails = tvGiftCardDetails;
    this.tvMaxValue = tvMaxValue;
    this.tvMinValue = tvMinValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseGiftCardAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params come from a container and the root is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseGiftCardAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching is left to the branch below.
    View root = inflater.inflate(R.layout.activity_choose_gift_card_amount, parent, false);
    // Requires a non-null parent: with attachToParent true and parent null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseGiftCardAmountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup leaves the block with id pointing at that view and skips the rest. A
    // layout missing only tvMinValue still runs all thirteen earlier lookups before failing.
    missingId: {
      id = R.id.btnContinue;
      RelativeLayout btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.etCurrentValue;
      // The generic result is cast to EditTextDismiss on assignment, so a view of another class
      // under this id throws ClassCastException rather than breaking out.
      EditTextDismiss etCurrentValue = ViewBindings.findChildViewById(rootView, id);
      if (etCurrentValue == null) {
        break missingId;
      }

      id = R.id.gridView;
      ExpandingGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.imgButton;
      ImageView imgButton = ViewBindings.findChildViewById(rootView, id);
      if (imgButton == null) {
        break missingId;
      }

      id = R.id.imgGiftCard;
      ImageView imgGiftCard = ViewBindings.findChildViewById(rootView, id);
      if (imgGiftCard == null) {
        break missingId;
      }

      id = R.id.imgLogos;
      ImageView imgLogos = ViewBindings.findChildViewById(rootView, id);
      if (imgLogos == null) {
        break missingId;
      }

      id = R.id.layoutGridViewContainer;
      LinearLayout layoutGridViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutGridViewContainer == null) {
        break missingId;
      }

      id = R.id.openKeyBoardArea;
      RelativeLayout openKeyBoardArea = ViewBindings.findChildViewById(rootView, id);
      if (openKeyBoardArea == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvCurrencySymbol;
      TextView tvCurrencySymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrencySymbol == null) {
        break missingId;
      }

      id = R.id.tvGiftCardDetails;
      TextView tvGiftCardDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCardDetails == null) {
        break missingId;
      }

      id = R.id.tvMaxValue;
      TextView tvMaxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxValue == null) {
        break missingId;
      }

      id = R.id.tvMinValue;
      TextView tvMinValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMinValue == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new ActivityChooseGiftCardAmountBinding((LinearLayout) rootView, btnContinue, divider,
          etCurrentValue, gridView, imgButton, imgGiftCard, imgLogos, layoutGridViewContainer,
          openKeyBoardArea, seekBar, tvCurrencySymbol, tvGiftCardDetails, tvMaxValue, tvMinValue);
    }
    // Reached only through a break. getResourceName yields the package:type/entry form, so a
    // missing seekBar is reported with a name ending in id/seekBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
