/*
 * Holds typed references to the root RelativeLayout and the two ImageViews of the
 * action_bar_logo_and_more layout. Both inflate overloads inflate that layout and pass its root to
 * bind. bind looks up each child by ID and throws if any one is absent, so a returned binding
 * always has every field set.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ActionBarLogoAndMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView imgOferIcon;

  private ActionBarLogoAndMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnMore, @NonNull ImageView imgOferIcon) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.imgOferIcon = imgOferIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarLogoAndMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarLogoAndMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that root is the layout's own view rather than the
    // parent. It is added afterwards only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.action_bar_logo_and_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarLogoAndMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The first lookup that returns null breaks out of the block with id still holding that view's
    // ID, so the exception below can name the missing view.
    missingId: {
      id = R.id.btnMore;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.imgOferIcon;
      ImageView imgOferIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgOferIcon == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout.
      return new ActionBarLogoAndMoreBinding((RelativeLayout) rootView, btnMore, imgOferIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name comes from the ID that failed last, so the message points at the exact
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
