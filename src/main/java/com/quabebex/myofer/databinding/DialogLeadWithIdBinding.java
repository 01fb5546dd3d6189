/*
 * Binds the dialog_lead_with_id layout to typed view references. inflate builds the view tree and
 * passes its root to bind, which locates nine required descendants by ID and stores them alongside
 * the root. Only etIdentityNumber is typed as EditText, so EditText methods are available through
 * that field without a cast. bind stops at the first missing view, so no holder is built with a
 * null field.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class DialogLeadWithIdBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind sets it to the exact view it received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCloseDialog;

  @NonNull
  public final RelativeLayout btnOk;

  @NonNull
  public final RelativeLayout dialogBG;

  @NonNull
  public final RelativeLayout dialogLayout;

  @NonNull
  public final EditText etIdentityNumber;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgSignIn;

  @NonNull
  public final TextView lblButtonMessage;

  @NonNull
  public final TextView lblMessage;

  private DialogLeadWithIdBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnCloseDialog, @NonNull RelativeLayout btnOk,
      @NonNull RelativeLayout dialogBG, @NonNull RelativeLayout dialogLayout,
      @NonNull EditText etIdentityNumber, @NonNull ImageView img, @NonNull ImageView imgSignIn,
      @NonNull TextView lblButtonMessage, @NonNull TextView lblMessage) {
    this.rootView = rootView;
    this.btnCloseDialog = btnCloseDialog;
    this.btnOk = btnOk;
    this.dialogBG = dialogBG;
    this.dialogLayout = dialogLayout;
    this.etIdentityNumber = etIdentityNumber;
    this.img = img;
    this.imgSignIn = imgSignIn;
    this.lblButtonMessage = lblButtonMessage;
    this.lblMessage = lblMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLeadWithIdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root carries no container layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLeadWithIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout root, not the parent, for
    // bind to use. Parent still supplies layout parameters. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.dialog_lead_with_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLeadWithIdBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out of this block. Because id is overwritten before each
    // search, the thrown message names the first absent view in the order checked here.
    missingId: {
      id = R.id.btnCloseDialog;
      ImageView btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.btnOk;
      RelativeLayout btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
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

      id = R.id.etIdentityNumber;
      EditText etIdentityNumber = ViewBindings.findChildViewById(rootView, id);
      if (etIdentityNumber == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgSignIn;
      ImageView imgSignIn = ViewBindings.findChildViewById(rootView, id);
      if (imgSignIn == null) {
        break missingId;
      }

      id = R.id.lblButtonMessage;
      TextView lblButtonMessage = ViewBindings.findChildViewById(rootView, id);
      if (lblButtonMessage == null) {
        break missingId;
      }

      id = R.id.lblMessage;
      TextView lblMessage = ViewBindings.findChildViewById(rootView, id);
      if (lblMessage == null) {
        break missingId;
      }

      // The root is cast, not checked, to RelativeLayout. A different root type throws
      // ClassCastException only after all nine lookups pass.
      return new DialogLeadWithIdBinding((RelativeLayout) rootView, btnCloseDialog, btnOk, dialogBG,
          dialogLayout, etIdentityNumber, img, imgSignIn, lblButtonMessage, lblMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
