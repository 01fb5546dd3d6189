/*
 * Provides typed references into the fragment_quastions_about_my_self layout: a RelativeLayout
 * root with eight required members. One of them, view_no_data, is wrapped in a
 * FragmentInactiveBinding. The inflate overloads inflate the layout and hand the root to bind,
 * which looks up each id in a fixed order and constructs the object only when all are found. The
 * nested binding is created partway through that sequence, before whiteRectsLayout is checked. The
 * first absent id aborts with a NullPointerException carrying its resource name.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class FragmentQuastionsAboutMySelfBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout redRectsLayout;

  @NonNull
  public final RecyclerView rvAnswers;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvSteps;

  @NonNull
  public final FragmentInactiveBinding viewNoData;

  @NonNull
  public final LinearLayout whiteRectsLayout;

  private FragmentQuastionsAboutMySelfBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnSkip, @NonNull LinearLayout header, @NonNull LinearLayout redRectsLayout,
      @NonNull RecyclerView rvAnswers, @NonNull TextView tvQuestion, @NonNull TextView tvSteps,
      @NonNull FragmentInactiveBinding viewNoData, @NonNull LinearLayout whiteRectsLayout) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.header = header;
    this.redRectsLayout = redRectsLayout;
    this.rvAnswers = rvAnswers;
    this.tvQuestion = tvQuestion;
    this.tvSteps = tvSteps;
    this.viewNoData = viewNoData;
    this.whiteRectsLayout = whiteRectsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuastionsAboutMySelfBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller decides where getRoot goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuastionsAboutMySelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params, and attachToRoot stays false. The
    // optional attach is the separate addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_quastions_about_my_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuastionsAboutMySelfBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.btnSkip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.redRectsLayout;
      LinearLayout redRectsLayout = ViewBindings.findChildViewById(rootView, id);
      if (redRectsLayout == null) {
        break missingId;
      }

      id = R.id.rvAnswers;
      RecyclerView rvAnswers = ViewBindings.findChildViewById(rootView, id);
      if (rvAnswers == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvSteps;
      TextView tvSteps = ViewBindings.findChildViewById(rootView, id);
      if (tvSteps == null) {
        break missingId;
      }

      id = R.id.view_no_data;
      // Fetched as a plain View because the field stores the wrapping binding, not this view.
      View viewNoData = ViewBindings.findChildViewById(rootView, id);
      if (viewNoData == null) {
        break missingId;
      }
      // Runs before whiteRectsLayout is looked up. If whiteRectsLayout is missing, this nested
      // bind has already executed and its result is dropped when the exception is thrown.
      FragmentInactiveBinding binding_viewNoData = FragmentInactiveBinding.bind(viewNoData);

      id = R.id.whiteRectsLayout;
      LinearLayout whiteRectsLayout = ViewBindings.findChildViewById(rootView, id);
      if (whiteRectsLayout == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root must be a RelativeLayout for the
      // cast to succeed.
      return new FragmentQuastionsAboutMySelfBinding((RelativeLayout) rootView, btnSkip, header,
          redRectsLayout, rvAnswers, tvQuestion, tvSteps, binding_viewNoData, whiteRectsLayout);
    }
    // Lookups stop at the first failure. If tvSteps and whiteRectsLayout were both missing, id is
    // R.id.tvSteps and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
