/*
 * Inflates or wraps the fragment_more layout and exposes its LinearLayout root plus eleven child
 * containers as final fields, ten of them RelativeLayouts and btnLogin a LinearLayout. Callers
 * enter through either inflate overload, which builds the view tree and hands it to bind, or call
 * bind directly on a view tree that is already inflated. bind looks up each child by ID in a fixed
 * order and only then calls the private constructor, so an instance exists only when all eleven
 * views were found. The fields never change after construction, so a binding stays tied to the one
 * view tree it was made from.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

/**
 * A view binding for {@link android.widget.LinearLayout} layout file
 * R.layout.fragment_more.<br>
 * R.layout.fragment_more.xml
 */
public final class FragmentMoreBinding implements ViewBinding {
  /**
   * The root view of this binding, i.e. the view inflated from {@link android.widget.LinearLayout}
   * R.layout.fragment_more.xml.
   */
  private final LinearLayout rootView;

  /**
   * The view matching the <code>{@link android.widget.RelativeLayout} R.id.btnAbout</code> view.
   */
  public final RelativeLayout btnAbout;

  /**
   * The view matching the <code>{@link android.widget.RelativeLayout} R.id.btnContactUs</code>
   * view.
   */
  public final RelativeLayout btnContactUs;

  /**
   * The view matching the <code>{@link android.widget.RelativeLayout} R.id.btnEvents</code> view.
   */
  public final RelativeLayout btnEvents;

  /**
   * The view matching the <code>{@link android.widget.LinearLayout} R.id.btnLogin</code> view.
   */
  public final LinearLayout btnLogin;

  /**
   * The view matching the <code>{@link android.widget.RelativeLayout} R.id.btnLogout</code> view.
   */
  public final RelativeLayout btnLogout;

  /**
   * The view matching the <code>{@link android.widget.RelativeLayout} R.id.btnOpenHours</code>
   * view.
   */
  public final RelativeLayout btnOpenHours;

  /**
   * The view matching the <code>{@link android.widget.RelativeLayout} R.id.btnPrivacy</code> view.
   */
  public final RelativeLayout btnPrivacy;

  /**
   * The view matching the <code>{@link android.widget.RelativeLayout} R.id.btnQNA</code> view.
   */
  public final RelativeLayout btnQNA;

  /**
   * The view matching the <code>{@link android.widget.RelativeLayout} R.id.btnRegulations</code>
   * view.
   */
  public final RelativeLayout btnRegulations;

  /**
   * The view matching the <code>{@link android.widget.RelativeLayout} R.id.btnShare</code> view.
   */
  public final RelativeLayout btnShare;

  /**
   * The view matching the <code>{@link android.widget.RelativeLayout} R.id.btnShops</code> view.
   */
  public final RelativeLayout btnShops;

  /**
   * Private, so the only way to get an instance is through bind, which has already null-checked
   * every argument; it stores the references and does no lookup itself.
   */
  private FragmentMoreBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout btnAbout,
      @NonNull RelativeLayout btnContactUs, @NonNull RelativeLayout btnEvents,
      @NonNull LinearLayout btnLogin, @NonNull RelativeLayout btnLogout,
      @NonNull RelativeLayout btnOpenHours, @NonNull RelativeLayout btnPrivacy,
      @NonNull RelativeLayout btnQNA, @NonNull RelativeLayout btnRegulations,
      @NonNull RelativeLayout btnShare, @NonNull RelativeLayout btnShops) {
    this.rootView = rootView;
    this.btnAbout = btnAbout;
    this.btnContactUs = btnContactUs;
    this.btnEvents = btnEvents;
    this.btnLogin = btnLogin;
    this.btnLogout = btnLogout;
    this.btnOpenHours = btnOpenHours;
    this.btnPrivacy = btnPrivacy;
    this.btnQNA = btnQNA;
    this.btnRegulations = btnRegulations;
    this.btnShare = btnShare;
    this.btnShops = btnShops;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view that bind received and cast, so getRoot() is identical to the view
    // passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root gets no parent-supplied layout params
    // and is not added anywhere, so the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The parent only
    // supplies layout params during inflation, and attaching happens separately below, so the
    // returned value is the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      // Precondition: when attachToParent is true, parent must be non-null because it is
      // dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump straight to the error path below, with id
    // still holding the ID that failed. Lookups run in field order, so when several views are
    // missing, the first in that order (btnAbout before btnContactUs, and so on) is the one
    // reported.
    missingId: {
      id = R.id.btnAbout;
      // The generic result is assigned to RelativeLayout. A view found under this ID with an
      // incompatible type therefore fails with ClassCastException instead of yielding null.
      RelativeLayout btnAbout = ViewBindings.findChildViewById(rootView, id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btnContactUs;
      RelativeLayout btnContactUs = ViewBindings.findChildViewById(rootView, id);
      if (btnContactUs == null) {
        break missingId;
      }

      id = R.id.btnEvents;
      RelativeLayout btnEvents = ViewBindings.findChildViewById(rootView, id);
      if (btnEvents == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      // Looked up as a LinearLayout, unlike the other ten entries. Changing its type in the layout
      // means changing this lookup, the field and the constructor parameter together.
      LinearLayout btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      RelativeLayout btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnOpenHours;
      RelativeLayout btnOpenHours = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenHours == null) {
        break missingId;
      }

      id = R.id.btnPrivacy;
      RelativeLayout btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btnQNA;
      RelativeLayout btnQNA = ViewBindings.findChildViewById(rootView, id);
      if (btnQNA == null) {
        break missingId;
      }

      id = R.id.btnRegulations;
      RelativeLayout btnRegulations = ViewBindings.findChildViewById(rootView, id);
      if (btnRegulations == null) {
        break missingId;
      }

      id = R.id.btnShare;
      RelativeLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnShops;
      RelativeLayout btnShops = ViewBindings.findChildViewById(rootView, id);
      if (btnShops == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast assumes the passed view is the
      // layout's LinearLayout root, and binding any other view type throws ClassCastException.
      return new FragmentMoreBinding((LinearLayout) rootView, btnAbout, btnContactUs, btnEvents,
          btnLogin, btnLogout, btnOpenHours, btnPrivacy, btnQNA, btnRegulations, btnShare,
          btnShops);
    }
    // Turns the numeric ID into its full resource name for the message; for a missing btnShops it
    // reads com.quabebex.myofer:id/btnShops.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
