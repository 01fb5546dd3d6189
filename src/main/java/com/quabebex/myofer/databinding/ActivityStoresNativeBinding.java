/*
 * Binds the stores screen layout to typed fields. inflate turns R.layout.activity_stores_native
 * into a view tree and passes its root to bind, which looks up six required children by id and
 * hands them to the private constructor. The action bar child is not kept as a plain view: it is
 * wrapped in its own ActionBarMainBinding, so its inner views are reachable through the actionBar
 * field. Every field of a finished binding belongs to the same tree. A missing child stops binding
 * with an exception naming that id, so a partly filled binding is never returned.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ActivityStoresNativeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionBarMainBinding actionBar;

  @NonNull
  public final FrameLayout chooseMallFragmentContainer;

  @NonNull
  public final EditText etSearchStore;

  @NonNull
  public final RecyclerView rvStores;

  @NonNull
  public final Spinner spCategories;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivityStoresNativeBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarMainBinding actionBar,
      @NonNull FrameLayout chooseMallFragmentContainer, @NonNull EditText etSearchStore,
      @NonNull RecyclerView rvStores, @NonNull Spinner spCategories,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.chooseMallFragmentContainer = chooseMallFragmentContainer;
    this.etSearchStore = etSearchStore;
    this.rvStores = rvStores;
    this.spCategories = spCategories;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoresNativeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoresNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params matching that parent without
    // attaching; attaching happens separately below. When attachToParent is true, parent must be
    // non-null or the addView call fails.
    View root = inflater.inflate(R.layout.activity_stores_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoresNativeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The located view is bound a second time as ActionBarMainBinding, and that nested binding,
      // not the raw view, is what the actionBar field exposes.
      ActionBarMainBinding binding_actionBar = ActionBarMainBinding.bind(actionBar);

      id = R.id.chooseMallFragmentContainer;
      FrameLayout chooseMallFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (chooseMallFragmentContainer == null) {
        break missingId;
      }

      id = R.id.etSearchStore;
      EditText etSearchStore = ViewBindings.findChildViewById(rootView, id);
      if (etSearchStore == null) {
        break missingId;
      }

      id = R.id.rvStores;
      RecyclerView rvStores = ViewBindings.findChildViewById(rootView, id);
      if (rvStores == null) {
        break missingId;
      }

      id = R.id.spCategories;
      Spinner spCategories = ViewBindings.findChildViewById(rootView, id);
      if (spCategories == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the layout's root to be a
      // RelativeLayout, otherwise it throws ClassCastException.
      return new ActivityStoresNativeBinding((RelativeLayout) rootView, binding_actionBar,
          chooseMallFragmentContainer, etSearchStore, rvStores, spCategories, swipeRefreshLayout);
    }
    // Reached only through a break, so id still holds the first lookup that failed. For example,
    // if the search field is missing, the break happens at R.id.etSearchStore, the three later
    // lookups never run, and the message ends in id/etSearchStore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
