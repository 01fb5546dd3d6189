/*
 * Binds the action_bar_only_logo layout, whose root RelativeLayout is exposed twice, as the
 * private rootView and the public actionBar, next to a single ImageView. The inflate overloads
 * hand the inflated root to bind. bind casts the root for actionBar, looks up imgOferIcon, and
 * throws a NullPointerException naming that ID if it is absent.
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

public final class ActionBarOnlyLogoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root itself rather than searching for a child.
   */
  @NonNull
  public final RelativeLayout actionBar;

  @NonNull
  public final ImageView imgOferIcon;

  private ActionBarOnlyLogoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionBar, @NonNull ImageView imgOferIcon) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.imgOferIcon = imgOferIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarOnlyLogoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with a null parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarOnlyLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is the layout's own view; adding it to parent requires parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.action_bar_only_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarOnlyLogoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    RelativeLayout actionBar = (RelativeLayout) rootView;

    int id;
    // The only required child is the icon; a null lookup jumps past the return to the exception
    // below.
    missingId: {
      id = R.id.imgOferIcon;
      ImageView imgOferIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgOferIcon == null) {
        break missingId;
      }

      return new ActionBarOnlyLogoBinding((RelativeLayout) rootView, actionBar, imgOferIcon);
    }
    // Converts the failing ID to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
