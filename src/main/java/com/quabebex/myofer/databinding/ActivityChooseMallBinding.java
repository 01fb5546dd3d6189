/*
 * Gives typed access to the two required children of the activity_choose_mall layout, an ImageView
 * and a ListView. Both inflate overloads create the layout and pass its root to bind. bind returns
 * a holder over the RelativeLayout root, or throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ActivityChooseMallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgRedAlpha;

  @NonNull
  public final ListView lvMalls;

  /**
   * Private, so only bind constructs it, after both lookups succeed.
   */
  private ActivityChooseMallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgRedAlpha, @NonNull ListView lvMalls) {
    this.rootView = rootView;
    this.imgRedAlpha = imgRedAlpha;
    this.lvMalls = lvMalls;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseMallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_choose_mall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseMallBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With both views missing, only imgRedAlpha is reported, because its check runs first and
    // breaks out.
    missingId: {
      id = R.id.imgRedAlpha;
      ImageView imgRedAlpha = ViewBindings.findChildViewById(rootView, id);
      if (imgRedAlpha == null) {
        break missingId;
      }

      id = R.id.lvMalls;
      ListView lvMalls = ViewBindings.findChildViewById(rootView, id);
      if (lvMalls == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityChooseMallBinding((RelativeLayout) rootView, imgRedAlpha, lvMalls);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
