/*
 * Gives typed, direct access to the eight child views of the activity_event layout and to its
 * LinearLayout root. Callers get an instance either from inflate, which builds the tree from the
 * layout resource, or from bind on a tree they already have. bind fetches each child by id in a
 * fixed order and constructs the object only once all of them are found.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ActivityEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout actionBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView imgEvent;

  @NonNull
  public final ImageView imgOferIcon;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvMoreText;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that each instance goes through bind, which has already checked every argument for
   * null.
   */
  private ActivityEventBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout actionBar,
      @NonNull ImageView btnBack, @NonNull ImageView imgEvent, @NonNull ImageView imgOferIcon,
      @NonNull TextView tvDescription, @NonNull TextView tvHeader, @NonNull TextView tvMoreText,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnBack = btnBack;
    this.imgEvent = imgEvent;
    this.imgOferIcon = imgOferIcon;
    this.tvDescription = tvDescription;
    this.tvHeader = tvHeader;
    this.tvMoreText = tvMoreText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a standalone tree with no parent, so the root gets no layout params from a container;
   * the caller decides where getRoot() is placed.
   */
  @NonNull
  public static ActivityEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, and the root is then added explicitly,
   * so bind sees the new root rather than parent. parent must be non-null whenever attachToParent
   * is true.
   */
  @NonNull
  public static ActivityEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    // Checks run in field order, so when several views are missing the reported id is the first of
    // them. For example, if both btnBack and tvTitle are absent, the message names btnBack.
    missingId: {
      id = R.id.actionBar;
      // The generic lookup casts to the variable's type. A view with this id but of another class
      // therefore throws ClassCastException instead of breaking out.
      RelativeLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.imgEvent;
      ImageView imgEvent = ViewBindings.findChildViewById(rootView, id);
      if (imgEvent == null) {
        break missingId;
      }

      id = R.id.imgOferIcon;
      ImageView imgOferIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgOferIcon == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvMoreText;
      TextView tvMoreText = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new ActivityEventBinding((LinearLayout) rootView, actionBar, btnBack, imgEvent,
          imgOferIcon, tvDescription, tvHeader, tvMoreText, tvTitle);
    }
    // id still holds the value set just before the failed lookup, because each break happens right
    // after its own assignment.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
