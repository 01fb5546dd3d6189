/*
 * Binds the dialog_input layout to typed view references. inflate builds the view tree from the
 * layout resource and passes its root to bind, which searches for nine required descendants by ID
 * in a fixed order and keeps them, with the root, in a single holder. The lookups run before
 * construction, so a holder exists only when all nine views were found. The first missing one
 * aborts with an exception naming its ID.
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

public final class DialogInputBinding implements ViewBinding {
  /**
   * Only reachable through getRoot. bind fills it with the same view it was given, cast to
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

  /**
   * Declared as TextView, so callers get only TextView methods through this field unless they
   * cast.
   */
  @NonNull
  public final TextView editText;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgSignIn;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvContent;

  private DialogInputBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnCloseDialog,
      @NonNull RelativeLayout btnOk, @NonNull RelativeLayout dialogBG,
      @NonNull RelativeLayout dialogLayout, @NonNull TextView editText, @NonNull ImageView img,
      @NonNull ImageView imgSignIn, @NonNull TextView tvButton, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnCloseDialog = btnCloseDialog;
    this.btnOk = btnOk;
    this.dialogBG = dialogBG;
    this.dialogLayout = dialogLayout;
    this.editText = editText;
    this.img = img;
    this.imgSignIn = imgSignIn;
    this.tvButton = tvButton;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout parameters from a container. The caller must add the returned root
    // somewhere to display it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs, and
    // parent still shapes the layout parameters. The manual addView throws if attachToParent is
    // true but parent is null.
    View root = inflater.inflate(R.layout.dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null breaks out of this labeled block and skips construction. id
    // keeps the last ID tried, so if img and tvContent are both missing, the message names img.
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

      id = R.id.editText;
      TextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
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

      id = R.id.tvButton;
      TextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The unchecked cast means a root of another type throws ClassCastException only after all
      // nine lookups pass.
      return new DialogInputBinding((RelativeLayout) rootView, btnCloseDialog, btnOk, dialogBG,
          dialogLayout, editText, img, imgSignIn, tvButton, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
