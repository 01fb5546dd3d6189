/*
 * Binds R.layout.choose_mall_list_header. inflate builds the tree, and bind finds the one required
 * ImageView beneath a LinearLayout root and stores both in the binding, so callers need no lookups
 * of their own. A missing image makes bind throw with the id's resource name.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ChooseMallListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView myOferLogo;

  private ChooseMallListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView myOferLogo) {
    this.rootView = rootView;
    this.myOferLogo = myOferLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseMallListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the header root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseMallListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is decided by the flag below; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.choose_mall_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseMallListHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.myOferLogo;
      ImageView myOferLogo = ViewBindings.findChildViewById(rootView, id);
      if (myOferLogo == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ChooseMallListHeaderBinding((LinearLayout) rootView, myOferLogo);
    }
    // id can only be R.id.myOferLogo here, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
