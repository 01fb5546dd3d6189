/*
 * Holds typed references to the views of the dialog_need_closure_warning layout, whose root is a
 * RelativeLayout that is also exposed as dialogBG. inflate builds the tree and calls bind. bind
 * looks up btnCloseDialog, btnRedeemNow, dialogLayout and lblMessage by id and takes dialogBG
 * straight from the root. It throws on the first id it cannot find and otherwise returns an
 * instance whose public final fields point into that tree.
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

public final class DialogNeedClosureWarningBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCloseDialog;

  @NonNull
  public final TextView btnRedeemNow;

  /**
   * The same object as rootView, so dialogBG and getRoot() return one view.
   */
  @NonNull
  public final RelativeLayout dialogBG;

  @NonNull
  public final RelativeLayout dialogLayout;

  @NonNull
  public final TextView lblMessage;

  private DialogNeedClosureWarningBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnCloseDialog, @NonNull TextView btnRedeemNow,
      @NonNull RelativeLayout dialogBG, @NonNull RelativeLayout dialogLayout,
      @NonNull TextView lblMessage) {
    this.rootView = rootView;
    this.btnCloseDialog = btnCloseDialog;
    this.btnRedeemNow = btnRedeemNow;
    this.dialogBG = dialogBG;
    this.dialogLayout = dialogLayout;
    this.lblMessage = lblMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNeedClosureWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNeedClosureWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching, and the addView below does it instead. A true
    // attachToParent needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_need_closure_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNeedClosureWarningBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    // If btnRedeemNow and lblMessage are both missing, only btnRedeemNow is named, because
    // checking stops at the first absent view.
    missingId: {
      id = R.id.btnCloseDialog;
      ImageView btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.btnRedeemNow;
      TextView btnRedeemNow = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeemNow == null) {
        break missingId;
      }

      // dialogBG is the root itself, so there is no lookup or missing check. If the root is not a
      // RelativeLayout, this cast throws ClassCastException.
      RelativeLayout dialogBG = (RelativeLayout) rootView;

      id = R.id.dialogLayout;
      RelativeLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = R.id.lblMessage;
      TextView lblMessage = ViewBindings.findChildViewById(rootView, id);
      if (lblMessage == null) {
        break missingId;
      }

      return new DialogNeedClosureWarningBinding((RelativeLayout) rootView, btnCloseDialog,
          btnRedeemNow, dialogBG, dialogLayout, lblMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view by resource name, such as com.quabebex.myofer:id/dialogLayout,
    // taken from the id left by the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
