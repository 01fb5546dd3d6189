/*
 * Binds the layout activity_my_parking_reg_info: an included action bar wrapped in its own
 * ActionBarLogoAndMoreBinding, a ParkingButton, and seventeen image, text and ConstraintLayout
 * views. The inflate overloads build the tree and hand its root to bind. bind looks the views up
 * by id in field order and throws a NullPointerException naming the first one it cannot find. The
 * root must be a ConstraintLayout because bind casts it. All fields are final, so re-inflated
 * views need a new binding.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;
import com.quabebex.myofer.my_parking.custom_views.ParkingButton;

/**
 * Each public field is non-null after bind returns, so holders may use them without checks.
 */
public final class ActivityMyParkingRegInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding, not a View; the bar's own root is actionBar.getRoot().
   */
  @NonNull
  public final ActionBarLogoAndMoreBinding actionBar;

  @NonNull
  public final ParkingButton btnRegister;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ImageView imgBorderMiddle;

  @NonNull
  public final ImageView imgBorderTop;

  @NonNull
  public final ImageView imgShowInfo;

  @NonNull
  public final ImageView imgTickBottom;

  @NonNull
  public final ImageView imgTickMiddle;

  @NonNull
  public final ConstraintLayout messageLayoutBottom;

  @NonNull
  public final ConstraintLayout messageLayoutMiddle;

  @NonNull
  public final ConstraintLayout messageLayoutTop;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView tvMessageBottom;

  @NonNull
  public final TextView tvMessageMiddle;

  @NonNull
  public final TextView tvShowInfo;

  /**
   * Takes the nested action bar binding rather than its root view, matching the actionBar field.
   */
  private ActivityMyParkingRegInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarLogoAndMoreBinding actionBar, @NonNull ParkingButton btnRegister,
      @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView imageView6,
      @NonNull ImageView imageView9, @NonNull ImageView imgBorderMiddle,
      @NonNull ImageView imgBorderTop, @NonNull ImageView imgShowInfo,
      @NonNull ImageView imgTickBottom, @NonNull ImageView imgTickMiddle,
      @NonNull ConstraintLayout messageLayoutBottom, @NonNull ConstraintLayout messageLayoutMiddle,
      @NonNull ConstraintLayout messageLayoutTop, @NonNull TextView textView12,
      @NonNull TextView textView13, @NonNull TextView textView15, @NonNull TextView tvMessageBottom,
      @NonNull TextView tvMessageMiddle, @NonNull TextView tvShowInfo) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnRegister = btnRegister;
    this.constraintLayout2 = constraintLayout2;
    this.imageView6 = imageView6;
    this.imageView9 = imageView9;
    this.imgBorderMiddle = imgBorderMiddle;
    this.imgBorderTop = imgBorderTop;
    this.imgShowInfo = imgShowInfo;
    this.imgTickBottom = imgTickBottom;
    this.imgTickMiddle = imgTickMiddle;
    this.messageLayoutBottom = messageLayoutBottom;
    this.messageLayoutMiddle = messageLayoutMiddle;
    this.messageLayoutTop = messageLayoutTop;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView15 = textView15;
    this.tvMessageBottom = tvMessageBottom;
    this.tvMessageMiddle = tvMessageMiddle;
    this.tvShowInfo = tvShowInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyParkingRegInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyParkingRegInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when asked, then attaches through addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_my_parking_reg_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyParkingRegInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.actionBar;
      // Fetched as a plain View because only its root is needed to build the nested binding.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Built before any further lookup, so anything the nested bind throws surfaces before
      // btnRegister is checked.
      ActionBarLogoAndMoreBinding binding_actionBar = ActionBarLogoAndMoreBinding.bind(actionBar);

      id = R.id.btnRegister;
      // findChildViewById returns whatever view has this id. If that view is not a ParkingButton,
      // this assignment throws ClassCastException rather than taking the missing-view path.
      ParkingButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      // Views of every type use the same lookup, so each id needs only to exist somewhere below
      // the root, not directly under it.
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.imgBorderMiddle;
      ImageView imgBorderMiddle = ViewBindings.findChildViewById(rootView, id);
      if (imgBorderMiddle == null) {
        break missingId;
      }

      id = R.id.imgBorderTop;
      ImageView imgBorderTop = ViewBindings.findChildViewById(rootView, id);
      if (imgBorderTop == null) {
        break missingId;
      }

      id = R.id.imgShowInfo;
      ImageView imgShowInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgShowInfo == null) {
        break missingId;
      }

      id = R.id.imgTickBottom;
      ImageView imgTickBottom = ViewBindings.findChildViewById(rootView, id);
      if (imgTickBottom == null) {
        break missingId;
      }

      id = R.id.imgTickMiddle;
      ImageView imgTickMiddle = ViewBindings.findChildViewById(rootView, id);
      if (imgTickMiddle == null) {
        break missingId;
      }

      id = R.id.messageLayoutBottom;
      ConstraintLayout messageLayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutBottom == null) {
        break missingId;
      }

      id = R.id.messageLayoutMiddle;
      ConstraintLayout messageLayoutMiddle = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutMiddle == null) {
        break missingId;
      }

      id = R.id.messageLayoutTop;
      ConstraintLayout messageLayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutTop == null) {
        break missingId;
      }

      // If textView12 is absent, the thirteen earlier lookups, the action bar included, succeed,
      // and id ends as R.id.textView12 for the message.
      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.tvMessageBottom;
      TextView tvMessageBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageBottom == null) {
        break missingId;
      }

      id = R.id.tvMessageMiddle;
      TextView tvMessageMiddle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageMiddle == null) {
        break missingId;
      }

      id = R.id.tvShowInfo;
      TextView tvShowInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvShowInfo == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw bar view. The cast requires a ConstraintLayout root
      // and throws ClassCastException otherwise.
      return new ActivityMyParkingRegInfoBinding((ConstraintLayout) rootView, binding_actionBar,
          btnRegister, constraintLayout2, imageView6, imageView9, imgBorderMiddle, imgBorderTop,
          imgShowInfo, imgTickBottom, imgTickMiddle, messageLayoutBottom, messageLayoutMiddle,
          messageLayoutTop, textView12, textView13, textView15, tvMessageBottom, tvMessageMiddle,
          tvShowInfo);
    }
    // Reached only after a break. getResourceName turns the failed id into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
