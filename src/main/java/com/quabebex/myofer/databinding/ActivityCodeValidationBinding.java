/*
 * Turns the code-validation screen layout into typed view references. inflate builds the tree from
 * R.layout.activity_code_validation and passes its root to bind. bind looks up seventeen child
 * views by id and only then calls the private constructor. Callers may also pass a tree inflated
 * elsewhere straight to bind. Because no instance exists unless every lookup succeeded, each
 * public field can be used without a null check.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ActivityCodeValidationBinding implements ViewBinding {
  /**
   * Root of the bound tree, which is the exact view given to bind, narrowed to RelativeLayout by
   * the cast there.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btn0 to btn9 are ten separate TextViews, each found under its own id, and are final, so they
   * always point at the views bind found.
   */
  @NonNull
  public final TextView btn0;

  @NonNull
  public final TextView btn1;

  @NonNull
  public final TextView btn2;

  @NonNull
  public final TextView btn3;

  @NonNull
  public final TextView btn4;

  @NonNull
  public final TextView btn5;

  @NonNull
  public final TextView btn6;

  @NonNull
  public final TextView btn7;

  @NonNull
  public final TextView btn8;

  @NonNull
  public final TextView btn9;

  /**
   * btnSend and btnX are RelativeLayout containers, not TextViews, so text can't be set on them
   * directly, unlike btnSendAgain.
   */
  @NonNull
  public final RelativeLayout btnSend;

  @NonNull
  public final TextView btnSendAgain;

  @NonNull
  public final RelativeLayout btnX;

  @NonNull
  public final LinearLayout layoutFooter;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvPhoneNumber;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after all
   * seventeen lookups returned non-null.
   */
  private ActivityCodeValidationBinding(@NonNull RelativeLayout rootView, @NonNull TextView btn0,
      @NonNull TextView btn1, @NonNull TextView btn2, @NonNull TextView btn3,
      @NonNull TextView btn4, @NonNull TextView btn5, @NonNull TextView btn6,
      @NonNull TextView btn7, @NonNull TextView btn8, @NonNull TextView btn9,
      @NonNull RelativeLayout btnSend, @NonNull TextView btnSendAgain,
      @NonNull RelativeLayout btnX, @NonNull LinearLayout layoutFooter,
      @NonNull LinearLayout layoutHeader, @NonNull TextView tvCode,
      @NonNull TextView tvPhoneNumber) {
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnSend = btnSend;
    this.btnSendAgain = btnSendAgain;
    this.btnX = btnX;
    this.layoutFooter = layoutFooter;
    this.layoutHeader = layoutHeader;
    this.tvCode = tvCode;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  /**
   * Returns the same root the constructor stored, typed as RelativeLayout rather than the plain
   * View the ViewBinding interface declares.
   */
  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent.
   */
  @NonNull
  public static ActivityCodeValidationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCodeValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root; with attach true
    // LayoutInflater would return the parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_code_validation, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCodeValidationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id it is about to search for, so a break leaves id naming the failed
    // view; if btn3 is missing, btn0 to btn2 succeed, id holds R.id.btn3 and btn4 onward are never
    // searched.
    missingId: {
      id = R.id.btn0;
      TextView btn0 = ViewBindings.findChildViewById(rootView, id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn1;
      TextView btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      TextView btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      TextView btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      TextView btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn5;
      TextView btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn6;
      TextView btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn7;
      TextView btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn8;
      TextView btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn9;
      TextView btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.btnSend;
      RelativeLayout btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnSendAgain;
      TextView btnSendAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnSendAgain == null) {
        break missingId;
      }

      id = R.id.btnX;
      RelativeLayout btnX = ViewBindings.findChildViewById(rootView, id);
      if (btnX == null) {
        break missingId;
      }

      id = R.id.layoutFooter;
      LinearLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      // rootView must really be a RelativeLayout, or this cast throws ClassCastException even
      // after every child was found.
      return new ActivityCodeValidationBinding((RelativeLayout) rootView, btn0, btn1, btn2, btn3,
          btn4, btn5, btn6, btn7, btn8, btn9, btnSend, btnSendAgain, btnX, layoutFooter,
          layoutHeader, tvCode, tvPhoneNumber);
    }
    // getResourceName turns the int id into its full package:type/entry name, such as one ending
    // in id/tvCode, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means no partial binding ever reaches a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
