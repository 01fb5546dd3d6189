/*
 * Binds the activity_registration layout: a LinearLayout root holding twenty-two required child
 * views. These are RelativeLayout buttons, EditText inputs, the LinearLayout containers around
 * those inputs, male and female image pairs, two text views, and btnTerms, which is an ImageView.
 * bind resolves them one by one in declaration order and builds the object only when every lookup
 * succeeds; otherwise it throws, naming the first id not found. The inflate overloads are thin
 * wrappers that create the tree and hand its root to bind. The binding holds references only; no
 * listeners, text or input checks are set here.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ActivityRegistrationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The first five btn-prefixed fields are RelativeLayout containers, not Button widgets, so any
   * click listener has to be set on the container itself.
   */
  @NonNull
  public final RelativeLayout btnChangeMall;

  @NonNull
  public final RelativeLayout btnConnectFB;

  @NonNull
  public final RelativeLayout btnFemale;

  @NonNull
  public final RelativeLayout btnMale;

  @NonNull
  public final RelativeLayout btnSend;

  /**
   * Despite its prefix, btnTerms is typed ImageView. The view under this id must be an ImageView
   * or a subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView btnTerms;

  /**
   * Each et field has a matching layout field below. The two are looked up independently, so the
   * XML must keep both ids even if one sits inside the other.
   */
  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etLastName;

  @NonNull
  public final EditText etLicensePlate;

  @NonNull
  public final EditText etMail;

  @NonNull
  public final EditText etShareCode;

  /**
   * Each gender has two separate ImageView references, a plain one and a Bg one, and each is found
   * by its own id.
   */
  @NonNull
  public final ImageView imgFemale;

  @NonNull
  public final ImageView imgFemaleBg;

  @NonNull
  public final ImageView imgMale;

  @NonNull
  public final ImageView imgMaleBg;

  /**
   * The layout containers are bound after all inputs and images, so a missing container is
   * reported only if every earlier view was found.
   */
  @NonNull
  public final LinearLayout layoutFirstName;

  @NonNull
  public final LinearLayout layoutLastName;

  @NonNull
  public final LinearLayout layoutLicensePlate;

  @NonNull
  public final LinearLayout layoutMail;

  @NonNull
  public final LinearLayout layoutShareCode;

  @NonNull
  public final TextView lblTerms;

  @NonNull
  public final TextView tvMallName;

  /**
   * The parameters come in the same order as the fields. The call in bind must keep that order
   * exactly, since many share a type and a swap would compile but store the wrong views.
   */
  private ActivityRegistrationBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnChangeMall, @NonNull RelativeLayout btnConnectFB,
      @NonNull RelativeLayout btnFemale, @NonNull RelativeLayout btnMale,
      @NonNull RelativeLayout btnSend, @NonNull ImageView btnTerms, @NonNull EditText etFirstName,
      @NonNull EditText etLastName, @NonNull EditText etLicensePlate, @NonNull EditText etMail,
      @NonNull EditText etShareCode, @NonNull ImageView imgFemale, @NonNull ImageView imgFemaleBg,
      @NonNull ImageView imgMale, @NonNull ImageView imgMaleBg,
      @NonNull LinearLayout layoutFirstName, @NonNull LinearLayout layoutLastName,
      @NonNull LinearLayout layoutLicensePlate, @NonNull LinearLayout layoutMail,
      @NonNull LinearLayout layoutShareCode, @NonNull TextView lblTerms,
      @NonNull TextView tvMallName) {
    this.rootView = rootView;
    this.btnChangeMall = btnChangeMall;
    this.btnConnectFB = btnConnectFB;
    this.btnFemale = btnFemale;
    this.btnMale = btnMale;
    this.btnSend = btnSend;
    this.btnTerms = btnTerms;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etLicensePlate = etLicensePlate;
    this.etMail = etMail;
    this.etShareCode = etShareCode;
    this.imgFemale = imgFemale;
    this.imgFemaleBg = imgFemaleBg;
    this.imgMale = imgMale;
    this.imgMaleBg = imgMaleBg;
    this.layoutFirstName = layoutFirstName;
    this.layoutLastName = layoutLastName;
    this.layoutLicensePlate = layoutLicensePlate;
    this.layoutMail = layoutMail;
    this.layoutShareCode = layoutShareCode;
    this.lblTerms = lblTerms;
    this.tvMallName = tvMallName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // The new tree has no parent and stays detached. The caller must add getRoot() to a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the inflated root's layout parameters. Attaching happens
    // through addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistrationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Worked case: if etMail is missing, id was set to R.id.etMail just before the break. The
    // message names etMail even if layoutMail or tvMallName are also missing, because those
    // lookups never run.
    missingId: {
      id = R.id.btnChangeMall;
      RelativeLayout btnChangeMall = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeMall == null) {
        break missingId;
      }

      id = R.id.btnConnectFB;
      RelativeLayout btnConnectFB = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectFB == null) {
        break missingId;
      }

      id = R.id.btnFemale;
      RelativeLayout btnFemale = ViewBindings.findChildViewById(rootView, id);
      if (btnFemale == null) {
        break missingId;
      }

      id = R.id.btnMale;
      RelativeLayout btnMale = ViewBindings.findChildViewById(rootView, id);
      if (btnMale == null) {
        break missingId;
      }

      id = R.id.btnSend;
      RelativeLayout btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnTerms;
      ImageView btnTerms = ViewBindings.findChildViewById(rootView, id);
      if (btnTerms == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      EditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      EditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.etLicensePlate;
      EditText etLicensePlate = ViewBindings.findChildViewById(rootView, id);
      if (etLicensePlate == null) {
        break missingId;
      }

      id = R.id.etMail;
      EditText etMail = ViewBindings.findChildViewById(rootView, id);
      if (etMail == null) {
        break missingId;
      }

      id = R.id.etShareCode;
      EditText etShareCode = ViewBindings.findChildViewById(rootView, id);
      if (etShareCode == null) {
        break missingId;
      }

      id = R.id.imgFemale;
      ImageView imgFemale = ViewBindings.findChildViewById(rootView, id);
      if (imgFemale == null) {
        break missingId;
      }

      id = R.id.imgFemaleBg;
      ImageView imgFemaleBg = ViewBindings.findChildViewById(rootView, id);
      if (imgFemaleBg == null) {
        break missingId;
      }

      id = R.id.imgMale;
      ImageView imgMale = ViewBindings.findChildViewById(rootView, id);
      if (imgMale == null) {
        break missingId;
      }

      id = R.id.imgMaleBg;
      ImageView imgMaleBg = ViewBindings.findChildViewById(rootView, id);
      if (imgMaleBg == null) {
        break missingId;
      }

      id = R.id.layoutFirstName;
      LinearLayout layoutFirstName = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirstName == null) {
        break missingId;
      }

      id = R.id.layoutLastName;
      LinearLayout layoutLastName = ViewBindings.findChildViewById(rootView, id);
      if (layoutLastName == null) {
        break missingId;
      }

      id = R.id.layoutLicensePlate;
      LinearLayout layoutLicensePlate = ViewBindings.findChildViewById(rootView, id);
      if (layoutLicensePlate == null) {
        break missingId;
      }

      id = R.id.layoutMail;
      LinearLayout layoutMail = ViewBindings.findChildViewById(rootView, id);
      if (layoutMail == null) {
        break missingId;
      }

      id = R.id.layoutShareCode;
      LinearLayout layoutShareCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareCode == null) {
        break missingId;
      }

      id = R.id.lblTerms;
      TextView lblTerms = ViewBindings.findChildViewById(rootView, id);
      if (lblTerms == null) {
        break missingId;
      }

      id = R.id.tvMallName;
      TextView tvMallName = ViewBindings.findChildViewById(rootView, id);
      if (tvMallName == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, and the root cast requires a
      // LinearLayout.
      return new ActivityRegistrationBinding((LinearLayout) rootView, btnChangeMall, btnConnectFB,
          btnFemale, btnMale, btnSend, btnTerms, etFirstName, etLastName, etLicensePlate, etMail,
          etShareCode, imgFemale, imgFemaleBg, imgMale, imgMaleBg, layoutFirstName, layoutLastName,
          layoutLicensePlate, layoutMail, layoutShareCode, lblTerms, tvMallName);
    }
    // The last assigned id decides the message. A new lookup must set id before it, or its failure
    // would be reported under the previous view's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
