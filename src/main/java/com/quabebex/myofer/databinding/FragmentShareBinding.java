/*
 * Binds the fragment_share layout, whose LinearLayout root holds a ViewPager and a
 * PagerSlidingTabStrip. inflate creates the tree and bind finds both children by id, throwing if
 * either is absent, so the two public fields are non-null in every instance.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.quabebex.myofer.R;

public final class FragmentShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final PagerSlidingTabStrip shareTabs;

  private FragmentShareBinding(@NonNull LinearLayout rootView, @NonNull ViewPager pager,
      @NonNull PagerSlidingTabStrip shareTabs) {
    this.rootView = rootView;
    this.pager = pager;
    this.shareTabs = shareTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so root is the layout's own top view rather than parent; it is
    // added to parent afterwards only on request, and a null parent with attachToParent true fails
    // in addView.
    View root = inflater.inflate(R.layout.fragment_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.shareTabs;
      PagerSlidingTabStrip shareTabs = ViewBindings.findChildViewById(rootView, id);
      if (shareTabs == null) {
        break missingId;
      }

      return new FragmentShareBinding((LinearLayout) rootView, pager, shareTabs);
    }
    // Reached only through break. getResourceName turns the numeric id of the missing view into
    // its resource name for the message; pager is reported if it is absent, even when shareTabs is
    // missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
