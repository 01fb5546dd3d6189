/*
 * Binds the activity_events layout to typed fields: a ConstraintLayout root holding an included
 * action bar, a FrameLayout, a RecyclerView and a separator view. inflate builds the tree and
 * defers to bind. bind looks up each child by id and stops with an exception at the first missing
 * one. It also wraps the action bar's subtree in its own ActionBarMainBinding before building this
 * object.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ActivityEventsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding for the included layout, not the View found under this id.
   */
  @NonNull
  public final ActionBarMainBinding actionBar;

  @NonNull
  public final FrameLayout chooseMallFragmentContainer;

  @NonNull
  public final RecyclerView rvEvents;

  @NonNull
  public final View separator;

  private ActivityEventsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarMainBinding actionBar,
      @NonNull FrameLayout chooseMallFragmentContainer, @NonNull RecyclerView rvEvents,
      @NonNull View separator) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.chooseMallFragmentContainer = chooseMallFragmentContainer;
    this.rvEvents = rvEvents;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, and attaching happens through
    // addView. parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested bind runs as soon as actionBar is found, before the remaining lookups, and
      // takes the found view as its own root.
      ActionBarMainBinding binding_actionBar = ActionBarMainBinding.bind(actionBar);

      id = R.id.chooseMallFragmentContainer;
      FrameLayout chooseMallFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (chooseMallFragmentContainer == null) {
        break missingId;
      }

      id = R.id.rvEvents;
      RecyclerView rvEvents = ViewBindings.findChildViewById(rootView, id);
      if (rvEvents == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new ActivityEventsBinding((ConstraintLayout) rootView, binding_actionBar,
          chooseMallFragmentContainer, rvEvents, separator);
    }
    // id still holds the id of the lookup that failed, since each break follows its own
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
