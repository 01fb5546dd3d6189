/*
 * Holds typed references to the 29 child views of the activity_fun_day_greeting layout, covering
 * text inputs, image buttons, cards, nested layouts and labels, plus its LinearLayout root.
 * Callers create an instance with inflate, which turns the layout resource into a view tree and
 * passes the root to bind, or by calling bind directly on an existing tree. bind resolves every
 * child by id in field order and stops at the first one that is absent; only a fully resolved set
 * reaches the private constructor. All fields are final, so the instance cannot be pointed at a
 * different tree after binding.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ActivityFunDayGreetingBinding implements ViewBinding {
  /**
   * Root of the bound tree as returned by getRoot; it is not repeated among the public fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnAfterPayment;

  /**
   * Typed by the view's class in the layout, a TextView, not by the btn prefix; code that needs
   * image methods on it will not compile.
   */
  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final ImageView btnFixedDatePayment;

  @NonNull
  public final ImageView btnLeftArrow;

  @NonNull
  public final ImageView btnNextTemplate;

  /**
   * Bound as an EditText despite its btn prefix, so text methods are available on it directly.
   */
  @NonNull
  public final EditText btnOpenEventTypes;

  @NonNull
  public final ImageView btnPrevTemplate;

  @NonNull
  public final ImageView btnRightArrow;

  @NonNull
  public final ImageView btnTakePic;

  @NonNull
  public final ImageView btnThroughMail;

  @NonNull
  public final ImageView btnThroughSms;

  @NonNull
  public final CardView cvHeader;

  @NonNull
  public final CardView cvSendTime;

  @NonNull
  public final EditText etWishes;

  /**
   * A nested ConstraintLayout inside the root, looked up by id like the other children rather than
   * taken from the root.
   */
  @NonNull
  public final ConstraintLayout greetingLayout;

  @NonNull
  public final ImageView imgEvent;

  @NonNull
  public final LinearLayout layoutFixedDateInput;

  @NonNull
  public final RelativeLayout layoutTemplateSelector;

  @NonNull
  public final LinearLayout layoutThroughMail;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final TextView tvAfterPayment;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEventHint;

  @NonNull
  public final TextView tvFixedDatePayment;

  @NonNull
  public final TextView tvHeaderSubTitle;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMaxSize;

  @NonNull
  public final TextView tvTemplate;

  @NonNull
  public final TextView tvWishesCharCounter;

  /**
   * Private, so the only way to build an instance is through bind, which has already checked each
   * of the 30 arguments for null. Arguments follow the same order as the fields and the lookups.
   */
  private ActivityFunDayGreetingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnAfterPayment, @NonNull TextView btnContinue,
      @NonNull ImageView btnFixedDatePayment, @NonNull ImageView btnLeftArrow,
      @NonNull ImageView btnNextTemplate, @NonNull EditText btnOpenEventTypes,
      @NonNull ImageView btnPrevTemplate, @NonNull ImageView btnRightArrow,
      @NonNull ImageView btnTakePic, @NonNull ImageView btnThroughMail,
      @NonNull ImageView btnThroughSms, @NonNull CardView cvHeader, @NonNull CardView cvSendTime,
      @NonNull EditText etWishes, @NonNull ConstraintLayout greetingLayout,
      @NonNull ImageView imgEvent, @NonNull LinearLayout layoutFixedDateInput,
      @NonNull RelativeLayout layoutTemplateSelector, @NonNull LinearLayout layoutThroughMail,
      @NonNull RelativeLayout relativeLayout2, @NonNull TextView tvAfterPayment,
      @NonNull TextView tvDate, @NonNull TextView tvEventHint,
      @NonNull TextView tvFixedDatePayment, @NonNull TextView tvHeaderSubTitle,
      @NonNull TextView tvHour, @NonNull TextView tvMaxSize, @NonNull TextView tvTemplate,
      @NonNull TextView tvWishesCharCounter) {
    this.rootView = rootView;
    this.btnAfterPayment = btnAfterPayment;
    this.btnContinue = btnContinue;
    this.btnFixedDatePayment = btnFixedDatePayment;
    this.btnLeftArrow = btnLeftArrow;
    this.btnNextTemplate = btnNextTemplate;
    this.btnOpenEventTypes = btnOpenEventTypes;
    this.btnPrevTemplate = btnPrevTemplate;
    this.btnRightArrow = btnRightArrow;
    this.btnTakePic = btnTakePic;
    this.btnThroughMail = btnThroughMail;
    this.btnThroughSms = btnThroughSms;
    this.cvHeader = cvHeader;
    this.cvSendTime = cvSendTime;
    this.etWishes = etWishes;
    this.greetingLayout = greetingLayout;
    this.imgEvent = imgEvent;
    this.layoutFixedDateInput = layoutFixedDateInput;
    this.layoutTemplateSelector = layoutTemplateSelector;
    this.layoutThroughMail = layoutThroughMail;
    this.relativeLayout2 = relativeLayout2;
    this.tvAfterPayment = tvAfterPayment;
    this.tvDate = tvDate;
    this.tvEventHint = tvEventHint;
    this.tvFixedDatePayment = tvFixedDatePayment;
    this.tvHeaderSubTitle = tvHeaderSubTitle;
    this.tvHour = tvHour;
    this.tvMaxSize = tvMaxSize;
    this.tvTemplate = tvTemplate;
    this.tvWishesCharCounter = tvWishesCharCounter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the returned root has no container layout params
   * until the caller places getRoot() somewhere, for example in setContentView.
   */
  @NonNull
  public static ActivityFunDayGreetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attachToRoot false, and attaching is done afterwards through addView.
   * This keeps the value passed to bind equal to the inflated root instead of parent. parent is
   * still passed so the inflater can build layout params from it. If attachToParent is true,
   * parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityFunDayGreetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fun_day_greeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be a LinearLayout that contains all 29 ids below it. Each lookup searches
   * the children of rootView, not rootView itself. A view found under an id must have the class of
   * its field, or the generic lookup throws ClassCastException instead of reporting a missing id.
   */
  @NonNull
  public static ActivityFunDayGreetingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    // Lookups run in field order, so when several views are missing only the first is reported.
    // For example, with both cvHeader and tvHour absent, the message names cvHeader, since it is
    // checked earlier.
    missingId: {
      id = R.id.btnAfterPayment;
      ImageView btnAfterPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnAfterPayment == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      // The TextView variable type decides the cast applied by the generic lookup for this id.
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnFixedDatePayment;
      ImageView btnFixedDatePayment = ViewBindings.findChildViewById(rootView, id);
      if (btnFixedDatePayment == null) {
        break missingId;
      }

      id = R.id.btnLeftArrow;
      ImageView btnLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftArrow == null) {
        break missingId;
      }

      id = R.id.btnNextTemplate;
      ImageView btnNextTemplate = ViewBindings.findChildViewById(rootView, id);
      if (btnNextTemplate == null) {
        break missingId;
      }

      id = R.id.btnOpenEventTypes;
      // Cast to EditText here; a plain TextView under this id would throw ClassCastException.
      EditText btnOpenEventTypes = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenEventTypes == null) {
        break missingId;
      }

      id = R.id.btnPrevTemplate;
      ImageView btnPrevTemplate = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevTemplate == null) {
        break missingId;
      }

      id = R.id.btnRightArrow;
      ImageView btnRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (btnRightArrow == null) {
        break missingId;
      }

      id = R.id.btnTakePic;
      ImageView btnTakePic = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePic == null) {
        break missingId;
      }

      id = R.id.btnThroughMail;
      ImageView btnThroughMail = ViewBindings.findChildViewById(rootView, id);
      if (btnThroughMail == null) {
        break missingId;
      }

      id = R.id.btnThroughSms;
      ImageView btnThroughSms = ViewBindings.findChildViewById(rootView, id);
      if (btnThroughSms == null) {
        break missingId;
      }

      id = R.id.cvHeader;
      CardView cvHeader = ViewBindings.findChildViewById(rootView, id);
      if (cvHeader == null) {
        break missingId;
      }

      id = R.id.cvSendTime;
      CardView cvSendTime = ViewBindings.findChildViewById(rootView, id);
      if (cvSendTime == null) {
        break missingId;
      }

      id = R.id.etWishes;
      EditText etWishes = ViewBindings.findChildViewById(rootView, id);
      if (etWishes == null) {
        break missingId;
      }

      id = R.id.greetingLayout;
      // A nested layout found by id; its own children are found independently, since each lookup
      // searches the whole tree below the root.
      ConstraintLayout greetingLayout = ViewBindings.findChildViewById(rootView, id);
      if (greetingLayout == null) {
        break missingId;
      }

      id = R.id.imgEvent;
      ImageView imgEvent = ViewBindings.findChildViewById(rootView, id);
      if (imgEvent == null) {
        break missingId;
      }

      id = R.id.layoutFixedDateInput;
      LinearLayout layoutFixedDateInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutFixedDateInput == null) {
        break missingId;
      }

      id = R.id.layoutTemplateSelector;
      RelativeLayout layoutTemplateSelector = ViewBindings.findChildViewById(rootView, id);
      if (layoutTemplateSelector == null) {
        break missingId;
      }

      id = R.id.layoutThroughMail;
      LinearLayout layoutThroughMail = ViewBindings.findChildViewById(rootView, id);
      if (layoutThroughMail == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.tvAfterPayment;
      TextView tvAfterPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvAfterPayment == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvEventHint;
      TextView tvEventHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEventHint == null) {
        break missingId;
      }

      id = R.id.tvFixedDatePayment;
      TextView tvFixedDatePayment = ViewBindings.findChildViewById(rootView, id);
      if (tvFixedDatePayment == null) {
        break missingId;
      }

      id = R.id.tvHeaderSubTitle;
      TextView tvHeaderSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderSubTitle == null) {
        break missingId;
      }

      id = R.id.tvHour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tvMaxSize;
      TextView tvMaxSize = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxSize == null) {
        break missingId;
      }

      id = R.id.tvTemplate;
      TextView tvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplate == null) {
        break missingId;
      }

      id = R.id.tvWishesCharCounter;
      TextView tvWishesCharCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvWishesCharCounter == null) {
        break missingId;
      }

      // Reached only when all 29 lookups succeeded. The root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new ActivityFunDayGreetingBinding((LinearLayout) rootView, btnAfterPayment,
          btnContinue, btnFixedDatePayment, btnLeftArrow, btnNextTemplate, btnOpenEventTypes,
          btnPrevTemplate, btnRightArrow, btnTakePic, btnThroughMail, btnThroughSms, cvHeader,
          cvSendTime, etWishes, greetingLayout, imgEvent, layoutFixedDateInput,
          layoutTemplateSelector, layoutThroughMail, relativeLayout2, tvAfterPayment, tvDate,
          tvEventHint, tvFixedDatePayment, tvHeaderSubTitle, tvHour, tvMaxSize, tvTemplate,
          tvWishesCharCounter);
    }
    // id still holds the value assigned just before the failed lookup, because each break follows
    // its own assignment. Resources.getResourceName expands it to the package:type/entry form, so
    // the message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals failure by throwing rather than returning null, so callers never receive an instance
    // with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
