/*
 * Gives typed access to the views of the dialog_resend_email layout. Each inflate overload
 * inflates that layout and passes its root to bind. bind resolves eight child views by ID and only
 * then calls the private constructor, so no field is ever null. If a lookup comes back empty, bind
 * throws a NullPointerException carrying the resource name of the first missing ID. The root is
 * stored once as the private rootView behind getRoot and again as the public rootLayout.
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

public final class DialogResendEmailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView btnCloseDialog;

  @NonNull
  public final RelativeLayout btnSend;

  @NonNull
  public final RelativeLayout dialogBG;

  @NonNull
  public final RelativeLayout dialogLayout;

  @NonNull
  public final EditText etEmailInput;

  @NonNull
  public final ImageView imgButton;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvError;

  /**
   * Reached only from bind, once all eight children have been found.
   */
  private DialogResendEmailBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCancel,
      @NonNull ImageView btnCloseDialog, @NonNull RelativeLayout btnSend,
      @NonNull RelativeLayout dialogBG, @NonNull RelativeLayout dialogLayout,
      @NonNull EditText etEmailInput, @NonNull ImageView imgButton,
      @NonNull RelativeLayout rootLayout, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCloseDialog = btnCloseDialog;
    this.btnSend = btnSend;
    this.dialogBG = dialogBG;
    this.dialogLayout = dialogLayout;
    this.etEmailInput = etEmailInput;
    this.imgButton = imgButton;
    this.rootLayout = rootLayout;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogResendEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root is created without container layout parameters and is
    // not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogResendEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, which would return the parent instead of the layout
    // root. Here the parent only shapes layout parameters, and the root is added by hand below.
    // Passing true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_resend_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResendEmailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.btnCancel;
      // Each check assigns id before it looks, so a break always leaves id naming the view that
      // was not found.
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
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

      id = R.id.etEmailInput;
      // The only text input in this layout. The email-and-SMS and SMS layouts use phone and email
      // fields instead.
      EditText etEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (etEmailInput == null) {
        break missingId;
      }

      id = R.id.imgButton;
      ImageView imgButton = ViewBindings.findChildViewById(rootView, id);
      if (imgButton == null) {
        break missingId;
      }

      // The root doubles as rootLayout without a lookup. A root of any other class fails this cast
      // with ClassCastException before tvError is checked.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      return new DialogResendEmailBinding((RelativeLayout) rootView, btnCancel, btnCloseDialog,
          btnSend, dialogBG, dialogLayout, etEmailInput, imgButton, rootLayout, tvError);
    }
    // Example: if etEmailInput is missing, the lookups stop after dialogLayout and the exception
    // names that ID, not the ones after it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
