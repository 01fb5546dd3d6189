/*
 * Binds the parking history row layout, rooted in a ConstraintLayout, to typed references. These
 * cover five texts (amount, date, time, licence plate, mall name), a download area, an image, two
 * linear containers and a plain view. inflate builds R.layout.item_parking_history and passes the
 * root to bind. bind resolves ten children by id in declaration order and builds the object only
 * when all are present; otherwise it throws a NullPointerException naming the first absent id.
 * Callers may also call bind directly on an existing tree, such as a recycled row.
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

public final class ItemParkingHistoryBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final LinearLayout downloadLayout;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final TextView licenseplateTextView;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final TextView mallNameTextView;

  @NonNull
  public final TextView timeTextView;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup; only its presence is
   * checked.
   */
  @NonNull
  public final View view;

  /**
   * Private, so the only route to an instance is bind, which supplies ten views already found in
   * the tree.
   */
  private ItemParkingHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountTextView, @NonNull TextView dateTextView,
      @NonNull LinearLayout downloadLayout, @NonNull ImageView imageView7,
      @NonNull TextView licenseplateTextView, @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayout linearLayout4, @NonNull TextView mallNameTextView,
      @NonNull TextView timeTextView, @NonNull View view) {
    this.rootView = rootView;
    this.amountTextView = amountTextView;
    this.dateTextView = dateTextView;
    this.downloadLayout = downloadLayout;
    this.imageView7 = imageView7;
    this.licenseplateTextView = licenseplateTextView;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.mallNameTextView = mallNameTextView;
    this.timeTextView = timeTextView;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParkingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no container layout params at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParkingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from it while returning the
    // layout root, which bind needs. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_parking_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParkingHistoryBinding bind(@NonNull View rootView) {
    int id;
    // The lookups share one id variable set before each call. A failed lookup breaks to the error
    // path with id naming that view; for example, an absent timeTextView is reported after the
    // first eight succeed.
    missingId: {
      id = R.id.amountTextView;
      TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.downloadLayout;
      LinearLayout downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      // Declared as ImageView; a view of another class under this id fails the generic lookup's
      // assignment with ClassCastException rather than returning null.
      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.licenseplateTextView;
      TextView licenseplateTextView = ViewBindings.findChildViewById(rootView, id);
      if (licenseplateTextView == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.mallNameTextView;
      TextView mallNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (mallNameTextView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast runs only after all ten lookups succeed, so a root of another type fails here
      // with ClassCastException.
      return new ItemParkingHistoryBinding((ConstraintLayout) rootView, amountTextView,
          dateTextView, downloadLayout, imageView7, licenseplateTextView, linearLayout3,
          linearLayout4, mallNameTextView, timeTextView, view);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // as the view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
