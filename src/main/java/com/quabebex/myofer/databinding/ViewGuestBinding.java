/*
 * Gives typed access to the guest view layout, whose root is a RelativeLayout holding a register
 * button, an image and a no-content text. inflate inflates R.layout.view_guest and passes the root
 * to bind. bind finds the three views by id in that order and builds the binding. If one is
 * absent, it throws a NullPointerException naming the first missing id.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ViewGuestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by the id btn_register, not by a name matching the field, so renaming either one in
   * the layout breaks the lookup.
   */
  @NonNull
  public final Button btnRegister;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvNoContent;

  /**
   * Private, so instances come only from bind, once all three views are found.
   */
  private ViewGuestBinding(@NonNull RelativeLayout rootView, @NonNull Button btnRegister,
      @NonNull ImageView imageView, @NonNull TextView tvNoContent) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.imageView = imageView;
    this.tvNoContent = tvNoContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGuestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that this returns the inflated root. It is added to parent by hand
    // when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_guest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGuestBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw after the block and skips the constructor.
    missingId: {
      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tvNoContent;
      TextView tvNoContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoContent == null) {
        break missingId;
      }

      // Also casts the root, so a layout whose top element is not a RelativeLayout throws
      // ClassCastException here.
      return new ViewGuestBinding((RelativeLayout) rootView, btnRegister, imageView, tvNoContent);
    }
    // id holds the failed lookup. For example, with only the button missing, the message ends in
    // ":id/btn_register".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
