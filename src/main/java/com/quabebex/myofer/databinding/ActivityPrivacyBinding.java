/*
 * Binds the activity_privacy layout, whose root is a LinearLayout, and exposes its two text views.
 * Both inflate overloads build the tree and pass it to bind. bind is also the entry point for a
 * tree inflated elsewhere, and it throws when either text view cannot be found.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ActivityPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLastUpdate;

  @NonNull
  public final TextView tvLastUpdateLocation;

  /**
   * The constructor is private; instances come only from bind, once both lookups have succeeded.
   */
  private ActivityPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLastUpdate,
      @NonNull TextView tvLastUpdateLocation) {
    this.rootView = rootView;
    this.tvLastUpdate = tvLastUpdate;
    this.tvLastUpdateLocation = tvLastUpdateLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The view is added to it afterwards, and
    // only when attachToParent is true; in that case parent must not be null.
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvLastUpdate;
      TextView tvLastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvLastUpdate == null) {
        break missingId;
      }

      // This lookup runs only after tvLastUpdate was found, so if both views are missing the error
      // names tvLastUpdate.
      id = R.id.tvLastUpdateLocation;
      TextView tvLastUpdateLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLastUpdateLocation == null) {
        break missingId;
      }

      return new ActivityPrivacyBinding((LinearLayout) rootView, tvLastUpdate,
          tvLastUpdateLocation);
    }
    // getResourceName gives the full resource name of whichever id was last assigned before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
