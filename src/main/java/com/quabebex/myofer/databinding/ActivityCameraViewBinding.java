/*
 * Gives typed access to the children of the activity_camera_view layout. Both inflate overloads
 * create the layout and pass its root to bind, which looks up each required child by id. At the
 * first child it cannot find, bind throws a NullPointerException naming that id. Otherwise it
 * wraps the root and the five children in one holder whose getRoot returns the RelativeLayout
 * root.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;
import com.otaliastudios.cameraview.CameraView;

public final class ActivityCameraViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCapture;

  @NonNull
  public final ImageView btnSwitchCamera;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvTimer;

  /**
   * Private, so instances come only from bind, after every child has passed its null check.
   */
  private ActivityCameraViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnCapture,
      @NonNull ImageView btnSwitchCamera, @NonNull CameraView cameraView,
      @NonNull ProgressBar progressBar, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.btnCapture = btnCapture;
    this.btnSwitchCamera = btnSwitchCamera;
    this.cameraView = cameraView;
    this.progressBar = progressBar;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params and stays unattached, so the caller
    // must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true: parent still supplies layout params,
    // and the attach is done by hand below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_camera_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A missing view breaks out of this labeled block with id still set to that view's id, and
    // only a complete set reaches the return. If btnCapture and tvTimer were both absent, only
    // btnCapture would be reported, since it is checked first.
    missingId: {
      id = R.id.btnCapture;
      ImageView btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btnSwitchCamera;
      ImageView btnSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchCamera == null) {
        break missingId;
      }

      id = R.id.cameraView;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new ActivityCameraViewBinding((RelativeLayout) rootView, btnCapture, btnSwitchCamera,
          cameraView, progressBar, tvTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
