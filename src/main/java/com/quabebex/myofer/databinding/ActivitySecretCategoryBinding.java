/*
 * Gives typed access to the activity_secret_category layout: a RelativeLayout root, nine directly
 * typed children, and the view_no_data child wrapped in a FragmentInactiveBinding. Its ids and
 * field types match the sales-for-you binding, and only the inflated layout resource differs.
 * Construction always passes through bind, whether it is called by inflate or directly on an
 * existing tree. bind fills the constructor only when all ten lookups succeed; otherwise it stops
 * at the first missing id and throws with that id's resource name.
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

public final class ActivitySecretCategoryBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed-in root to RelativeLayout before storing it here.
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
   * Nested binding for the included view_no_data layout, giving its child views as typed fields.
   */
  @NonNull
  public final FragmentInactiveBinding viewNoData;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private ActivitySecretCategoryBinding(@NonNull RelativeLayout rootView,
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
  public static ActivitySecretCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; the parent, if any, only shapes the root's layout
   * parameters. attachToParent true then adds the root with addView, which needs a non-null
   * parent.
   */
  @NonNull
  public static ActivitySecretCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_secret_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecretCategoryBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Each lookup overwrites id before searching, so at a break it names the view that failed.
    // Lookups run in field order, so with both tvTitle and tvMallName absent the message names
    // tvMallName.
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
      // The included view is handed to its own binding's bind before the outer object is built.
      FragmentInactiveBinding binding_viewNoData = FragmentInactiveBinding.bind(viewNoData);

      // ClassCastException results here if the root is not a RelativeLayout, even though every
      // child lookup succeeded.
      return new ActivitySecretCategoryBinding((RelativeLayout) rootView, actionBar,
          btnOpenMallList, chooseMallFragmentContainer, imgOferIcon, recyclerView,
          swipeRefreshLayout, tvCategoryText, tvMallName, tvTitle, binding_viewNoData);
    }
    // Converts the failing id into its "package:id/name" form, so a missing recyclerView yields a
    // message ending in ":id/recyclerView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
