/*
 * Exposes the views of the dialog_resend_sms layout as typed, non-null fields. Callers get an
 * instance from inflate, which inflates the layout and passes its root to bind, or call bind
 * directly on a root they already have. bind checks nine child IDs one by one and builds the
 * binding only after all are found. Otherwise it throws a NullPointerException naming the first
 * missing ID. rootLayout is not a separate child: it is the root view itself, which getRoot also
 * returns.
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

public final class DialogResendSmsBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. bind stores the same view in rootLayout.
   */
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
  public final EditText etToPhoneNumber;

  @NonNull
  public final ImageView imgButton;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvError;

  /**
   * Private so that callers go through bind, which guarantees every argument is non-null.
   */
  private DialogResendSmsBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCancel,
      @NonNull ImageView btnCloseDialog, @NonNull RelativeLayout btnSend,
      @NonNull RelativeLayout dialogBG, @NonNull RelativeLayout dialogLayout,
      @NonNull EditText etFromPhoneNumber, @NonNull EditText etToPhoneNumber,
      @NonNull ImageView imgButton, @NonNull RelativeLayout rootLayout, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCloseDialog = btnCloseDialog;
    this.btnSend = btnSend;
    this.dialogBG = dialogBG;
    this.dialogLayout = dialogLayout;
    this.etFromPhoneNumber = etFromPhoneNumber;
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
  public static DialogResendSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogResendSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the result is the layout's root even when a parent is
    // given. The parent then only decides the root's layout parameters. Attaching happens on the
    // next lines, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.dialog_resend_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root whether or not it was just added to a parent.
    return bind(root);
  }

  @NonNull
  public static DialogResendSmsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.btnCancel;
      // The assigned type drives the generic cast, so a view found under this ID with an
      // unexpected class throws ClassCastException rather than breaking out.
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
      // Both phone fields are required. Removing either ID from the layout makes bind throw.
      EditText etFromPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etFromPhoneNumber == null) {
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

      // Taken from the root without a lookup. If the root is not a RelativeLayout, this cast
      // throws ClassCastException, and it runs before tvError is checked.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      return new DialogResendSmsBinding((RelativeLayout) rootView, btnCancel, btnCloseDialog,
          btnSend, dialogBG, dialogLayout, etFromPhoneNumber, etToPhoneNumber, imgButton,
          rootLayout, tvError);
    }
    // Example: with btnSend absent, the first two lookups pass, id is R.id.btnSend, and
    // getResourceName turns it into the full package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
