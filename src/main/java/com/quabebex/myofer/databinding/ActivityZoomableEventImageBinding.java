/*
 * Binds R.layout.activity_zoomable_event_image. inflate builds the tree, and bind resolves an
 * action bar and a TouchImageView beneath the LinearLayout root. The action bar view is wrapped in
 * an ActionBarOnlyLogoBinding, so its contents are reached through that nested binding rather than
 * through raw lookups. The two lookups run in a fixed order and stop at the first absent id, which
 * is then named in the thrown exception.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;
import com.quabebex.myofer.custom_views.TouchImageView;

public final class ActivityZoomableEventImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarOnlyLogoBinding actionBar;

  @NonNull
  public final TouchImageView imgForZoom;

  private ActivityZoomableEventImageBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarOnlyLogoBinding actionBar, @NonNull TouchImageView imgForZoom) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.imgForZoom = imgForZoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZoomableEventImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent means no layout params from a container and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZoomableEventImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the flag below; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_zoomable_event_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZoomableEventImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested binding is built before imgForZoom is looked up; if the image then turns out to
      // be missing, this binding is dropped along with the throw.
      ActionBarOnlyLogoBinding binding_actionBar = ActionBarOnlyLogoBinding.bind(actionBar);

      id = R.id.imgForZoom;
      TouchImageView imgForZoom = ViewBindings.findChildViewById(rootView, id);
      if (imgForZoom == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityZoomableEventImageBinding((LinearLayout) rootView, binding_actionBar,
          imgForZoom);
    }
    // id holds whichever of the two ids broke out of the block. For example, a missing image gives
    // a message ending in id/imgForZoom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
