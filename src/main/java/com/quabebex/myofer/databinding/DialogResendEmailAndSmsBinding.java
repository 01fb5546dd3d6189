/*
 * Binds the views of the dialog_resend_email_and_sms layout to typed fields so callers can reach
 * them without their own lookups. Both inflate overloads inflate the layout and hand its root to
 * bind. bind looks up ten child views by ID in a fixed order and builds the object through the
 * private constructor, so every instance comes from bind. A child that cannot be found stops the
 * build with a NullPointerException naming its ID, so a returned binding never holds a null field.
 * The root view is kept twice: privately for getRoot and publicly as rootLayout.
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

public final class DialogResendEmailAndSmsBinding implements ViewBinding {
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
  public final EditText etFromPhoneNumber;

  @NonNull
  public final EditText etToEmail;

  @NonNull
  public final EditText etToPhoneNumber;

  @NonNull
  public final ImageView imgButton;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvError;

  /**
   * Private, so the only way to get an instance is bind, and only after every lookup has
   * succeeded.
   */
  private DialogResendEmailAndSmsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnCancel, @NonNull ImageView btnCloseDialog,
      @NonNull RelativeLayout btnSend, @NonNull RelativeLayout dialogBG,
      @NonNull RelativeLayout dialogLayout, @NonNull EditText etFromPhoneNumber,
      @NonNull EditText etToEmail, @NonNull EditText etToPhoneNumber, @NonNull ImageView imgButton,
      @NonNull RelativeLayout rootLayout, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCloseDialog = btnCloseDialog;
    this.btnSend = btnSend;
    this.dialogBG = dialogBG;
    this.dialogLayout = dialogLayout;
    this.etFromPhoneNumber = etFromPhoneNumber;
    this.etToEmail = etToEmail;
    this.etToPhoneNumber = etToPhoneNumber;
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
  public static DialogResendEmailAndSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogResendEmailAndSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With a parent it only supplies layout parameters,
    // so the call returns the layout's own root rather than the parent, and that root is what bind
    // needs. When attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.dialog_resend_email_and_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResendEmailAndSmsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.btnCancel;
      // The lookup is generic and takes the type of the variable it is assigned to. A view with
      // this ID but another class fails the cast here instead of reaching the missing-view error.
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

      id = R.id.etFromPhoneNumber;
      EditText etFromPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etFromPhoneNumber == null) {
        break missingId;
      }

      id = R.id.etToEmail;
      EditText etToEmail = ViewBindings.findChildViewById(rootView, id);
      if (etToEmail == null) {
        break missingId;
      }

      id = R.id.etToPhoneNumber;
      EditText etToPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etToPhoneNumber == null) {
        break missingId;
      }

      id = R.id.imgButton;
      ImageView imgButton = ViewBindings.findChildViewById(rootView, id);
      if (imgButton == null) {
        break missingId;
      }

      // Not looked up: the root itself serves as rootLayout. The cast throws ClassCastException if
      // the root is not a RelativeLayout, and it runs before the tvError check.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      return new DialogResendEmailAndSmsBinding((RelativeLayout) rootView, btnCancel,
          btnCloseDialog, btnSend, dialogBG, dialogLayout, etFromPhoneNumber, etToEmail,
          etToPhoneNumber, imgButton, rootLayout, tvError);
    }
    // Example: if only tvError is absent, the first nine lookups pass and id still holds
    // R.id.tvError. The message then ends with the full resource name, such as
    // com.quabebex.myofer:id/tvError.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
