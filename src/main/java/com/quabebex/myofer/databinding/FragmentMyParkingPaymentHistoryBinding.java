/*
 * Binds the fragment_my_parking_payment_history layout and exposes eleven of its children: two
 * date CardViews with their TextViews, an image, the ConstraintLayouts layoutEmpty and
 * layoutWithData, two LinearLayouts, an ALRecyclerView and an empty-title TextView. Creation flows
 * from either inflate overload into bind, or straight into bind for an existing tree. bind checks
 * each ID in field order, and only a complete set reaches the private constructor. Any missing
 * child aborts with a NullPointerException naming it, so a constructed binding has every field
 * set.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;
import com.quabebex.myofer.helpers.ALRecyclerView.ALRecyclerView;

/**
 * A view binding for {@link androidx.constraintlayout.widget.ConstraintLayout} layout
 * file R.layout.fragment_my_parking_payment_history.<br>
 * R.layout.fragment_my_parking_payment_history.xml
 */
public final class FragmentMyParkingPaymentHistoryBinding implements ViewBinding {
  /**
   * The root view of this binding, i.e. the view inflated from
   * {@link androidx.constraintlayout.widget.ConstraintLayout} R.layout.fragment_my_parking_payment_history.xml.
   */
  private final ConstraintLayout rootView;

  /**
   * The view matching the <code>{@link androidx.cardview.widget.CardView} R.id.fromDateCard</code>
   * view.
   */
  public final CardView fromDateCard;

  /**
   * The view matching the <code>{@link android.widget.TextView} R.id.fromDateTextView</code> view.
   */
  public final TextView fromDateTextView;

  /**
   * The view matching the <code>{@link android.widget.ImageView} R.id.imgSadSmiley</code> view.
   */
  public final ImageView imgSadSmiley;

  /**
   * The view matching the
   * 
   * <code>{@link androidx.constraintlayout.widget.ConstraintLayout} R.id.layoutEmpty</code>
   * view.
   */
  public final ConstraintLayout layoutEmpty;

  /**
   * The view matching the
   * 
   * <code>{@link androidx.constraintlayout.widget.ConstraintLayout} R.id.layoutWithData</code>
   * view.
   */
  public final ConstraintLayout layoutWithData;

  /**
   * The view matching the <code>{@link android.widget.LinearLayout} R.id.linearLayout6</code> view.
   */
  public final LinearLayout linearLayout6;

  /**
   * The view matching the
   * <code>{@link com.quabebex.myofer.helpers.ALRecyclerView.ALRecyclerView} R.id.rv</code> view.
   */
  public final ALRecyclerView rv;

  /**
   * The view matching the <code>{@link android.widget.LinearLayout}
   * R.id.searchLinearLayout</code> view.
   */
  public final LinearLayout searchLinearLayout;

  /**
   * The view matching the <code>{@link androidx.cardview.widget.CardView} R.id.toDateCard</code>
   * view.
   */
  public final CardView toDateCard;

  /**
   * The view matching the <code>{@link android.widget.TextView} R.id.toDateTextView</code> view.
   */
  public final TextView toDateTextView;

  /**
   * The view matching the <code>{@link android.widget.TextView} R.id.tvEmptyTitle</code> view.
   */
  public final TextView tvEmptyTitle;

  /**
   * Accepts views already verified by bind; the parameters follow the same order as bind's
   * lookups.
   */
  private FragmentMyParkingPaymentHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView fromDateCard, @NonNull TextView fromDateTextView,
      @NonNull ImageView imgSadSmiley, @NonNull ConstraintLayout layoutEmpty,
      @NonNull ConstraintLayout layoutWithData, @NonNull LinearLayout linearLayout6,
      @NonNull ALRecyclerView rv, @NonNull LinearLayout searchLinearLayout,
      @NonNull CardView toDateCard, @NonNull TextView toDateTextView,
      @NonNull TextView tvEmptyTitle) {
    this.rootView = rootView;
    this.fromDateCard = fromDateCard;
    this.fromDateTextView = fromDateTextView;
    this.imgSadSmiley = imgSadSmiley;
    this.layoutEmpty = layoutEmpty;
    this.layoutWithData = layoutWithData;
    this.linearLayout6 = linearLayout6;
    this.rv = rv;
    this.searchLinearLayout = searchLinearLayout;
    this.toDateCard = toDateCard;
    this.toDateTextView = toDateTextView;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root captured at construction; layoutEmpty and layoutWithData are separate
    // children, not this root.
    return rootView;
  }

  @NonNull
  public static FragmentMyParkingPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes in the XML are not turned into layout params,
    // and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyParkingPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the result is the layout's own root. When attachToParent
    // is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.fragment_my_parking_payment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyParkingPaymentHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Eleven sequential lookups. Any null breaks to the error path with id set to that view's ID,
    // so if fromDateCard and tvEmptyTitle are both missing, only fromDateCard is reported.
    missingId: {
      id = R.id.fromDateCard;
      // Each lookup's declared type is checked on assignment, so a type change in the layout must
      // be mirrored in the field, the constructor and the lookup.
      CardView fromDateCard = ViewBindings.findChildViewById(rootView, id);
      if (fromDateCard == null) {
        break missingId;
      }

      id = R.id.fromDateTextView;
      TextView fromDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (fromDateTextView == null) {
        break missingId;
      }

      id = R.id.imgSadSmiley;
      ImageView imgSadSmiley = ViewBindings.findChildViewById(rootView, id);
      if (imgSadSmiley == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      // layoutEmpty and layoutWithData are each required; a missing one throws even when the other
      // is present.
      ConstraintLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layoutWithData;
      ConstraintLayout layoutWithData = ViewBindings.findChildViewById(rootView, id);
      if (layoutWithData == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.rv;
      ALRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.searchLinearLayout;
      LinearLayout searchLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLinearLayout == null) {
        break missingId;
      }

      id = R.id.toDateCard;
      CardView toDateCard = ViewBindings.findChildViewById(rootView, id);
      if (toDateCard == null) {
        break missingId;
      }

      id = R.id.toDateTextView;
      TextView toDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (toDateTextView == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      // All eleven views were found; the cast requires the bound view to be a ConstraintLayout.
      return new FragmentMyParkingPaymentHistoryBinding((ConstraintLayout) rootView, fromDateCard,
          fromDateTextView, imgSadSmiley, layoutEmpty, layoutWithData, linearLayout6, rv,
          searchLinearLayout, toDateCard, toDateTextView, tvEmptyTitle);
    }
    // Resolves the failing integer ID to its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
