/*
 * Holds typed references to each required view of the dialog_choose_day layout: a RelativeLayout
 * root, close and OK controls, a YanivDatePicker, two images and a validation-error text. Callers
 * get an instance from inflate, which builds the layout and passes its root to bind, or by calling
 * bind on a root they already have. The private constructor is reached only from bind. bind either
 * returns a binding with every field filled or throws, so no public field is ever null on a live
 * instance.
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

public final class DialogChooseDayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCloseDialog;

  @NonNull
  public final RelativeLayout btnOK;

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
   * Private, so an instance exists only after bind has found every view; it only stores the
   * references it is given.
   */
  private DialogChooseDayBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnCloseDialog, @NonNull RelativeLayout btnOK,
      @NonNull YanivDatePicker datePicker, @NonNull RelativeLayout dialogBG,
      @NonNull RelativeLayout dialogLayout, @NonNull ImageView img, @NonNull ImageView imgButton,
      @NonNull TextView tvValidationError) {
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
    return rootView;
  }

  @NonNull
  public static DialogChooseDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes from XML are dropped because there is
    // no container to build LayoutParams for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so inflate returns the layout root and not the
    // parent, while a non-null parent still supplies the root's LayoutParams. If attachToParent is
    // true, parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_choose_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseDayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each search, so on break it names the view that failed. The checks run in
    // field order, so if both datePicker and img are missing, the error names datePicker.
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

      // Reached only when all eight lookups succeed. The cast throws ClassCastException if the
      // root handed to bind is not a RelativeLayout.
      return new DialogChooseDayBinding((RelativeLayout) rootView, btnCloseDialog, btnOK, datePicker,
          dialogBG, dialogLayout, img, imgButton, tvValidationError);
    }
    // getResourceName returns the full package:type/entry form, so the message ends in something
    // like "package:id/btnOK" rather than the bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
