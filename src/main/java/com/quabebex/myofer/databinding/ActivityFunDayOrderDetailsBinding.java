/*
 * Holds final references to the views of the fun-day order details layout, so callers reach each
 * child without repeated lookups. Either inflate overload loads the layout and hands its root to
 * bind. bind looks up each required child by id in a fixed order, wraps the included action bar in
 * its own binding, and passes everything to the private constructor. References are set once and
 * never reassigned. A missing child makes bind throw with the resource name of that id rather than
 * return a partially filled binding.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ActivityFunDayOrderDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Binding of the included action bar, built from the view found under R.id.actionBar and kept as
   * a binding rather than a raw View.
   */
  @NonNull
  public final ActionBarOnlyLogoBinding actionBar;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final ImageView btnToCelebrator;

  @NonNull
  public final ImageView btnToMe;

  @NonNull
  public final EditText etCelebratorEmail;

  @NonNull
  public final EditText etCelebratorName;

  @NonNull
  public final EditText etCelebratorPhone;

  @NonNull
  public final EditText etDate;

  @NonNull
  public final EditText etGreeting;

  @NonNull
  public final FrameLayout layoutAction;

  @NonNull
  public final TextView popupHeader;

  /**
   * Nothing in this class sets an adapter or layout manager on this list.
   */
  @NonNull
  public final RecyclerView rvSlots;

  @NonNull
  public final RelativeLayout slotsView;

  @NonNull
  public final TextView tvHeaderSubTitle;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvSmsRemainder;

  @NonNull
  public final TextView tvToCelebrator;

  @NonNull
  public final TextView tvToMe;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private ActivityFunDayOrderDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarOnlyLogoBinding actionBar, @NonNull TextView btnContinue,
      @NonNull ImageView btnToCelebrator, @NonNull ImageView btnToMe,
      @NonNull EditText etCelebratorEmail, @NonNull EditText etCelebratorName,
      @NonNull EditText etCelebratorPhone, @NonNull EditText etDate, @NonNull EditText etGreeting,
      @NonNull FrameLayout layoutAction, @NonNull TextView popupHeader,
      @NonNull RecyclerView rvSlots, @NonNull RelativeLayout slotsView,
      @NonNull TextView tvHeaderSubTitle, @NonNull TextView tvHeaderTitle,
      @NonNull TextView tvSmsRemainder, @NonNull TextView tvToCelebrator, @NonNull TextView tvToMe) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnContinue = btnContinue;
    this.btnToCelebrator = btnToCelebrator;
    this.btnToMe = btnToMe;
    this.etCelebratorEmail = etCelebratorEmail;
    this.etCelebratorName = etCelebratorName;
    this.etCelebratorPhone = etCelebratorPhone;
    this.etDate = etDate;
    this.etGreeting = etGreeting;
    this.layoutAction = layoutAction;
    this.popupHeader = popupHeader;
    this.rvSlots = rvSlots;
    this.slotsView = slotsView;
    this.tvHeaderSubTitle = tvHeaderSubTitle;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvSmsRemainder = tvSmsRemainder;
    this.tvToCelebrator = tvToCelebrator;
    this.tvToMe = tvToMe;
  }

  /**
   * Returns the outermost RelativeLayout itself: the view that was inflated or passed to bind, not
   * one of its children.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params for the root, and nothing
   * is attached.
   */
  @NonNull
  public static ActivityFunDayOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false, so the inflater still uses parent to build the
   * root's layout params but does not add it. The root is then added by hand only when
   * attachToParent is true, and bind runs either way. Passing true therefore needs a non-null
   * parent.
   */
  @NonNull
  public static ActivityFunDayOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fun_day_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the required ids. The final cast requires the root itself to
   * be a RelativeLayout; otherwise a ClassCastException follows even after all lookups succeed.
   */
  @NonNull
  public static ActivityFunDayOrderDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id before searching, so a break leaves id naming exactly the view that
    // failed. For example, if etDate is absent, the lookups stop after etCelebratorPhone, id
    // equals R.id.etDate, and the later ids are never searched.
    missingId: {
      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Reached only after the include was found, so the nested bind always receives a non-null
      // view.
      ActionBarOnlyLogoBinding binding_actionBar = ActionBarOnlyLogoBinding.bind(actionBar);

      id = R.id.btnContinue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnToCelebrator;
      ImageView btnToCelebrator = ViewBindings.findChildViewById(rootView, id);
      if (btnToCelebrator == null) {
        break missingId;
      }

      id = R.id.btnToMe;
      ImageView btnToMe = ViewBindings.findChildViewById(rootView, id);
      if (btnToMe == null) {
        break missingId;
      }

      id = R.id.etCelebratorEmail;
      EditText etCelebratorEmail = ViewBindings.findChildViewById(rootView, id);
      if (etCelebratorEmail == null) {
        break missingId;
      }

      id = R.id.etCelebratorName;
      EditText etCelebratorName = ViewBindings.findChildViewById(rootView, id);
      if (etCelebratorName == null) {
        break missingId;
      }

      id = R.id.etCelebratorPhone;
      EditText etCelebratorPhone = ViewBindings.findChildViewById(rootView, id);
      if (etCelebratorPhone == null) {
        break missingId;
      }

      id = R.id.etDate;
      EditText etDate = ViewBindings.findChildViewById(rootView, id);
      if (etDate == null) {
        break missingId;
      }

      id = R.id.etGreeting;
      EditText etGreeting = ViewBindings.findChildViewById(rootView, id);
      if (etGreeting == null) {
        break missingId;
      }

      id = R.id.layoutAction;
      FrameLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAction == null) {
        break missingId;
      }

      id = R.id.popupHeader;
      TextView popupHeader = ViewBindings.findChildViewById(rootView, id);
      if (popupHeader == null) {
        break missingId;
      }

      id = R.id.rvSlots;
      RecyclerView rvSlots = ViewBindings.findChildViewById(rootView, id);
      if (rvSlots == null) {
        break missingId;
      }

      id = R.id.slotsView;
      RelativeLayout slotsView = ViewBindings.findChildViewById(rootView, id);
      if (slotsView == null) {
        break missingId;
      }

      id = R.id.tvHeaderSubTitle;
      TextView tvHeaderSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderSubTitle == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tvSmsRemainder;
      TextView tvSmsRemainder = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsRemainder == null) {
        break missingId;
      }

      id = R.id.tvToCelebrator;
      TextView tvToCelebrator = ViewBindings.findChildViewById(rootView, id);
      if (tvToCelebrator == null) {
        break missingId;
      }

      id = R.id.tvToMe;
      TextView tvToMe = ViewBindings.findChildViewById(rootView, id);
      if (tvToMe == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so each constructor argument is non-null as the
      // annotations require.
      return new ActivityFunDayOrderDetailsBinding((RelativeLayout) rootView, binding_actionBar,
          btnContinue, btnToCelebrator, btnToMe, etCelebratorEmail, etCelebratorName,
          etCelebratorPhone, etDate, etGreeting, layoutAction, popupHeader, rvSlots, slotsView,
          tvHeaderSubTitle, tvHeaderTitle, tvSmsRemainder, tvToCelebrator, tvToMe);
    }
    // getResourceName returns the full package:type/entry form, ending in id/etDate in the case
    // above, so the message names the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
