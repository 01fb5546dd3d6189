/*
 * Binds the dialog_gift_card_resend_method layout: a close image, a continue control, mail and SMS
 * images, two container layouts, an image, an error text and the RelativeLayout root. inflate
 * creates the layout and delegates to bind, which finds each child by id and reuses the root as
 * rootLayout. The private constructor receives the views only when none is missing. Otherwise a
 * NullPointerException names the first one absent, so a binding never has a null field.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class DialogGiftCardResendMethodBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to RelativeLayout, and the same object as rootLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCloseDialog;

  @NonNull
  public final RelativeLayout btnContinue;

  @NonNull
  public final ImageView btnThroughMail;

  @NonNull
  public final ImageView btnThroughSms;

  @NonNull
  public final RelativeLayout dialogBG;

  @NonNull
  public final RelativeLayout dialogLayout;

  @NonNull
  public final ImageView imgButton;

  /**
   * Set to the root view itself rather than found by id, so it duplicates getRoot.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvError;

  /**
   * Only bind calls this, after every child lookup returned a view.
   */
  private DialogGiftCardResendMethodBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnCloseDialog, @NonNull RelativeLayout btnContinue,
      @NonNull ImageView btnThroughMail, @NonNull ImageView btnThroughSms,
      @NonNull RelativeLayout dialogBG, @NonNull RelativeLayout dialogLayout,
      @NonNull ImageView imgButton, @NonNull RelativeLayout rootLayout, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnCloseDialog = btnCloseDialog;
    this.btnContinue = btnContinue;
    this.btnThroughMail = btnThroughMail;
    this.btnThroughSms = btnThroughSms;
    this.dialogBG = dialogBG;
    this.dialogLayout = dialogLayout;
    this.imgButton = imgButton;
    this.rootLayout = rootLayout;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftCardResendMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes from the XML have nothing to resolve
    // against and are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftCardResendMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root for bind, and the root is added
    // to parent afterwards only when asked. With attachToParent true, parent must not be null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_gift_card_resend_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftCardResendMethodBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before searching, so a break reports the first missing view in field
    // order. For example, if both btnThroughSms and tvError are missing, the message names
    // btnThroughSms.
    missingId: {
      id = R.id.btnCloseDialog;
      ImageView btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      RelativeLayout btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnThroughMail;
      ImageView btnThroughMail = ViewBindings.findChildViewById(rootView, id);
      if (btnThroughMail == null) {
        break missingId;
      }

      id = R.id.btnThroughSms;
      ImageView btnThroughSms = ViewBindings.findChildViewById(rootView, id);
      if (btnThroughSms == null) {
        break missingId;
      }

      id = R.id.dialogBG;
      RelativeLayout dialogBG = ViewBindings.findChildViewById(rootView, id);
      if (dialogBG == null) {
        break missingId;
      }

      id = R.id.dialogLayout;
      RelativeLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = R.id.imgButton;
      ImageView imgButton = ViewBindings.findChildViewById(rootView, id);
      if (imgButton == null) {
        break missingId;
      }

      // The root cannot be missing, so this step does no lookup and leaves id as it was. A root
      // that is not a RelativeLayout throws ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Reached only when all eight child lookups found views. The root is passed both as rootView
      // and as rootLayout.
      return new DialogGiftCardResendMethodBinding((RelativeLayout) rootView, btnCloseDialog,
          btnContinue, btnThroughMail, btnThroughSms, dialogBG, dialogLayout, imgButton, rootLayout,
          tvError);
    }
    // getResourceName turns the int into a package:id/name string, so the thrown message reads
    // like "Missing required view with ID: package:id/btnContinue".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
