/*
 * Gives typed access to the activity_choose_gift_card_pickup_location layout, including an
 * included action bar that is wrapped in its own ActionBarOnlyLogoBinding. Both inflate overloads
 * create the layout and pass its root to bind. bind finds each child by id in order, binds the
 * action bar container as soon as it is found, and throws a NullPointerException naming the first
 * missing id. Otherwise it returns one holder over the RelativeLayout root.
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

public final class ActivityChooseGiftCardPickupLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding rather than a view, so the action bar's own children are reached through this
   * object.
   */
  @NonNull
  public final ActionBarOnlyLogoBinding actionBar;

  @NonNull
  public final RelativeLayout btnChangeMall;

  @NonNull
  public final RelativeLayout btnContinue;

  @NonNull
  public final EditText etMail;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final ImageView imgBag;

  @NonNull
  public final ImageView imgButton;

  @NonNull
  public final TextView tvMallName;

  @NonNull
  public final TextView tvPickupDetails;

  @NonNull
  public final TextView tvPickupTitle;

  /**
   * Private, and bind calls it only after every lookup, nested binding included, has succeeded.
   */
  private ActivityChooseGiftCardPickupLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarOnlyLogoBinding actionBar, @NonNull RelativeLayout btnChangeMall,
      @NonNull RelativeLayout btnContinue, @NonNull EditText etMail,
      @NonNull EditText etPhoneNumber, @NonNull ImageView imgBag, @NonNull ImageView imgButton,
      @NonNull TextView tvMallName, @NonNull TextView tvPickupDetails,
      @NonNull TextView tvPickupTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnChangeMall = btnChangeMall;
    this.btnContinue = btnContinue;
    this.etMail = etMail;
    this.etPhoneNumber = etPhoneNumber;
    this.imgBag = imgBag;
    this.imgButton = imgButton;
    this.tvMallName = tvMallName;
    this.tvPickupDetails = tvPickupDetails;
    this.tvPickupTitle = tvPickupTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseGiftCardPickupLocationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Creates the layout with no parent and leaves attaching getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseGiftCardPickupLocationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root can be attached by the branch below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_choose_gift_card_pickup_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseGiftCardPickupLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The included layout is located as a plain View under this id, and its inner views are
      // looked up by ActionBarOnlyLogoBinding.bind, not here.
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Runs only after the null check above, so a missing action bar is reported under its own id
      // and never reaches the nested bind.
      ActionBarOnlyLogoBinding binding_actionBar = ActionBarOnlyLogoBinding.bind(actionBar);

      id = R.id.btnChangeMall;
      RelativeLayout btnChangeMall = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeMall == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      RelativeLayout btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.etMail;
      EditText etMail = ViewBindings.findChildViewById(rootView, id);
      if (etMail == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.imgBag;
      ImageView imgBag = ViewBindings.findChildViewById(rootView, id);
      if (imgBag == null) {
        break missingId;
      }

      id = R.id.imgButton;
      ImageView imgButton = ViewBindings.findChildViewById(rootView, id);
      if (imgButton == null) {
        break missingId;
      }

      id = R.id.tvMallName;
      TextView tvMallName = ViewBindings.findChildViewById(rootView, id);
      if (tvMallName == null) {
        break missingId;
      }

      id = R.id.tvPickupDetails;
      TextView tvPickupDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupDetails == null) {
        break missingId;
      }

      id = R.id.tvPickupTitle;
      TextView tvPickupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException. The nested
      // binding is stored in place of the action bar view.
      return new ActivityChooseGiftCardPickupLocationBinding((RelativeLayout) rootView,
          binding_actionBar, btnChangeMall, btnContinue, etMail, etPhoneNumber, imgBag, imgButton,
          tvMallName, tvPickupDetails, tvPickupTitle);
    }
    // id still holds the first failed lookup, for example R.id.etMail if only that field is
    // absent, and getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
