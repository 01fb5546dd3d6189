/*
 * Binds the dialog_gift_card_send_method layout to typed view references. inflate builds the view
 * tree and passes its root to bind, which finds four required descendants by ID and stores them
 * with the root. bind throws rather than return a partial holder, so every field of an existing
 * instance is non-null.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class DialogGiftCardSendMethodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCloseDialog;

  @NonNull
  public final RelativeLayout btnEcard;

  @NonNull
  public final RelativeLayout btnPickup;

  @NonNull
  public final RelativeLayout dialogBG;

  private DialogGiftCardSendMethodBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnCloseDialog, @NonNull RelativeLayout btnEcard,
      @NonNull RelativeLayout btnPickup, @NonNull RelativeLayout dialogBG) {
    this.rootView = rootView;
    this.btnCloseDialog = btnCloseDialog;
    this.btnEcard = btnEcard;
    this.btnPickup = btnPickup;
    this.dialogBG = dialogBG;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftCardSendMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftCardSendMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters here. Attaching by hand keeps bind working on the
    // layout root. If attachToParent is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.dialog_gift_card_send_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftCardSendMethodBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block. id still holds the ID just searched, so the
    // message names the first missing view in check order.
    missingId: {
      id = R.id.btnCloseDialog;
      ImageView btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.btnEcard;
      RelativeLayout btnEcard = ViewBindings.findChildViewById(rootView, id);
      if (btnEcard == null) {
        break missingId;
      }

      id = R.id.btnPickup;
      RelativeLayout btnPickup = ViewBindings.findChildViewById(rootView, id);
      if (btnPickup == null) {
        break missingId;
      }

      id = R.id.dialogBG;
      RelativeLayout dialogBG = ViewBindings.findChildViewById(rootView, id);
      if (dialogBG == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a RelativeLayout ends in a
      // ClassCastException after all four lookups succeed.
      return new DialogGiftCardSendMethodBinding((RelativeLayout) rootView, btnCloseDialog,
          btnEcard, btnPickup, dialogBG);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
