/*
 * Maps the views of the dialog_sale_barcode_layout layout onto typed public fields. inflate
 * creates the layout from a LayoutInflater and passes its root to bind. bind looks up fourteen
 * child views by ID, in field order, before building anything. The instance comes from the private
 * constructor only after every lookup succeeds, so all fields are non-null. A missing child stops
 * bind with a NullPointerException naming its resource ID. Unlike the resend dialogs, the root
 * here is a FrameLayout and is not repeated in its own field.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.quabebex.myofer.helpers.custom_fonts.CustomTextViewBarcode;

public final class DialogSaleBarcodeLayoutBinding implements ViewBinding {
  /**
   * The layout's root, reachable only through getRoot. This binding has no second public field for
   * it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnCloseDialog;

  @NonNull
  public final Button btnReturnToBenefits;

  @NonNull
  public final RelativeLayout btnRevealBarcode;

  @NonNull
  public final RelativeLayout btnTapSaleUrl;

  @NonNull
  public final LinearLayout layoutSaleCode;

  @NonNull
  public final RelativeLayout layoutScannableBarcode;

  @NonNull
  public final ImageView saleIcon;

  @NonNull
  public final TextView tvCopySaleCode;

  @NonNull
  public final TextView tvExpireDate;

  @NonNull
  public final TextView tvRelatedMalls;

  /**
   * The only field typed to a project class rather than a platform widget. The layout must declare
   * this ID with that class, or the lookup in bind fails its cast.
   */
  @NonNull
  public final CustomTextViewBarcode tvSaleCodeNumber;

  @NonNull
  public final TextView tvTitleSale;

  @NonNull
  public final TextView tvTitleSaleCode;

  @NonNull
  public final TextView tvWatchBarcode;

  /**
   * Private. bind is the sole caller and passes the root plus the fourteen children in declaration
   * order.
   */
  private DialogSaleBarcodeLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnCloseDialog, @NonNull Button btnReturnToBenefits,
      @NonNull RelativeLayout btnRevealBarcode, @NonNull RelativeLayout btnTapSaleUrl,
      @NonNull LinearLayout layoutSaleCode, @NonNull RelativeLayout layoutScannableBarcode,
      @NonNull ImageView saleIcon, @NonNull TextView tvCopySaleCode, @NonNull TextView tvExpireDate,
      @NonNull TextView tvRelatedMalls, @NonNull CustomTextViewBarcode tvSaleCodeNumber,
      @NonNull TextView tvTitleSale, @NonNull TextView tvTitleSaleCode,
      @NonNull TextView tvWatchBarcode) {
    this.rootView = rootView;
    this.btnCloseDialog = btnCloseDialog;
    this.btnReturnToBenefits = btnReturnToBenefits;
    this.btnRevealBarcode = btnRevealBarcode;
    this.btnTapSaleUrl = btnTapSaleUrl;
    this.layoutSaleCode = layoutSaleCode;
    this.layoutScannableBarcode = layoutScannableBarcode;
    this.saleIcon = saleIcon;
    this.tvCopySaleCode = tvCopySaleCode;
    this.tvExpireDate = tvExpireDate;
    this.tvRelatedMalls = tvRelatedMalls;
    this.tvSaleCodeNumber = tvSaleCodeNumber;
    this.tvTitleSale = tvTitleSale;
    this.tvTitleSaleCode = tvTitleSaleCode;
    this.tvWatchBarcode = tvWatchBarcode;
  }

  /**
   * Narrows the return type to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaleBarcodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false. The root is neither
    // placed in a container nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaleBarcodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so this call returns the layout's own root, which bind
    // requires. A non-null parent only supplies layout parameters. When attachToParent is true,
    // the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_sale_barcode_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaleBarcodeLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in "id" for the error below.
    int id;
    // Lookups run in a fixed order, and the first null ends the block. Later views are then not
    // searched.
    missingId: {
      id = R.id.btnCloseDialog;
      // The generic lookup casts to the declared variable type. A view found under this ID but of
      // another class throws ClassCastException here, not the missing-view error.
      ImageView btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.btnReturnToBenefits;
      // btnReturnToBenefits is the only lookup typed as Button. The other clickable entries,
      // btnRevealBarcode and btnTapSaleUrl, are RelativeLayouts.
      Button btnReturnToBenefits = ViewBindings.findChildViewById(rootView, id);
      if (btnReturnToBenefits == null) {
        break missingId;
      }

      id = R.id.btnRevealBarcode;
      RelativeLayout btnRevealBarcode = ViewBindings.findChildViewById(rootView, id);
      if (btnRevealBarcode == null) {
        break missingId;
      }

      id = R.id.btnTapSaleUrl;
      RelativeLayout btnTapSaleUrl = ViewBindings.findChildViewById(rootView, id);
      if (btnTapSaleUrl == null) {
        break missingId;
      }

      id = R.id.layoutSaleCode;
      LinearLayout layoutSaleCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutSaleCode == null) {
        break missingId;
      }

      id = R.id.layoutScannableBarcode;
      RelativeLayout layoutScannableBarcode = ViewBindings.findChildViewById(rootView, id);
      if (layoutScannableBarcode == null) {
        break missingId;
      }

      id = R.id.saleIcon;
      ImageView saleIcon = ViewBindings.findChildViewById(rootView, id);
      if (saleIcon == null) {
        break missingId;
      }

      id = R.id.tvCopySaleCode;
      TextView tvCopySaleCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCopySaleCode == null) {
        break missingId;
      }

      id = R.id.tvExpireDate;
      TextView tvExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireDate == null) {
        break missingId;
      }

      id = R.id.tvRelatedMalls;
      TextView tvRelatedMalls = ViewBindings.findChildViewById(rootView, id);
      if (tvRelatedMalls == null) {
        break missingId;
      }

      id = R.id.tvSaleCodeNumber;
      // Resolved like the TextView fields, but the variable type is the project's
      // CustomTextViewBarcode, so the view in the layout must be that class or a subclass.
      CustomTextViewBarcode tvSaleCodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleCodeNumber == null) {
        break missingId;
      }

      id = R.id.tvTitleSale;
      TextView tvTitleSale = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSale == null) {
        break missingId;
      }

      id = R.id.tvTitleSaleCode;
      TextView tvTitleSaleCode = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSaleCode == null) {
        break missingId;
      }

      id = R.id.tvWatchBarcode;
      TextView tvWatchBarcode = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchBarcode == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all fourteen children are found. A root
      // of another type therefore throws ClassCastException only when no child is missing.
      return new DialogSaleBarcodeLayoutBinding((FrameLayout) rootView, btnCloseDialog,
          btnReturnToBenefits, btnRevealBarcode, btnTapSaleUrl, layoutSaleCode,
          layoutScannableBarcode, saleIcon, tvCopySaleCode, tvExpireDate, tvRelatedMalls,
          tvSaleCodeNumber, tvTitleSale, tvTitleSaleCode, tvWatchBarcode);
    }
    // Example: if tvExpireDate is missing, the eight lookups before it succeed and id is
    // R.id.tvExpireDate. The message then ends with its full name, such as
    // com.quabebex.myofer:id/tvExpireDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
