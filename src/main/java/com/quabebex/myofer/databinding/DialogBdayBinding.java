/*
 * Binds the dialog_bday layout, whose RelativeLayout root must contain eight children: a custom
 * date picker view, two image views besides the close image, two relative layouts besides btnOK,
 * and a validation text view. inflate builds the tree and passes it to bind, which resolves all
 * eight by id. bind returns an instance only when every lookup succeeds, and otherwise throws
 * naming the first missing id. Fields are final and set once.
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
import com.quabebex.myofer.custom_views.YanivDatePicker;

public final class DialogBdayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCloseDialog;

  @NonNull
  public final RelativeLayout btnOK;

  /**
   * Typed as the project's own date picker class, so the view at this id must be that class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final YanivDatePicker datePicker;

  @NonNull
  public final RelativeLayout dialogBG;

  @NonNull
  public final RelativeLayout dialogLayout;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgButton;

  @NonNull
  public final TextView tvValidationError;

  /**
   * Private; bind calls it only once all eight lookups have returned non-null views.
   */
  private DialogBdayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnCloseDialog,
      @NonNull RelativeLayout btnOK, @NonNull YanivDatePicker datePicker,
      @NonNull RelativeLayout dialogBG, @NonNull RelativeLayout dialogLayout,
      @NonNull ImageView img, @NonNull ImageView imgButton, @NonNull TextView tvValidationError) {
    this.rootView = rootView;
    this.btnCloseDialog = btnCloseDialog;
    this.btnOK = btnOK;
    this.datePicker = datePicker;
    this.dialogBG = dialogBG;
    this.dialogLayout = dialogLayout;
    this.img = img;
    this.imgButton = imgButton;
    this.tvValidationError = tvValidationError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the outermost view; the one-argument inflate leaves it unattached.
    return rootView;
  }

  @NonNull
  public static DialogBdayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred, so parent only shapes layout params here.
    View root = inflater.inflate(R.layout.dialog_bday, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBdayBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A null lookup breaks out with id holding that entry; the order decides which id is reported,
    // so a tree lacking both datePicker and tvValidationError reports datePicker.
    missingId: {
      id = R.id.btnCloseDialog;
      ImageView btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.btnOK;
      RelativeLayout btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.datePicker;
      // findChildViewById returns null when no descendant carries this id; a different view class
      // at the id throws ClassCastException here instead.
      YanivDatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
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

      id = R.id.imgButton;
      ImageView imgButton = ViewBindings.findChildViewById(rootView, id);
      if (imgButton == null) {
        break missingId;
      }

      id = R.id.tvValidationError;
      TextView tvValidationError = ViewBindings.findChildViewById(rootView, id);
      if (tvValidationError == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout, or the cast throws after all the lookups have
      // succeeded.
      return new DialogBdayBinding((RelativeLayout) rootView, btnCloseDialog, btnOK, datePicker,
          dialogBG, dialogLayout, img, imgButton, tvValidationError);
    }
    // Only a break leads here; the message carries the full resource name of the first absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
