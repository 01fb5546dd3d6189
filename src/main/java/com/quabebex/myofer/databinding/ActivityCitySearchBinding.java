/*
 * Gives typed access to the activity_city_search layout: an included action bar wrapped in
 * ActionBarOnlyLogoBinding, an EditText, a RelativeLayout and a ListView. Both inflate overloads
 * create the layout and pass its root to bind. bind looks each child up in order and throws a
 * NullPointerException naming the first missing id, or else returns one holder over the
 * RelativeLayout root.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ActivityCitySearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding, so the action bar's own views are reached through it, not through fields
   * here.
   */
  @NonNull
  public final ActionBarOnlyLogoBinding actionBar;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RelativeLayout layoutSearchBar;

  @NonNull
  public final ListView listView;

  private ActivityCitySearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarOnlyLogoBinding actionBar, @NonNull EditText etSearch,
      @NonNull RelativeLayout layoutSearchBar, @NonNull ListView listView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.etSearch = etSearch;
    this.layoutSearchBar = layoutSearchBar;
    this.listView = listView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there are no container layout params, and the returned root is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_city_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCitySearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The include is found as a plain View and handed to ActionBarOnlyLogoBinding.bind only
      // after this null check, so its absence is reported under this id.
      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      ActionBarOnlyLogoBinding binding_actionBar = ActionBarOnlyLogoBinding.bind(actionBar);

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.layoutSearchBar;
      RelativeLayout layoutSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchBar == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast, and the nested binding goes where the
      // action bar view would.
      return new ActivityCitySearchBinding((RelativeLayout) rootView, binding_actionBar, etSearch,
          layoutSearchBar, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
