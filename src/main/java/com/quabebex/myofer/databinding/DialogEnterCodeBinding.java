/*
 * Maps the dialog_enter_code layout onto typed fields: close, send and change-number controls, a
 * code EditText, an image, two info and error texts, and the RelativeLayout root. inflate creates
 * the layout and passes its root to bind. bind finds each child by id, then reuses the root itself
 * as rootLayout. The private constructor runs only when every lookup succeeded, so all fields are
 * non-null, and rootLayout and getRoot refer to one object.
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

public final class DialogEnterCodeBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout. It is the same object as the public
   * rootLayout field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnChangeNumber;

  @NonNull
  public final ImageView btnCloseDialog;

  @NonNull
  public final RelativeLayout btnSend;

  @NonNull
  public final RelativeLayout dialogBG;

  @NonNull
  public final RelativeLayout dialogLayout;

  @NonNull
  public final EditText etCodeInput;

  @NonNull
  public final ImageView imgButton;

  /**
   * Not a child: bind assigns the root view itself here, so this field duplicates getRoot.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvCodeInfo;

  @NonNull
  public final TextView tvError;

  /**
   * Called only from bind once every child has been found.
   */
  private DialogEnterCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnChangeNumber, @NonNull ImageView btnCloseDialog,
      @NonNull RelativeLayout btnSend, @NonNull RelativeLayout dialogBG,
      @NonNull RelativeLayout dialogLayout, @NonNull EditText etCodeInput,
      @NonNull ImageView imgButton, @NonNull RelativeLayout rootLayout,
      @NonNull TextView tvCodeInfo, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnChangeNumber = btnChangeNumber;
    this.btnCloseDialog = btnCloseDialog;
    this.btnSend = btnSend;
    this.dialogBG = dialogBG;
    this.dialogLayout = dialogLayout;
    this.etCodeInput = etCodeInput;
    this.imgButton = imgButton;
    this.rootLayout = rootLayout;
    this.tvCodeInfo = tvCodeInfo;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnterCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent drops the root's layout_ attributes from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnterCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root for bind, with parent only
    // supplying LayoutParams. attachToParent true needs a non-null parent, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_enter_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnterCodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is updated before each lookup, so on break it identifies the first absent view. For
    // example, if etCodeInput and tvError are both missing, only etCodeInput is reported.
    missingId: {
      id = R.id.btnChangeNumber;
      TextView btnChangeNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeNumber == null) {
        break missingId;
      }

      id = R.id.btnCloseDialog;
      ImageView btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.btnSend;
      RelativeLayout btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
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

      id = R.id.etCodeInput;
      EditText etCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (etCodeInput == null) {
        break missingId;
      }

      id = R.id.imgButton;
      ImageView imgButton = ViewBindings.findChildViewById(rootView, id);
      if (imgButton == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be missing, so id is left unchanged at this step. The
      // cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tvCodeInfo;
      TextView tvCodeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeInfo == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Reached only when the nine lookups all returned views. The root appears twice, once as
      // rootView and once as rootLayout.
      return new DialogEnterCodeBinding((RelativeLayout) rootView, btnChangeNumber, btnCloseDialog,
          btnSend, dialogBG, dialogLayout, etCodeInput, imgButton, rootLayout, tvCodeInfo, tvError);
    }
    // getResourceName yields the package:id/name form, so the exception reads like "Missing
    // required view with ID: package:id/tvCodeInfo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
