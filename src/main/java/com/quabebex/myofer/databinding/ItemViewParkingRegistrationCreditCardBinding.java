/*
 * Binds the item_view_parking_registration_credit_card layout, a ConstraintLayout root with
 * fourteen required descendants: four ImageViews, two LinearLayout containers (edit-state and
 * view-state), six ParkingEditText fields and two TextViews. Both inflate overloads build the view
 * tree and delegate to bind. bind resolves each descendant by ID, throws on the first one absent,
 * and only then calls the private constructor. Callers reach the views through the public final
 * fields and the root through getRoot.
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

public final class ItemViewParkingRegistrationCreditCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelImageView;

  @NonNull
  public final ImageView deleteImageView;

  @NonNull
  public final ImageView editImageView;

  /**
   * The edit-state and view-state card numbers are two distinct ParkingEditText views found under
   * different IDs, so they are never the same object.
   */
  @NonNull
  public final ParkingEditText editStateCardNumberParkingEditText;

  @NonNull
  public final LinearLayout editStateContainerLayout;

  @NonNull
  public final ParkingEditText editStateCvvParkingEditText;

  @NonNull
  public final ParkingEditText editStateIdentityNumberParkingEditText;

  @NonNull
  public final ParkingEditText editStateMonthParkingEditText;

  @NonNull
  public final ParkingEditText editStateYearParkingEditText;

  @NonNull
  public final ImageView saveImageView;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final ParkingEditText viewStateCardNumberParkingEditText;

  @NonNull
  public final TextView viewStateCardNumberTextView;

  @NonNull
  public final LinearLayout viewStateContainerLayout;

  private ItemViewParkingRegistrationCreditCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelImageView, @NonNull ImageView deleteImageView,
      @NonNull ImageView editImageView, @NonNull ParkingEditText editStateCardNumberParkingEditText,
      @NonNull LinearLayout editStateContainerLayout,
      @NonNull ParkingEditText editStateCvvParkingEditText,
      @NonNull ParkingEditText editStateIdentityNumberParkingEditText,
      @NonNull ParkingEditText editStateMonthParkingEditText,
      @NonNull ParkingEditText editStateYearParkingEditText, @NonNull ImageView saveImageView,
      @NonNull TextView textView4, @NonNull ParkingEditText viewStateCardNumberParkingEditText,
      @NonNull TextView viewStateCardNumberTextView,
      @NonNull LinearLayout viewStateContainerLayout) {
    this.rootView = rootView;
    this.cancelImageView = cancelImageView;
    this.deleteImageView = deleteImageView;
    this.editImageView = editImageView;
    this.editStateCardNumberParkingEditText = editStateCardNumberParkingEditText;
    this.editStateContainerLayout = editStateContainerLayout;
    this.editStateCvvParkingEditText = editStateCvvParkingEditText;
    this.editStateIdentityNumberParkingEditText = editStateIdentityNumberParkingEditText;
    this.editStateMonthParkingEditText = editStateMonthParkingEditText;
    this.editStateYearParkingEditText = editStateYearParkingEditText;
    this.saveImageView = saveImageView;
    this.textView4 = textView4;
    this.viewStateCardNumberParkingEditText = viewStateCardNumberParkingEditText;
    this.viewStateCardNumberTextView = viewStateCardNumberTextView;
    this.viewStateContainerLayout = viewStateContainerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout parameters from, so the
   * root's layout_ attributes from the XML are dropped.
   */
  @NonNull
  public static ItemViewParkingRegistrationCreditCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attach set to false lets the inflater build layout parameters for that
   * parent without adding the view. The optional addView then attaches it, and throws
   * NullPointerException if attachToParent is true while parent is null.
   */
  @NonNull
  public static ItemViewParkingRegistrationCreditCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_parking_registration_credit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewParkingRegistrationCreditCardBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. When a lookup returns null, the break leaves this
    // block with id still set to that ID, which the code after the block turns into a readable
    // name.
    int id;
    missingId: {
      id = R.id.cancelImageView;
      // The result type is inferred from the variable, so a view with this ID but of another class
      // fails with ClassCastException rather than returning null.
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

      // ParkingEditText is a custom view class; the layout must declare this ID on that class or a
      // subclass for the implicit cast to succeed.
      id = R.id.editStateCardNumberParkingEditText;
      ParkingEditText editStateCardNumberParkingEditText = ViewBindings.findChildViewById(rootView, id);
      if (editStateCardNumberParkingEditText == null) {
        break missingId;
      }

      id = R.id.editStateContainerLayout;
      LinearLayout editStateContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (editStateContainerLayout == null) {
        break missingId;
      }

      id = R.id.editStateCvvParkingEditText;
      ParkingEditText editStateCvvParkingEditText = ViewBindings.findChildViewById(rootView, id);
      if (editStateCvvParkingEditText == null) {
        break missingId;
      }

      id = R.id.editStateIdentityNumberParkingEditText;
      ParkingEditText editStateIdentityNumberParkingEditText = ViewBindings.findChildViewById(rootView, id);
      if (editStateIdentityNumberParkingEditText == null) {
        break missingId;
      }

      id = R.id.editStateMonthParkingEditText;
      ParkingEditText editStateMonthParkingEditText = ViewBindings.findChildViewById(rootView, id);
      if (editStateMonthParkingEditText == null) {
        break missingId;
      }

      id = R.id.editStateYearParkingEditText;
      ParkingEditText editStateYearParkingEditText = ViewBindings.findChildViewById(rootView, id);
      if (editStateYearParkingEditText == null) {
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

      id = R.id.viewStateCardNumberParkingEditText;
      ParkingEditText viewStateCardNumberParkingEditText = ViewBindings.findChildViewById(rootView, id);
      if (viewStateCardNumberParkingEditText == null) {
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

      // Reached only when all fourteen lookups succeeded. The root is cast without a check, so a
      // root that is not a ConstraintLayout throws ClassCastException here.
      return new ItemViewParkingRegistrationCreditCardBinding((ConstraintLayout) rootView,
          cancelImageView, deleteImageView, editImageView, editStateCardNumberParkingEditText,
          editStateContainerLayout, editStateCvvParkingEditText,
          editStateIdentityNumberParkingEditText, editStateMonthParkingEditText,
          editStateYearParkingEditText, saveImageView, textView4,
          viewStateCardNumberParkingEditText, viewStateCardNumberTextView, viewStateContainerLayout);
    }
    // getResourceName yields a package:type/entry string. For example, if saveImageView is
    // missing, the first nine lookups pass and the message ends in id/saveImageView. The exception
    // type is NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
