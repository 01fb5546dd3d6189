/*
 * Holds typed references to the seven views of the dialog_my_parking_unsubscribe layout, whose
 * root is a ConstraintLayout. The inflate overloads create the view tree, optionally add it to a
 * parent, and hand the root to bind. bind finds each child by id in a fixed order and builds the
 * instance only if none is absent. Otherwise it throws with the resource name of the first missing
 * id. Once built, the fields never change and point into the one view tree returned by getRoot.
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

public final class DialogMyParkingUnsubscribeBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ConstraintLayout, and the value getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCloseDialog;

  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView img;

  /**
   * Typed as LinearLayout, so the view with id linearLayout5 must be a LinearLayout or a subclass.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView unsubscribeTextView;

  private DialogMyParkingUnsubscribeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCloseDialog, @NonNull TextView cancelTextView,
      @NonNull ImageView imageView3, @NonNull ImageView img, @NonNull LinearLayout linearLayout5,
      @NonNull TextView tvMessage, @NonNull TextView unsubscribeTextView) {
    this.rootView = rootView;
    this.btnCloseDialog = btnCloseDialog;
    this.cancelTextView = cancelTextView;
    this.imageView3 = imageView3;
    this.img = img;
    this.linearLayout5 = linearLayout5;
    this.tvMessage = tvMessage;
    this.unsubscribeTextView = unsubscribeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyParkingUnsubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyParkingUnsubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching, so addView below is the only attach step.
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_my_parking_unsubscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyParkingUnsubscribeBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    // Each step sets id before the lookup, so a break leaves id holding the view that failed. For
    // example, if btnCloseDialog and cancelTextView are found but imageView3 is not, the message
    // names imageView3, and img and the later views are never looked up.
    missingId: {
      id = R.id.btnCloseDialog;
      ImageView btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.cancelTextView;
      TextView cancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelTextView == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.unsubscribeTextView;
      TextView unsubscribeTextView = ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogMyParkingUnsubscribeBinding((ConstraintLayout) rootView, btnCloseDialog,
          cancelTextView, imageView3, img, linearLayout5, tvMessage, unsubscribeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the name from getResourceName, such as
    // com.quabebex.myofer:id/tvMessage, rather than the raw int.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
