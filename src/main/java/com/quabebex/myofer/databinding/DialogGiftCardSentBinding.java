/*
 * Binds the dialog_gift_card_sent layout to typed view references. inflate builds the view tree
 * and hands its root to bind, which finds four required descendants by ID and keeps them, plus the
 * root, in one holder. The root appears twice, as getRoot and as rootLayout, and bind throws
 * instead of returning a holder with missing views.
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

public final class DialogGiftCardSentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCloseDialog;

  @NonNull
  public final RelativeLayout dialogBG;

  @NonNull
  public final RelativeLayout dialogLayout;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvMessage;

  private DialogGiftCardSentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnCloseDialog, @NonNull RelativeLayout dialogBG,
      @NonNull RelativeLayout dialogLayout, @NonNull RelativeLayout rootLayout,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnCloseDialog = btnCloseDialog;
    this.dialogBG = dialogBG;
    this.dialogLayout = dialogLayout;
    this.rootLayout = rootLayout;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftCardSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftCardSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters, and the view is attached by hand so bind gets the
    // layout root. If attachToParent is true and parent is null, the call throws at addView.
    View root = inflater.inflate(R.layout.dialog_gift_card_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftCardSentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the error path below, where id names the first view that was not
    // found.
    missingId: {
      id = R.id.btnCloseDialog;
      ImageView btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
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

      // rootLayout is the root view itself, not a descendant lookup, so it and getRoot() return
      // the same object. The cast happens before tvMessage is searched, so a root that is not a
      // RelativeLayout throws ClassCastException even if tvMessage is also missing.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new DialogGiftCardSentBinding((RelativeLayout) rootView, btnCloseDialog, dialogBG,
          dialogLayout, rootLayout, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
