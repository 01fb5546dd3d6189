/*
 * Binds the question-and-answer card layout to its question text, answer text and open/close
 * image. inflate builds R.layout.item_qna and passes the root to bind. bind finds the three
 * children by id and returns the binding, or throws a NullPointerException naming the first absent
 * id.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ItemQnaBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot. bind requires it to be a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgOpenClose;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvQuestion;

  private ItemQnaBinding(@NonNull CardView rootView, @NonNull ImageView imgOpenClose,
      @NonNull TextView tvAnswer, @NonNull TextView tvQuestion) {
    this.rootView = rootView;
    this.imgOpenClose = imgOpenClose;
    this.tvAnswer = tvAnswer;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQnaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQnaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated layout root as the view passed to bind. addView runs
    // only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_qna, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQnaBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it at the first absent view. If imgOpenClose
    // is absent, the answer and question lookups are skipped.
    missingId: {
      id = R.id.imgOpenClose;
      ImageView imgOpenClose = ViewBindings.findChildViewById(rootView, id);
      if (imgOpenClose == null) {
        break missingId;
      }

      id = R.id.tvAnswer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed. The cast fails with ClassCastException if the
      // root is not a CardView.
      return new ItemQnaBinding((CardView) rootView, imgOpenClose, tvAnswer, tvQuestion);
    }
    // The numeric id is converted to its readable resource name so the exception identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
