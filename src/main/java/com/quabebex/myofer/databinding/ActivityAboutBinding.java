/*
 * Exposes the activity_about layout's RelativeLayout root, a nested RelativeLayout and a TextView
 * as typed fields. Both inflate overloads create the layout and pass its root to bind. bind
 * resolves animatedLayout and then tvAbout by ID, throwing a NullPointerException with the
 * resource name of whichever is missing first.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A child RelativeLayout distinct from rootView, found by its own ID under the root.
   */
  @NonNull
  public final RelativeLayout animatedLayout;

  @NonNull
  public final TextView tvAbout;

  private ActivityAboutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout animatedLayout, @NonNull TextView tvAbout) {
    this.rootView = rootView;
    this.animatedLayout = animatedLayout;
    this.tvAbout = tvAbout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and without attaching, so the returned root has no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached so that root is the layout's top view; it is attached
    // manually only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Children are checked in order; the first null result breaks out with id naming that child,
    // so tvAbout is only looked up once animatedLayout is found.
    missingId: {
      id = R.id.animatedLayout;
      RelativeLayout animatedLayout = ViewBindings.findChildViewById(rootView, id);
      if (animatedLayout == null) {
        break missingId;
      }

      id = R.id.tvAbout;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      // Reached only when both children exist; the root must be a RelativeLayout for the cast.
      return new ActivityAboutBinding((RelativeLayout) rootView, animatedLayout, tvAbout);
    }
    // The failing ID is mapped back to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
