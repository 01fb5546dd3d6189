/*
 * Binds the activity_ask_location layout: a RelativeLayout root exposing a RelativeLayout, two
 * TextViews and a LinearLayout as public final fields. Either inflate overload builds the tree and
 * hands its root to bind. bind looks up the four children by ID in sequence and returns a binding
 * only if all are present. Otherwise it throws a NullPointerException carrying the resource name
 * of the first ID it could not resolve.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ActivityAskLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A RelativeLayout rather than a Button; the field type must match the view class in the layout
   * or bind fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout btnApproveLocation;

  /**
   * Declared as a TextView, so the layout element under this ID must be a TextView or a subclass
   * of it.
   */
  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final LinearLayout layoutApproveOrSkip;

  @NonNull
  public final TextView tvChangeOpinion;

  private ActivityAskLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnApproveLocation, @NonNull TextView btnSkip,
      @NonNull LinearLayout layoutApproveOrSkip, @NonNull TextView tvChangeOpinion) {
    this.rootView = rootView;
    this.btnApproveLocation = btnApproveLocation;
    this.btnSkip = btnSkip;
    this.layoutApproveOrSkip = layoutApproveOrSkip;
    this.tvChangeOpinion = tvChangeOpinion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAskLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // The short form passes no parent and does not attach the inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAskLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always unattached so that root is this layout's own view. The attachToParent
    // flag then adds it to parent, which must not be null in that case.
    View root = inflater.inflate(R.layout.activity_ask_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAskLocationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups go btnApproveLocation, btnSkip, layoutApproveOrSkip, tvChangeOpinion; the first null
    // breaks out of the block and stops later lookups.
    missingId: {
      id = R.id.btnApproveLocation;
      RelativeLayout btnApproveLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnApproveLocation == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.layoutApproveOrSkip;
      LinearLayout layoutApproveOrSkip = ViewBindings.findChildViewById(rootView, id);
      if (layoutApproveOrSkip == null) {
        break missingId;
      }

      id = R.id.tvChangeOpinion;
      TextView tvChangeOpinion = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeOpinion == null) {
        break missingId;
      }

      // Every lookup succeeded at this point; the root is cast, so the layout's top element must
      // be a RelativeLayout.
      return new ActivityAskLocationBinding((RelativeLayout) rootView, btnApproveLocation,
          btnSkip, layoutApproveOrSkip, tvChangeOpinion);
    }
    // id still holds the ID of the failed lookup, which is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
