/*
 * Gives typed access to the dialog_choose_mall layout: a RelativeLayout root, a close image, two
 * container layouts, a RecyclerView and a message text. inflate builds the layout and hands its
 * root to bind, which finds all five children by id before calling the private constructor. A
 * binding therefore either holds every view or is never created, because bind throws at the first
 * absent one.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class DialogChooseMallBinding implements ViewBinding {
  /**
   * The view given to bind, typed as RelativeLayout, and exposed only via getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RelativeLayout dialogBG;

  @NonNull
  public final RelativeLayout dialogLayout;

  @NonNull
  public final RecyclerView rvMalls;

  @NonNull
  public final TextView tvMessage;

  private DialogChooseMallBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull RelativeLayout dialogBG, @NonNull RelativeLayout dialogLayout,
      @NonNull RecyclerView rvMalls, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.dialogBG = dialogBG;
    this.dialogLayout = dialogLayout;
    this.rvMalls = rvMalls;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseMallBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the layout root comes back for bind, and is
    // added to parent only on request. attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_choose_mall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseMallBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step records its id before searching, so if rvMalls is the first view missing, the
    // exception names rvMalls and later views are never looked up.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.dialogBG;
      RelativeLayout dialogBG = ViewBindings.findChildViewById(rootView, id);
      if (dialogBG == null) {
        break missingId;
      }

      id = R.id.dialogLayout;
      RelativeLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = R.id.rvMalls;
      RecyclerView rvMalls = ViewBindings.findChildViewById(rootView, id);
      if (rvMalls == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast fails with ClassCastException for a
      // root that is not a RelativeLayout.
      return new DialogChooseMallBinding((RelativeLayout) rootView, btnClose, dialogBG, dialogLayout,
          rvMalls, tvMessage);
    }
    // Builds the message from the resource name, for example one ending in id/tvMessage, rather
    // than from the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
