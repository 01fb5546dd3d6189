/*
 * Holds typed references to the views of the activity_customer_support layout so callers can reach
 * them without repeated id lookups. inflate builds the view tree from the layout resource and
 * hands its root to bind, which finds each required child by id and passes them all to the private
 * constructor. Every field is final and set once, so an instance stays tied to the one tree it was
 * bound to.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ActivityCustomerSupportBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot; bind stores the same object in rootLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnMail;

  @NonNull
  public final ImageView btnPhone;

  @NonNull
  public final ImageView btnWhatsapp;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final RelativeLayout rootLayout;

  private ActivityCustomerSupportBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnClose, @NonNull ImageView btnMail, @NonNull ImageView btnPhone,
      @NonNull ImageView btnWhatsapp, @NonNull LinearLayout layoutButtons,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnMail = btnMail;
    this.btnPhone = btnPhone;
    this.btnWhatsapp = btnWhatsapp;
    this.layoutButtons = layoutButtons;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, and the root is then added by hand.
   * Passing parent still lets the inflater build layout params for the root. When attachToParent
   * is true, parent must be non-null or addView throws.
   */
  @NonNull
  public static ActivityCustomerSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_customer_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerSupportBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnMail;
      ImageView btnMail = ViewBindings.findChildViewById(rootView, id);
      if (btnMail == null) {
        break missingId;
      }

      id = R.id.btnPhone;
      ImageView btnPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnPhone == null) {
        break missingId;
      }

      id = R.id.btnWhatsapp;
      ImageView btnWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsapp == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      // rootLayout is not looked up: it is the root view cast to RelativeLayout, so it and
      // rootView refer to the same object. A root of any other class throws ClassCastException
      // here.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new ActivityCustomerSupportBinding((RelativeLayout) rootView, btnClose, btnMail,
          btnPhone, btnWhatsapp, layoutButtons, rootLayout);
    }
    // Resources.getResourceName turns the numeric id of the first missing view into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
