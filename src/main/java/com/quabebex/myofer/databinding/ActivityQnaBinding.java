/*
 * Binds the activity_qna layout, whose only required child is a RecyclerView under a LinearLayout
 * root. bind throws a NullPointerException naming rvQNA when that view is absent.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ActivityQnaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvQNA;

  private ActivityQnaBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvQNA) {
    this.rootView = rootView;
    this.rvQNA = rvQNA;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQnaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQnaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so a non-null parent is required when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_qna, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQnaBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so the code after the labelled block can name it in the
    // error. With a single lookup it can only be R.id.rvQNA.
    int id;
    missingId: {
      id = R.id.rvQNA;
      RecyclerView rvQNA = ViewBindings.findChildViewById(rootView, id);
      if (rvQNA == null) {
        break missingId;
      }

      // This line runs only when rvQNA was found. No adapter or layout manager is set on it here.
      return new ActivityQnaBinding((LinearLayout) rootView, rvQNA);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
