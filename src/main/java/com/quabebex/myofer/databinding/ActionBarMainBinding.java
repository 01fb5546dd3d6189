/*
 * Wraps the action_bar_main layout: a RelativeLayout root with three ImageViews and a TextView
 * exposed as final fields. Either inflate overload creates the view tree and delegates to bind.
 * bind resolves the four children by ID in a fixed order and fails fast with a
 * NullPointerException naming the first child it cannot find.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ActionBarMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView btnOpenMallList;

  @NonNull
  public final ImageView imgOferIcon;

  @NonNull
  public final TextView tvMallName;

  private ActionBarMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnMore,
      @NonNull ImageView btnOpenMallList, @NonNull ImageView imgOferIcon,
      @NonNull TextView tvMallName) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.btnOpenMallList = btnOpenMallList;
    this.imgOferIcon = imgOferIcon;
    this.tvMallName = tvMallName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes a null parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching so that root is the layout's own view. When
    // attachToParent is true it is added by hand, and that path needs parent to be non-null.
    View root = inflater.inflate(R.layout.action_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order (btnMore, btnOpenMallList, imgOferIcon, tvMallName), so when
    // several IDs are missing the exception reports the earliest one in that sequence.
    missingId: {
      id = R.id.btnMore;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnOpenMallList;
      ImageView btnOpenMallList = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenMallList == null) {
        break missingId;
      }

      id = R.id.imgOferIcon;
      ImageView imgOferIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgOferIcon == null) {
        break missingId;
      }

      id = R.id.tvMallName;
      // A view found under this ID that is not a TextView fails at this assignment with a
      // ClassCastException rather than the missing-view exception.
      TextView tvMallName = ViewBindings.findChildViewById(rootView, id);
      if (tvMallName == null) {
        break missingId;
      }

      // Only reached when all four lookups succeeded; the root is cast, so the layout's top
      // element must be a RelativeLayout.
      return new ActionBarMainBinding((RelativeLayout) rootView, btnMore, btnOpenMallList,
          imgOferIcon, tvMallName);
    }
    // id still holds the ID whose lookup failed, and it is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
