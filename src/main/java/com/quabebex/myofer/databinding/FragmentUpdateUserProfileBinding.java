/*
 * Binds the fragment_update_user_profile layout to twenty-five typed child views plus its
 * LinearLayout root. inflate turns the layout resource into a view tree and passes the root to
 * bind. bind looks up each child by id in a fixed order and, only when all are found, calls the
 * private constructor, which copies them into final public fields. Because the constructor is
 * private and bind throws on the first absent id, a caller holding an instance can use every field
 * without null checks. The fields hold only these references; reading or changing the widgets'
 * content is left to the caller.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class FragmentUpdateUserProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field types follow the layout's elements, not the names. btnAllowLocation and the other btn
   * fields except btnBD are RelativeLayout, while btnBD is a TextView.
   */
  @NonNull
  public final RelativeLayout btnAllowLocation;

  @NonNull
  public final RelativeLayout btnAllowNotification;

  @NonNull
  public final TextView btnBD;

  @NonNull
  public final RelativeLayout btnChangeMall;

  @NonNull
  public final RelativeLayout btnFemale;

  @NonNull
  public final RelativeLayout btnMale;

  /**
   * Each of the four EditText fields has a LinearLayout field with a matching suffix, such as
   * layoutFirstName for etFirstName. Both are separate lookups, so each id must exist in the
   * layout.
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
  public final ImageView imgFemale;

  @NonNull
  public final ImageView imgFemaleBg;

  @NonNull
  public final ImageView imgMale;

  @NonNull
  public final ImageView imgMaleBg;

  @NonNull
  public final ImageView imgProfile;

  @NonNull
  public final LinearLayout layoutFirstName;

  @NonNull
  public final LinearLayout layoutLastName;

  @NonNull
  public final LinearLayout layoutLicensePlate;

  @NonNull
  public final LinearLayout layoutMail;

  /**
   * These use the platform android.widget.Switch type. If the layout declared a different class
   * for these ids, the result of the generic lookup would fail with ClassCastException at its
   * assignment in bind.
   */
  @NonNull
  public final Switch swLocation;

  @NonNull
  public final Switch swNotification;

  @NonNull
  public final RelativeLayout tbSaveUserDetails;

  @NonNull
  public final TextView tvLogOut;

  @NonNull
  public final TextView tvMallName;

  @NonNull
  public final TextView tvUploadImage;

  /**
   * Private, so instances come only from bind. Many parameters share a type: six RelativeLayout,
   * five ImageView, four EditText, four TextView and four LinearLayout. Reordering the arguments
   * in bind would therefore still compile but would wire the wrong views to fields.
   */
  private FragmentUpdateUserProfileBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnAllowLocation, @NonNull RelativeLayout btnAllowNotification,
      @NonNull TextView btnBD, @NonNull RelativeLayout btnChangeMall,
      @NonNull RelativeLayout btnFemale, @NonNull RelativeLayout btnMale,
      @NonNull EditText etFirstName, @NonNull EditText etLastName,
      @NonNull EditText etLicensePlate, @NonNull EditText etMail, @NonNull ImageView imgFemale,
      @NonNull ImageView imgFemaleBg, @NonNull ImageView imgMale, @NonNull ImageView imgMaleBg,
      @NonNull ImageView imgProfile, @NonNull LinearLayout layoutFirstName,
      @NonNull LinearLayout layoutLastName, @NonNull LinearLayout layoutLicensePlate,
      @NonNull LinearLayout layoutMail, @NonNull Switch swLocation, @NonNull Switch swNotification,
      @NonNull RelativeLayout tbSaveUserDetails, @NonNull TextView tvLogOut,
      @NonNull TextView tvMallName, @NonNull TextView tvUploadImage) {
    this.rootView = rootView;
    this.btnAllowLocation = btnAllowLocation;
    this.btnAllowNotification = btnAllowNotification;
    this.btnBD = btnBD;
    this.btnChangeMall = btnChangeMall;
    this.btnFemale = btnFemale;
    this.btnMale = btnMale;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etLicensePlate = etLicensePlate;
    this.etMail = etMail;
    this.imgFemale = imgFemale;
    this.imgFemaleBg = imgFemaleBg;
    this.imgMale = imgMale;
    this.imgMaleBg = imgMaleBg;
    this.imgProfile = imgProfile;
    this.layoutFirstName = layoutFirstName;
    this.layoutLastName = layoutLastName;
    this.layoutLicensePlate = layoutLicensePlate;
    this.layoutMail = layoutMail;
    this.swLocation = swLocation;
    this.swNotification = swNotification;
    this.tbSaveUserDetails = tbSaveUserDetails;
    this.tvLogOut = tvLogOut;
    this.tvMallName = tvMallName;
    this.tvUploadImage = tvUploadImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that was passed to bind. After inflating without attaching,
    // this is the view the caller must add to a hierarchy.
    return rootView;
  }

  @NonNull
  public static FragmentUpdateUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout attributes from the resource
    // are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets its layout parameters apply without attaching, and the
    // returned root stays the layout's own top view. A null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_update_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateUserProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so breaking out reports the first missing view in this
    // order. For example, if etMail is absent, the message names etMail even if later ids such as
    // imgProfile are missing too.
    missingId: {
      id = R.id.btnAllowLocation;
      RelativeLayout btnAllowLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowLocation == null) {
        break missingId;
      }

      id = R.id.btnAllowNotification;
      RelativeLayout btnAllowNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowNotification == null) {
        break missingId;
      }

      id = R.id.btnBD;
      TextView btnBD = ViewBindings.findChildViewById(rootView, id);
      if (btnBD == null) {
        break missingId;
      }

      id = R.id.btnChangeMall;
      RelativeLayout btnChangeMall = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeMall == null) {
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

      id = R.id.imgProfile;
      ImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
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

      id = R.id.swLocation;
      Switch swLocation = ViewBindings.findChildViewById(rootView, id);
      if (swLocation == null) {
        break missingId;
      }

      id = R.id.swNotification;
      Switch swNotification = ViewBindings.findChildViewById(rootView, id);
      if (swNotification == null) {
        break missingId;
      }

      id = R.id.tbSaveUserDetails;
      RelativeLayout tbSaveUserDetails = ViewBindings.findChildViewById(rootView, id);
      if (tbSaveUserDetails == null) {
        break missingId;
      }

      id = R.id.tvLogOut;
      TextView tvLogOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLogOut == null) {
        break missingId;
      }

      id = R.id.tvMallName;
      TextView tvMallName = ViewBindings.findChildViewById(rootView, id);
      if (tvMallName == null) {
        break missingId;
      }

      id = R.id.tvUploadImage;
      TextView tvUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadImage == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups have succeeded. The root cast to LinearLayout
      // throws ClassCastException if the layout's top element is another type.
      return new FragmentUpdateUserProfileBinding((LinearLayout) rootView, btnAllowLocation,
          btnAllowNotification, btnBD, btnChangeMall, btnFemale, btnMale, etFirstName, etLastName,
          etLicensePlate, etMail, imgFemale, imgFemaleBg, imgMale, imgMaleBg, imgProfile,
          layoutFirstName, layoutLastName, layoutLicensePlate, layoutMail, swLocation,
          swNotification, tbSaveUserDetails, tvLogOut, tvMallName, tvUploadImage);
    }
    // getResourceName converts the integer id into a package:type/name string for the message, and
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
