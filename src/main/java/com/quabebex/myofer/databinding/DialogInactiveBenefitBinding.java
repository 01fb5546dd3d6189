/*
 * Binds the dialog_inactive_benefit layout to typed view references. inflate builds the view tree
 * and passes its root to bind, which looks up four required descendants by ID and stores them
 * together with the root. A holder is constructed only after every lookup has succeeded, so none
 * of its fields is null.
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

public final class DialogInactiveBenefitBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind fixes this as a RelativeLayout, whatever View type was
   * passed in.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCloseDialog;

  @NonNull
  public final RelativeLayout dialogLayout;

  @NonNull
  public final ImageView imgDialog;

  @NonNull
  public final TextView lblMessage;

  private DialogInactiveBenefitBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnCloseDialog, @NonNull RelativeLayout dialogLayout,
      @NonNull ImageView imgDialog, @NonNull TextView lblMessage) {
    this.rootView = rootView;
    this.btnCloseDialog = btnCloseDialog;
    this.dialogLayout = dialogLayout;
    this.imgDialog = imgDialog;
    this.lblMessage = lblMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInactiveBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInactiveBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, which is what bind needs, while
    // parent still shapes its layout parameters. If attachToParent is true and parent is null,
    // addView throws.
    View root = inflater.inflate(R.layout.dialog_inactive_benefit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInactiveBenefitBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup jumps out of this labeled block. id keeps the last ID tried, so the
    // exception names the first missing view.
    missingId: {
      id = R.id.btnCloseDialog;
      ImageView btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.dialogLayout;
      RelativeLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = R.id.imgDialog;
      ImageView imgDialog = ViewBindings.findChildViewById(rootView, id);
      if (imgDialog == null) {
        break missingId;
      }

      id = R.id.lblMessage;
      TextView lblMessage = ViewBindings.findChildViewById(rootView, id);
      if (lblMessage == null) {
        break missingId;
      }

      return new DialogInactiveBenefitBinding((RelativeLayout) rootView, btnCloseDialog,
          dialogLayout, imgDialog, lblMessage);
    }
    // getResourceName gives the full package:type/entry name of that ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
