/*
 * Gives typed access to the shipping address form views, whose root is a LinearLayout. inflate
 * inflates R.layout.shipping_details and hands the root to bind. bind looks up nine views by id in
 * a fixed order: btnSaveAddress, then the six EditText fields, then layoutSaveAddress and
 * lblSaveAddress. It builds the binding only if every one is found. The first missing id stops the
 * search and is reported by name in a NullPointerException.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ShippingDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnSaveAddress;

  @NonNull
  public final EditText etApartment;

  @NonNull
  public final EditText etCity;

  @NonNull
  public final EditText etEntrance;

  @NonNull
  public final EditText etHouseNumber;

  @NonNull
  public final EditText etStreet;

  @NonNull
  public final EditText etZipcode;

  @NonNull
  public final RelativeLayout layoutSaveAddress;

  @NonNull
  public final TextView lblSaveAddress;

  /**
   * Private, so every instance comes from bind with all nine views already found.
   */
  private ShippingDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnSaveAddress,
      @NonNull EditText etApartment, @NonNull EditText etCity, @NonNull EditText etEntrance,
      @NonNull EditText etHouseNumber, @NonNull EditText etStreet, @NonNull EditText etZipcode,
      @NonNull RelativeLayout layoutSaveAddress, @NonNull TextView lblSaveAddress) {
    this.rootView = rootView;
    this.btnSaveAddress = btnSaveAddress;
    this.etApartment = etApartment;
    this.etCity = etCity;
    this.etEntrance = etEntrance;
    this.etHouseNumber = etHouseNumber;
    this.etStreet = etStreet;
    this.etZipcode = etZipcode;
    this.layoutSaveAddress = layoutSaveAddress;
    this.lblSaveAddress = lblSaveAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root is not attached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShippingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that this call returns the inflated root itself; attaching is
    // done below only when attachToParent is true.
    View root = inflater.inflate(R.layout.shipping_details, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShippingDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the throw below, so the constructor runs only
    // when all lookups succeed.
    missingId: {
      id = R.id.btnSaveAddress;
      ImageView btnSaveAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveAddress == null) {
        break missingId;
      }

      id = R.id.etApartment;
      // The six EditText lookups run in the order apartment, city, entrance, house number, street,
      // zipcode. If several are missing, only the first in that order is named. For example, with
      // both etCity and etZipcode absent, the message names etCity.
      EditText etApartment = ViewBindings.findChildViewById(rootView, id);
      if (etApartment == null) {
        break missingId;
      }

      id = R.id.etCity;
      EditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.etEntrance;
      EditText etEntrance = ViewBindings.findChildViewById(rootView, id);
      if (etEntrance == null) {
        break missingId;
      }

      id = R.id.etHouseNumber;
      EditText etHouseNumber = ViewBindings.findChildViewById(rootView, id);
      if (etHouseNumber == null) {
        break missingId;
      }

      id = R.id.etStreet;
      EditText etStreet = ViewBindings.findChildViewById(rootView, id);
      if (etStreet == null) {
        break missingId;
      }

      id = R.id.etZipcode;
      EditText etZipcode = ViewBindings.findChildViewById(rootView, id);
      if (etZipcode == null) {
        break missingId;
      }

      id = R.id.layoutSaveAddress;
      RelativeLayout layoutSaveAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutSaveAddress == null) {
        break missingId;
      }

      id = R.id.lblSaveAddress;
      TextView lblSaveAddress = ViewBindings.findChildViewById(rootView, id);
      if (lblSaveAddress == null) {
        break missingId;
      }

      // Reached only with all nine views non-null.
      return new ShippingDetailsBinding((LinearLayout) rootView, btnSaveAddress, etApartment,
          etCity, etEntrance, etHouseNumber, etStreet, etZipcode, layoutSaveAddress, lblSaveAddress);
    }
    // The name carries package and type, e.g. "com.quabebex.myofer:id/etZipcode".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception, so it propagates out of inflate too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
