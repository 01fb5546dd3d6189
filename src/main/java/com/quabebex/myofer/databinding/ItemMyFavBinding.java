/*
 * Binds the favorites item layout to typed references: a CardView indicator, three image views, a
 * SquareRelativeLayout container and a title text. inflate builds R.layout.item_my_fav and hands
 * the root to bind. bind resolves the six children by id in declaration order. An instance exists
 * only if all six were found, so callers need no null checks on the fields.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;
import com.quabebex.myofer.custom_views.SquareRelativeLayout;

public final class ItemMyFavBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvFavoriteIndicator;

  @NonNull
  public final ImageView imgFavoriteIcon;

  @NonNull
  public final ImageView imgV;

  @NonNull
  public final ImageView layoutFavoriteImage;

  /**
   * Declared as SquareRelativeLayout. bind's lookup is a generic call, so if the view with this id
   * is of another class, the assignment fails with ClassCastException rather than producing null.
   */
  @NonNull
  public final SquareRelativeLayout topLayout;

  @NonNull
  public final TextView tvTitle;

  private ItemMyFavBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvFavoriteIndicator, @NonNull ImageView imgFavoriteIcon,
      @NonNull ImageView imgV, @NonNull ImageView layoutFavoriteImage,
      @NonNull SquareRelativeLayout topLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvFavoriteIndicator = cvFavoriteIndicator;
    this.imgFavoriteIcon = imgFavoriteIcon;
    this.imgV = imgV;
    this.layoutFavoriteImage = layoutFavoriteImage;
    this.topLayout = topLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyFavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyFavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root, not parent, and attaching afterwards keeps
    // that root as bind's input. A non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.item_my_fav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyFavBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so breaking out leaves it at the first absent child. For
    // example, if cvFavoriteIndicator is found but imgFavoriteIcon is not, the message names
    // imgFavoriteIcon and the later four lookups are skipped.
    missingId: {
      id = R.id.cvFavoriteIndicator;
      CardView cvFavoriteIndicator = ViewBindings.findChildViewById(rootView, id);
      if (cvFavoriteIndicator == null) {
        break missingId;
      }

      id = R.id.imgFavoriteIcon;
      ImageView imgFavoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgFavoriteIcon == null) {
        break missingId;
      }

      id = R.id.imgV;
      ImageView imgV = ViewBindings.findChildViewById(rootView, id);
      if (imgV == null) {
        break missingId;
      }

      id = R.id.layoutFavoriteImage;
      ImageView layoutFavoriteImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutFavoriteImage == null) {
        break missingId;
      }

      id = R.id.topLayout;
      SquareRelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout; the cast fails with ClassCastException
      // otherwise.
      return new ItemMyFavBinding((RelativeLayout) rootView, cvFavoriteIndicator, imgFavoriteIcon,
          imgV, layoutFavoriteImage, topLayout, tvTitle);
    }
    // getResourceName yields the readable package:type/entry form of the id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
