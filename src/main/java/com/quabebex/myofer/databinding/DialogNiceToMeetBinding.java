/*
 * Holds typed references to the eight views of the dialog_nice_to_meet layout, whose root is a
 * RelativeLayout. The inflate overloads create the tree and hand its root to bind. bind finds
 * every child by id in field order and builds the instance only when all are present. If one is
 * absent, it throws an exception naming the first missing id. After construction the fields are
 * fixed and all point into the tree that getRoot returns.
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

public final class DialogNiceToMeetBinding implements ViewBinding {
  /**
   * The same object bind received, cast to RelativeLayout, and the value getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCloseDialog;

  /**
   * Typed as RelativeLayout rather than a text view, so bind needs the view with id btnOk to be a
   * RelativeLayout or a subclass. Otherwise the assignment throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout btnOk;

  /**
   * Found by a lookup under the root, not taken from the root itself.
   */
  @NonNull
  public final RelativeLayout dialogBG;

  @NonNull
  public final RelativeLayout dialogLayout;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgSignIn;

  @NonNull
  public final TextView lblButtonMessage;

  @NonNull
  public final TextView lblMessage;

  private DialogNiceToMeetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnCloseDialog, @NonNull RelativeLayout btnOk,
      @NonNull RelativeLayout dialogBG, @NonNull RelativeLayout dialogLayout,
      @NonNull ImageView img, @NonNull ImageView imgSignIn, @NonNull TextView lblButtonMessage,
      @NonNull TextView lblMessage) {
    this.rootView = rootView;
    this.btnCloseDialog = btnCloseDialog;
    this.btnOk = btnOk;
    this.dialogBG = dialogBG;
    this.dialogLayout = dialogLayout;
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
  public static DialogNiceToMeetBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with a null parent and false, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNiceToMeetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, not by inflate. If attachToParent is true, parent must
    // be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_nice_to_meet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNiceToMeetBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    // Eight checks run in field order. For example, if imgSignIn and lblMessage are both missing,
    // the six earlier lookups succeed, the break happens at imgSignIn, and lblButtonMessage and
    // lblMessage are never looked up.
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

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new DialogNiceToMeetBinding((RelativeLayout) rootView, btnCloseDialog, btnOk, dialogBG,
          dialogLayout, img, imgSignIn, lblButtonMessage, lblMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the view, such as com.quabebex.myofer:id/imgSignIn. The type is
    // NullPointerException, so callers handling a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
