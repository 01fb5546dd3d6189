/*
 * Binds the dialog_add_car_number layout, whose RelativeLayout root must contain eleven children:
 * one text input, three image views, four text views and three relative layouts. btnOK, dialogBG
 * and dialogLayout are plain RelativeLayouts rather than buttons, so any click or background
 * handling is set on layouts. inflate creates the tree and hands it to bind. bind returns an
 * instance only when all eleven ids resolve, and otherwise throws with the first missing id.
 * Fields are final and assigned once.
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

public final class DialogAddCarNumberBinding implements ViewBinding {
  /**
   * Exposed via getRoot; bind casts the supplied root to RelativeLayout, so this is always the
   * outermost view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCloseDialog;

  @NonNull
  public final TextView btnNoThanks;

  /**
   * Declared as a RelativeLayout, so the layout behind this id must use that class for the cast in
   * bind to pass.
   */
  @NonNull
  public final RelativeLayout btnOK;

  @NonNull
  public final RelativeLayout dialogBG;

  @NonNull
  public final RelativeLayout dialogLayout;

  @NonNull
  public final EditText etLicensePlate;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgButton;

  @NonNull
  public final TextView lblMessage;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind, after every lookup has succeeded, so all eleven references are
   * non-null.
   */
  private DialogAddCarNumberBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnCloseDialog, @NonNull TextView btnNoThanks,
      @NonNull RelativeLayout btnOK, @NonNull RelativeLayout dialogBG,
      @NonNull RelativeLayout dialogLayout, @NonNull EditText etLicensePlate, @NonNull ImageView img,
      @NonNull ImageView imgButton, @NonNull TextView lblMessage, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCloseDialog = btnCloseDialog;
    this.btnNoThanks = btnNoThanks;
    this.btnOK = btnOK;
    this.dialogBG = dialogBG;
    this.dialogLayout = dialogLayout;
    this.etLicensePlate = etLicensePlate;
    this.img = img;
    this.imgButton = imgButton;
    this.lblMessage = lblMessage;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The view to show or attach; the one-argument inflate leaves attaching to the caller.
    return rootView;
  }

  @NonNull
  public static DialogAddCarNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddCarNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachment is done separately below.
    View root = inflater.inflate(R.layout.dialog_add_car_number, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // If bind throws, the root may already be attached to parent.
    return bind(root);
  }

  @NonNull
  public static DialogAddCarNumberBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookups stop at the first null, leaving id on that entry. For example, if img and tvTitle
    // are both absent, img is reported because it comes earlier in this order.
    missingId: {
      id = R.id.btnCloseDialog;
      // findChildViewById returns null when no descendant has the id; a descendant of a different
      // class would throw ClassCastException on assignment instead.
      ImageView btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.btnNoThanks;
      TextView btnNoThanks = ViewBindings.findChildViewById(rootView, id);
      if (btnNoThanks == null) {
        break missingId;
      }

      id = R.id.btnOK;
      RelativeLayout btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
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

      id = R.id.etLicensePlate;
      EditText etLicensePlate = ViewBindings.findChildViewById(rootView, id);
      if (etLicensePlate == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgButton;
      ImageView imgButton = ViewBindings.findChildViewById(rootView, id);
      if (imgButton == null) {
        break missingId;
      }

      id = R.id.lblMessage;
      TextView lblMessage = ViewBindings.findChildViewById(rootView, id);
      if (lblMessage == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws even though all children were
      // found.
      return new DialogAddCarNumberBinding((RelativeLayout) rootView, btnCloseDialog, btnNoThanks,
          btnOK, dialogBG, dialogLayout, etLicensePlate, img, imgButton, lblMessage, tvMessage,
          tvTitle);
    }
    // Reached only through a break; the failing id becomes its full package:type/entry resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails as soon as binding happens, instead of handing the caller a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
