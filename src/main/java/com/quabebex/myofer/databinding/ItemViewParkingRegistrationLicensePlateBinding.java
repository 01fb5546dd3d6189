/*
 * Binds the item_view_parking_registration_license_plate layout, a ConstraintLayout root with ten
 * required descendants: four ImageViews, edit-state and view-state LinearLayout containers, two
 * ParkingEditText car-number fields and two TextViews. The two inflate overloads create the tree
 * and hand it to bind. bind resolves the descendants one by one and throws at the first absent ID;
 * the private constructor runs only after all ten are found.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;
import com.quabebex.myofer.my_parking.custom_views.ParkingEditText;

public final class ItemViewParkingRegistrationLicensePlateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelImageView;

  @NonNull
  public final ImageView deleteImageView;

  @NonNull
  public final ImageView editImageView;

  @NonNull
  public final ParkingEditText editStateCarNumberParkingEditText;

  @NonNull
  public final LinearLayout editStateContainerLayout;

  @NonNull
  public final ImageView saveImageView;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final ParkingEditText viewStateCarNumberParkingEditText;

  @NonNull
  public final TextView viewStateCardNumberTextView;

  @NonNull
  public final LinearLayout viewStateContainerLayout;

  /**
   * Only bind calls this, passing views it has already checked, so no argument is null here.
   */
  private ItemViewParkingRegistrationLicensePlateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelImageView, @NonNull ImageView deleteImageView,
      @NonNull ImageView editImageView,
      @NonNull ParkingEditText editStateCarNumberParkingEditText,
      @NonNull LinearLayout editStateContainerLayout, @NonNull ImageView saveImageView,
      @NonNull TextView textView4, @NonNull ParkingEditText viewStateCarNumberParkingEditText,
      @NonNull TextView viewStateCardNumberTextView,
      @NonNull LinearLayout viewStateContainerLayout) {
    this.rootView = rootView;
    this.cancelImageView = cancelImageView;
    this.deleteImageView = deleteImageView;
    this.editImageView = editImageView;
    this.editStateCarNumberParkingEditText = editStateCarNumberParkingEditText;
    this.editStateContainerLayout = editStateContainerLayout;
    this.saveImageView = saveImageView;
    this.textView4 = textView4;
    this.viewStateCarNumberParkingEditText = viewStateCarNumberParkingEditText;
    this.viewStateCardNumberTextView = viewStateCardNumberTextView;
    this.viewStateContainerLayout = viewStateContainerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's XML layout_ attributes are not applied; use the
   * three-argument form when a container is known.
   */
  @NonNull
  public static ItemViewParkingRegistrationLicensePlateBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is not passed to the inflater, which always gets false. The manual addView
   * gives the same effect but requires parent to be non-null when the flag is set.
   */
  @NonNull
  public static ItemViewParkingRegistrationLicensePlateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_parking_registration_license_plate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewParkingRegistrationLicensePlateBinding bind(@NonNull View rootView) {
    // Set before every lookup, so that a break leaves the ID of the first missing view, in the
    // order below.
    int id;
    missingId: {
      // R.id constants are shared across the app's layouts, so this same ID appears in other
      // bindings. The search is scoped to rootView's descendants, so only a view inside this tree
      // can match.
      id = R.id.cancelImageView;
      ImageView cancelImageView = ViewBindings.findChildViewById(rootView, id);
      if (cancelImageView == null) {
        break missingId;
      }

      id = R.id.deleteImageView;
      ImageView deleteImageView = ViewBindings.findChildViewById(rootView, id);
      if (deleteImageView == null) {
        break missingId;
      }

      id = R.id.editImageView;
      ImageView editImageView = ViewBindings.findChildViewById(rootView, id);
      if (editImageView == null) {
        break missingId;
      }

      id = R.id.editStateCarNumberParkingEditText;
      ParkingEditText editStateCarNumberParkingEditText = ViewBindings.findChildViewById(rootView, id);
      if (editStateCarNumberParkingEditText == null) {
        break missingId;
      }

      id = R.id.editStateContainerLayout;
      LinearLayout editStateContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (editStateContainerLayout == null) {
        break missingId;
      }

      id = R.id.saveImageView;
      ImageView saveImageView = ViewBindings.findChildViewById(rootView, id);
      if (saveImageView == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // Assignment to ParkingEditText adds a checked cast, so a view with this ID but of another
      // type throws ClassCastException instead of breaking out.
      id = R.id.viewStateCarNumberParkingEditText;
      ParkingEditText viewStateCarNumberParkingEditText = ViewBindings.findChildViewById(rootView, id);
      if (viewStateCarNumberParkingEditText == null) {
        break missingId;
      }

      id = R.id.viewStateCardNumberTextView;
      TextView viewStateCardNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewStateCardNumberTextView == null) {
        break missingId;
      }

      id = R.id.viewStateContainerLayout;
      LinearLayout viewStateContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewStateContainerLayout == null) {
        break missingId;
      }

      // Only reached when all ten variables are non-null.
      return new ItemViewParkingRegistrationLicensePlateBinding((ConstraintLayout) rootView,
          cancelImageView, deleteImageView, editImageView, editStateCarNumberParkingEditText,
          editStateContainerLayout, saveImageView, textView4, viewStateCarNumberParkingEditText,
          viewStateCardNumberTextView, viewStateContainerLayout);
    }
    // For example, if saveImageView is absent, the first five lookups succeed, id is
    // R.id.saveImageView, and the message ends with its resource name in package:id/saveImageView
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
