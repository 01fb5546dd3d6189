/*
 * Binds the dialog_choose_hour layout to typed fields: a RelativeLayout root, close and OK
 * controls, two images, a NumberPicker and a validation-error text. The two inflate overloads
 * build the layout and delegate to bind. bind resolves each child by id and returns a complete
 * binding, or throws naming the first view it could not find. Because the constructor is private
 * and called only from bind, every public field is non-null once a binding exists.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class DialogChooseHourBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCloseDialog;

  @NonNull
  public final RelativeLayout btnOK;

  @NonNull
  public final RelativeLayout dialogBG;

  @NonNull
  public final RelativeLayout dialogLayout;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgButton;

  @NonNull
  public final NumberPicker numberPicker;

  @NonNull
  public final TextView tvValidationError;

  /**
   * Only bind calls this, after confirming all eight children exist, so no argument is null here.
   */
  private DialogChooseHourBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnCloseDialog, @NonNull RelativeLayout btnOK,
      @NonNull RelativeLayout dialogBG, @NonNull RelativeLayout dialogLayout,
      @NonNull ImageView img, @NonNull ImageView imgButton, @NonNull NumberPicker numberPicker,
      @NonNull TextView tvValidationError) {
    this.rootView = rootView;
    this.btnCloseDialog = btnCloseDialog;
    this.btnOK = btnOK;
    this.dialogBG = dialogBG;
    this.dialogLayout = dialogLayout;
    this.img = img;
    this.imgButton = imgButton;
    this.numberPicker = numberPicker;
    this.tvValidationError = tvValidationError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseHourBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes in the XML have no container to resolve
    // against and are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseHourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so the return value is the new root and
    // not the parent, which is what bind needs. A true attachToParent with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_choose_hour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseHourBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups follow the field order, and id always holds the id of the lookup in progress. For
    // example, with numberPicker absent, the block exits while id equals R.id.numberPicker, even
    // if tvValidationError is also absent.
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

      id = R.id.numberPicker;
      NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      id = R.id.tvValidationError;
      TextView tvValidationError = ViewBindings.findChildViewById(rootView, id);
      if (tvValidationError == null) {
        break missingId;
      }

      // Only reached when no lookup failed. The root itself is cast rather than looked up, so a
      // root of another type throws ClassCastException here.
      return new DialogChooseHourBinding((RelativeLayout) rootView, btnCloseDialog, btnOK, dialogBG,
          dialogLayout, img, imgButton, numberPicker, tvValidationError);
    }
    // Turns the numeric id into its resource name, such as the id/numberPicker entry with its
    // package prefix, so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
