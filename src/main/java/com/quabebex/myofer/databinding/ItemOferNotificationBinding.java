/*
 * Binds the notification row layout: an image inside its own container, plus title and message
 * texts. inflate builds R.layout.item_ofer_notification and passes the root to bind. bind finds
 * four children by id, or throws a NullPointerException naming the first absent one. The layout
 * root is held twice: once privately as root for getRoot, and once publicly as rootView.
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

public final class ItemOferNotificationBinding implements ViewBinding {
  /**
   * Returned by getRoot. It holds the same object as the public rootView field, since both are set
   * from the one view passed to bind.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView imgNotification;

  @NonNull
  public final RelativeLayout imgNotificationLayout;

  /**
   * Not a child lookup but the layout root itself, so changes made through it, such as padding or
   * listeners, apply to the whole row.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvNotificationMessage;

  @NonNull
  public final TextView tvNotificationTitle;

  private ItemOferNotificationBinding(@NonNull RelativeLayout root,
      @NonNull ImageView imgNotification, @NonNull RelativeLayout imgNotificationLayout,
      @NonNull RelativeLayout rootView, @NonNull TextView tvNotificationMessage,
      @NonNull TextView tvNotificationTitle) {
    this.root = root;
    this.imgNotification = imgNotification;
    this.imgNotificationLayout = imgNotificationLayout;
    this.rootView = rootView;
    this.tvNotificationMessage = tvNotificationMessage;
    this.tvNotificationTitle = tvNotificationTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemOferNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOferNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root rather than parent. attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_ofer_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOferNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment precedes its lookup, so the break leaves id at the first absent view for
    // the message below.
    missingId: {
      id = R.id.imgNotification;
      ImageView imgNotification = ViewBindings.findChildViewById(rootView, id);
      if (imgNotification == null) {
        break missingId;
      }

      id = R.id.imgNotificationLayout;
      RelativeLayout imgNotificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgNotificationLayout == null) {
        break missingId;
      }

      // Cast from the root instead of found by id, so this step cannot fail and leaves id
      // unchanged. A later break still reports the id set just before it.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.tvNotificationMessage;
      TextView tvNotificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationMessage == null) {
        break missingId;
      }

      id = R.id.tvNotificationTitle;
      TextView tvNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails with ClassCastException at the earlier cast,
      // before this line is reached.
      return new ItemOferNotificationBinding((RelativeLayout) rootView, imgNotification,
          imgNotificationLayout, rootView_, tvNotificationMessage, tvNotificationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
