/*
 * Turns the activity_sales_for_you layout into one object holding typed references to its root
 * RelativeLayout and ten required child views. Callers either go through inflate, which builds the
 * view tree and passes it to bind, or call bind directly on a tree inflated elsewhere. bind looks
 * up each view by id in a fixed order and either builds the object through the private constructor
 * or throws on the first id it cannot find, so a returned instance never holds a missing view. The
 * view_no_data child is exposed as a FragmentInactiveBinding, not as a plain View.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ActivitySalesForYouBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which can return RelativeLayout because bind casts
   * the root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionBar;

  @NonNull
  public final ImageView btnOpenMallList;

  @NonNull
  public final FrameLayout chooseMallFragmentContainer;

  @NonNull
  public final ImageView imgOferIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvCategoryText;

  @NonNull
  public final TextView tvMallName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Binding for the included view_no_data layout, created in bind from the child view found under
   * that id.
   */
  @NonNull
  public final FragmentInactiveBinding viewNoData;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null.
   */
  private ActivitySalesForYouBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionBar, @NonNull ImageView btnOpenMallList,
      @NonNull FrameLayout chooseMallFragmentContainer, @NonNull ImageView imgOferIcon,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvCategoryText, @NonNull TextView tvMallName, @NonNull TextView tvTitle,
      @NonNull FragmentInactiveBinding viewNoData) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnOpenMallList = btnOpenMallList;
    this.chooseMallFragmentContainer = chooseMallFragmentContainer;
    this.imgOferIcon = imgOferIcon;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvCategoryText = tvCategoryText;
    this.tvMallName = tvMallName;
    this.tvTitle = tvTitle;
    this.viewNoData = viewNoData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySalesForYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToParent false, so a given parent only supplies
   * layout parameters for the root; attaching happens afterwards through addView. attachToParent
   * true needs a non-null parent.
   */
  @NonNull
  public static ActivitySalesForYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sales_for_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySalesForYouBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding that lookup's id, and
    // only a full pass reaches the return inside it. When several views are missing, only the
    // first in this order is reported.
    missingId: {
      id = R.id.actionBar;
      RelativeLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btnOpenMallList;
      ImageView btnOpenMallList = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenMallList == null) {
        break missingId;
      }

      id = R.id.chooseMallFragmentContainer;
      FrameLayout chooseMallFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (chooseMallFragmentContainer == null) {
        break missingId;
      }

      id = R.id.imgOferIcon;
      ImageView imgOferIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgOferIcon == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvCategoryText;
      TextView tvCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryText == null) {
        break missingId;
      }

      id = R.id.tvMallName;
      TextView tvMallName = ViewBindings.findChildViewById(rootView, id);
      if (tvMallName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_no_data;
      View viewNoData = ViewBindings.findChildViewById(rootView, id);
      if (viewNoData == null) {
        break missingId;
      }
      // The nested binding is built before the constructor call, so the object receives the
      // wrapper rather than the raw included view.
      FragmentInactiveBinding binding_viewNoData = FragmentInactiveBinding.bind(viewNoData);

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even when every
      // child was found.
      return new ActivitySalesForYouBinding((RelativeLayout) rootView, actionBar, btnOpenMallList,
          chooseMallFragmentContainer, imgOferIcon, recyclerView, swipeRefreshLayout,
          tvCategoryText, tvMallName, tvTitle, binding_viewNoData);
    }
    // getResourceName turns the numeric id back into a "package:id/name" string, so a missing
    // tvMallName gives a message ending in ":id/tvMallName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
