/*
 * Binds the dialog_my_parking_info layout to typed view references. inflate builds the view tree
 * and passes its root to bind, which looks up four required descendants by ID and wraps them with
 * the root in one holder. A missing view stops bind with an exception, so a returned instance
 * never holds a null field.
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

public final class DialogMyParkingInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCloseDialog;

  @NonNull
  public final RelativeLayout dialogBG;

  @NonNull
  public final RelativeLayout dialogLayout;

  @NonNull
  public final ImageView img;

  private DialogMyParkingInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnCloseDialog, @NonNull RelativeLayout dialogBG,
      @NonNull RelativeLayout dialogLayout, @NonNull ImageView img) {
    this.rootView = rootView;
    this.btnCloseDialog = btnCloseDialog;
    this.dialogBG = dialogBG;
    this.dialogLayout = dialogLayout;
    this.img = img;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyParkingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyParkingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root, while parent still sets layout
    // parameters. With attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.dialog_my_parking_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyParkingInfoBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup leaves this labeled block before construction. id holds the ID last
    // searched, which is the first missing view.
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

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      return new DialogMyParkingInfoBinding((RelativeLayout) rootView, btnCloseDialog, dialogBG,
          dialogLayout, img);
    }
    // getResourceName turns that ID into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
