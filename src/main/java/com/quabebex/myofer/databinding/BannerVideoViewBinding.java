/*
 * Binds the banner layout that holds both an image area and a video area. inflate builds
 * R.layout.banner_video_view, and bind resolves eight required children under the RelativeLayout
 * root: three ImageView controls, a TextView label, a VideoView and two RelativeLayout containers.
 * They are fetched one after another and handed together to the private constructor, so a binding
 * either holds every view or is never created. Apart from these final references the class keeps
 * no state; callers drive the banner through the public fields.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class BannerVideoViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnMute;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView imgBanner;

  @NonNull
  public final TextView lblBannerText;

  @NonNull
  public final VideoView videoBanner;

  @NonNull
  public final RelativeLayout viewBannerImage;

  @NonNull
  public final RelativeLayout viewBannerVideo;

  private BannerVideoViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView btnMute, @NonNull ImageView btnPlay, @NonNull ImageView imgBanner,
      @NonNull TextView lblBannerText, @NonNull VideoView videoBanner,
      @NonNull RelativeLayout viewBannerImage, @NonNull RelativeLayout viewBannerVideo) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnMute = btnMute;
    this.btnPlay = btnPlay;
    this.imgBanner = imgBanner;
    this.lblBannerText = lblBannerText;
    this.videoBanner = videoBanner;
    this.viewBannerImage = viewBannerImage;
    this.viewBannerVideo = viewBannerVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no container layout params; the caller must add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; attachToParent alone decides attachment. A
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.banner_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerVideoViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnClose;
      // Lookups run top to bottom, and the first null ends the whole block. So at most one missing
      // id is reported per call, even if several views are absent.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnMute;
      ImageView btnMute = ViewBindings.findChildViewById(rootView, id);
      if (btnMute == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.imgBanner;
      ImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.lblBannerText;
      TextView lblBannerText = ViewBindings.findChildViewById(rootView, id);
      if (lblBannerText == null) {
        break missingId;
      }

      id = R.id.videoBanner;
      VideoView videoBanner = ViewBindings.findChildViewById(rootView, id);
      if (videoBanner == null) {
        break missingId;
      }

      id = R.id.viewBannerImage;
      RelativeLayout viewBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (viewBannerImage == null) {
        break missingId;
      }

      id = R.id.viewBannerVideo;
      RelativeLayout viewBannerVideo = ViewBindings.findChildViewById(rootView, id);
      if (viewBannerVideo == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout.
      return new BannerVideoViewBinding((RelativeLayout) rootView, btnClose, btnMute, btnPlay,
          imgBanner, lblBannerText, videoBanner, viewBannerImage, viewBannerVideo);
    }
    // For example, if btnMute and videoBanner are both missing, the break happens at btnMute, so
    // only btnMute's name reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
