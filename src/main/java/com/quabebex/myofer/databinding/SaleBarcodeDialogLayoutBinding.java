/*
 * Gives typed access to the views of the sale barcode dialog layout, whose root is a FrameLayout.
 * Callers either use inflate, which inflates R.layout.sale_barcode_dialog_layout and hands the
 * result to bind, or call bind on a view already inflated from that layout. bind looks up thirteen
 * child views by id in a fixed order and builds the binding only when every one is found. The
 * first id that cannot be found ends the search and is reported in a NullPointerException. All
 * fields are final, so a binding keeps pointing at the views it was built with.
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

public final class SaleBarcodeDialogLayoutBinding implements ViewBinding {
  /**
   * The view handed to bind. It is cast to FrameLayout, so a layout with a different top element
   * makes bind throw ClassCastException instead of the missing-view message.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnReturnToBenefits;

  @NonNull
  public final RelativeLayout btnTapSaleUrl;

  @NonNull
  public final ImageView closeIcon;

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
   * Declared as the app's CustomTextViewBarcode, so the view with this id must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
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
   * Private, so instances come only from bind, which passes a non-null view for every parameter.
   */
  private SaleBarcodeDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnReturnToBenefits, @NonNull RelativeLayout btnTapSaleUrl,
      @NonNull ImageView closeIcon, @NonNull LinearLayout layoutSaleCode,
      @NonNull RelativeLayout layoutScannableBarcode, @NonNull ImageView saleIcon,
      @NonNull TextView tvCopySaleCode, @NonNull TextView tvExpireDate,
      @NonNull TextView tvRelatedMalls, @NonNull CustomTextViewBarcode tvSaleCodeNumber,
      @NonNull TextView tvTitleSale, @NonNull TextView tvTitleSaleCode,
      @NonNull TextView tvWatchBarcode) {
    this.rootView = rootView;
    this.btnReturnToBenefits = btnReturnToBenefits;
    this.btnTapSaleUrl = btnTapSaleUrl;
    this.closeIcon = closeIcon;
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

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleBarcodeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleBarcodeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, so the inflated root
    // itself is returned rather than the parent. parent is still used to build matching layout
    // params, and the root is attached by hand below.
    View root = inflater.inflate(R.layout.sale_barcode_dialog_layout, parent, false);
    // With attachToParent true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends here, so it shares the same lookups and the same failure on a
    // missing view.
    return bind(root);
  }

  @NonNull
  public static SaleBarcodeDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup skip the constructor call and reach the single
    // throw after the block.
    missingId: {
      id = R.id.btnReturnToBenefits;
      // findChildViewById searches the descendants of rootView. A view found with the wrong class
      // fails on the assignment with ClassCastException, not with the missing-view message.
      Button btnReturnToBenefits = ViewBindings.findChildViewById(rootView, id);
      if (btnReturnToBenefits == null) {
        break missingId;
      }

      id = R.id.btnTapSaleUrl;
      RelativeLayout btnTapSaleUrl = ViewBindings.findChildViewById(rootView, id);
      if (btnTapSaleUrl == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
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

      // Reached only when all thirteen lookups found a view.
      return new SaleBarcodeDialogLayoutBinding((FrameLayout) rootView, btnReturnToBenefits,
          btnTapSaleUrl, closeIcon, layoutSaleCode, layoutScannableBarcode, saleIcon,
          tvCopySaleCode, tvExpireDate, tvRelatedMalls, tvSaleCodeNumber, tvTitleSale,
          tvTitleSaleCode, tvWatchBarcode);
    }
    // Reached only through break, with id still holding the failed lookup. For example: "Missing
    // required view with ID: com.quabebex.myofer:id/closeIcon".
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate need no try block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
