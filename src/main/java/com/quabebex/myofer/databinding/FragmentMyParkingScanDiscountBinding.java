/*
 * Binds the fragment_my_parking_scan_discount layout: a ConstraintLayout root holding a RectFrame,
 * an EditText, an ImageView and two TextViews. Inflation routes through bind, which resolves the
 * five IDs in order and either returns a complete binding or throws, naming the first missing
 * view.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;
import com.quabebex.myofer.custom_views.RectFrame;

/**
 * A view binding for {@link androidx.constraintlayout.widget.ConstraintLayout} layout
 * file R.layout.fragment_my_parking_scan_discount.<br>
 * R.layout.fragment_my_parking_scan_discount.xml
 */
public final class FragmentMyParkingScanDiscountBinding implements ViewBinding {
  /**
   * The root view of this binding, i.e. the view inflated from
   * {@link androidx.constraintlayout.widget.ConstraintLayout} R.layout.fragment_my_parking_scan_discount.xml.
   */
  private final ConstraintLayout rootView;

  /**
   * The view matching the <code>{@link RectFrame} R.id.btnOpenCamera</code> view.
   */
  public final RectFrame btnOpenCamera;

  /**
   * The view matching the <code>{@link android.widget.EditText} R.id.etDiscountCode</code> view.
   */
  public final EditText etDiscountCode;

  /**
   * The view matching the <code>{@link android.widget.ImageView} R.id.sendBtn</code> view.
   */
  public final ImageView sendBtn;

  /**
   * The view matching the <code>{@link android.widget.TextView} R.id.tvSubTitle</code> view.
   */
  public final TextView tvSubTitle;

  /**
   * The view matching the <code>{@link android.widget.TextView} R.id.tvTitle</code> view.
   */
  public final TextView tvTitle;

  /**
   * Only bind constructs instances, after confirming none of the five views is null.
   */
  private FragmentMyParkingScanDiscountBinding(@NonNull ConstraintLayout rootView,
      @NonNull RectFrame btnOpenCamera, @NonNull EditText etDiscountCode,
      @NonNull ImageView sendBtn, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOpenCamera = btnOpenCamera;
    this.etDiscountCode = etDiscountCode;
    this.sendBtn = sendBtn;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyParkingScanDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is detached and
    // the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyParkingScanDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value. A supplied parent only
    // contributes layout params until addView attaches the root.
    View root = inflater.inflate(R.layout.fragment_my_parking_scan_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyParkingScanDiscountBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is btnOpenCamera, etDiscountCode, sendBtn, tvSubTitle, tvTitle. id holds the ID
    // of the lookup in progress, which the error path reads after a break.
    missingId: {
      id = R.id.btnOpenCamera;
      // The view under btnOpenCamera must be a RectFrame or a subclass, or the assignment throws
      // ClassCastException.
      RectFrame btnOpenCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenCamera == null) {
        break missingId;
      }

      id = R.id.etDiscountCode;
      EditText etDiscountCode = ViewBindings.findChildViewById(rootView, id);
      if (etDiscountCode == null) {
        break missingId;
      }

      id = R.id.sendBtn;
      // sendBtn is typed as an ImageView, so the layout must declare an ImageView or a subclass
      // under that ID.
      ImageView sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's ConstraintLayout root.
      return new FragmentMyParkingScanDiscountBinding((ConstraintLayout) rootView, btnOpenCamera,
          etDiscountCode, sendBtn, tvSubTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException instead of returning null, so callers need no null check on
    // bind's result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
