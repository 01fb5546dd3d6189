/*
 * Holds direct references to the views of the item_sub_comment layout, whose root is a
 * LinearLayout. Both inflate overloads read that layout and pass its root to bind. bind looks up
 * btnReply, imgProfile, tvComment and tvDetails by ID and is the only caller of the private
 * constructor, so every field of a built binding is non-null.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ItemSubCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnReply;

  @NonNull
  public final ImageView imgProfile;

  /**
   * This is not a separate child: bind fills it with the root view itself, so it is the same
   * object getRoot returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvDetails;

  private ItemSubCommentBinding(@NonNull LinearLayout rootView, @NonNull TextView btnReply,
      @NonNull ImageView imgProfile, @NonNull LinearLayout rootLayout,
      @NonNull TextView tvComment, @NonNull TextView tvDetails) {
    this.rootView = rootView;
    this.btnReply = btnReply;
    this.imgProfile = imgProfile;
    this.rootLayout = rootLayout;
    this.tvComment = tvComment;
    this.tvDetails = tvDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only supplies layout parameters. The root
   * is added by hand afterwards, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ItemSubCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sub_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first, so a break out of this block leaves id naming the
    // first missing view in this order.
    missingId: {
      id = R.id.btnReply;
      TextView btnReply = ViewBindings.findChildViewById(rootView, id);
      if (btnReply == null) {
        break missingId;
      }

      id = R.id.imgProfile;
      ImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, but only after
      // btnReply and imgProfile were found.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      return new ItemSubCommentBinding((LinearLayout) rootView, btnReply, imgProfile, rootLayout,
          tvComment, tvDetails);
    }
    // For example, a layout without tvComment passes the first two lookups and throws with a
    // message ending in that view's resource name, in package:id/tvComment form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
