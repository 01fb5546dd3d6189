/*
 * Binds the item_view_parking_registration_header layout: a ConstraintLayout root containing two
 * ConstraintLayouts, editStateLayout and viewStateLayout, and four TextViews. inflate produces the
 * root, and bind looks up the six children in a fixed order, building the binding only if each one
 * is present.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ItemViewParkingRegistrationHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout editStateLayout;

  @NonNull
  public final TextView editTextViewBottom;

  @NonNull
  public final TextView editTextViewTop;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final ConstraintLayout viewStateLayout;

  private ItemViewParkingRegistrationHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout editStateLayout, @NonNull TextView editTextViewBottom,
      @NonNull TextView editTextViewTop, @NonNull TextView textView, @NonNull TextView textView2,
      @NonNull ConstraintLayout viewStateLayout) {
    this.rootView = rootView;
    this.editStateLayout = editStateLayout;
    this.editTextViewBottom = editTextViewBottom;
    this.editTextViewTop = editTextViewTop;
    this.textView = textView;
    this.textView2 = textView2;
    this.viewStateLayout = viewStateLayout;
  }

  /**
   * Returns the ConstraintLayout cast from the view given to bind, the same instance the inflater
   * produced.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewParkingRegistrationHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, only informs the inflater's layout parameters. Attaching is done
   * separately by addView, which needs a non-null parent.
   */
  @NonNull
  public static ItemViewParkingRegistrationHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_parking_registration_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewParkingRegistrationHeaderBinding bind(@NonNull View rootView) {
    // Tracks which ID is being searched for, so that a failed lookup can be reported by name after
    // the labelled block exits.
    int id;
    missingId: {
      id = R.id.editStateLayout;
      ConstraintLayout editStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (editStateLayout == null) {
        break missingId;
      }

      id = R.id.editTextViewBottom;
      TextView editTextViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (editTextViewBottom == null) {
        break missingId;
      }

      id = R.id.editTextViewTop;
      TextView editTextViewTop = ViewBindings.findChildViewById(rootView, id);
      if (editTextViewTop == null) {
        break missingId;
      }

      // Lookups run in this order, so if both textView and viewStateLayout were missing, the
      // message names textView only.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.viewStateLayout;
      ConstraintLayout viewStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewStateLayout == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout happens last, so a wrong root type is noticed
      // only after all six children resolved.
      return new ItemViewParkingRegistrationHeaderBinding((ConstraintLayout) rootView,
          editStateLayout, editTextViewBottom, editTextViewTop, textView, textView2,
          viewStateLayout);
    }
    // The NullPointerException carries the resource name from getResources. For example, the
    // message ends in id/editTextViewTop when that third lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
