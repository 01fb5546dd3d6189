/*
 * Gives typed access to the three views of the sale image layout, whose root is a
 * ConstraintLayout. inflate inflates R.layout.sale_image_view and passes the result to bind. bind
 * finds ivOutOfSale, ivSale and videoView by id in that order, then builds the binding. If any of
 * them is absent, it throws a NullPointerException naming that id instead.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class SaleImageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivOutOfSale;

  @NonNull
  public final ImageView ivSale;

  @NonNull
  public final VideoView videoView;

  private SaleImageViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivOutOfSale,
      @NonNull ImageView ivSale, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.ivOutOfSale = ivOutOfSale;
    this.ivSale = ivSale;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the root, not the parent, is returned. It is then
    // added by hand when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.sale_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleImageViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break jumps to the throw after the block, skipping the constructor.
    missingId: {
      id = R.id.ivOutOfSale;
      ImageView ivOutOfSale = ViewBindings.findChildViewById(rootView, id);
      if (ivOutOfSale == null) {
        break missingId;
      }

      id = R.id.ivSale;
      ImageView ivSale = ViewBindings.findChildViewById(rootView, id);
      if (ivSale == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed.
      return new SaleImageViewBinding((ConstraintLayout) rootView, ivOutOfSale, ivSale, videoView);
    }
    // id still holds the lookup that failed. For example, if only ivSale is absent, ivOutOfSale
    // was already found and the message ends in ":id/ivSale".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
