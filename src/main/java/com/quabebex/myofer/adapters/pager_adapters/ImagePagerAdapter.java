/*
 * Builds pager pages from a list of media entries, where the Boolean of each pair marks a video
 * and the String is its address. A video page plays its clip on a loop under a preview image,
 * hides that image once playback is running, and reports taps through the listener. An image page
 * loads the picture with a coloured placeholder and can be made zoomable. Any page can also carry
 * an overlay image, loaded from the out-of-sale address whenever that address is given.
 */
package com.quabebex.myofer.adapters.pager_adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.ablanco.zoomy.Zoomy;
import com.quabebex.myofer.R;
import com.quabebex.myofer.helpers.BMHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter{

    private final List<Pair<Boolean, String>> mMediaUrls;
    private final Activity mActivity;
    private ImageView ivSale, ivOutOfSale;
    private String mImageUrl;
    private Boolean isOutOfSale = false, isZoomable = false;
    private ImagePagerAdapterListener listener;
    private int backColor = 0;
    private String imgOutOfSaleUrl;

    /**
     * When the first entry is a video, the second entry is taken as that video's preview image and
     * removed from the list passed in. For example, [(true,v),(false,p),(false,a)] leaves
     * mImageUrl = p and a list of [(true,v),(false,a)], so getCount returns 2. The list must not
     * be empty, and when it starts with a video it needs at least two entries.
     */
    public ImagePagerAdapter(List<Pair<Boolean, String>> mediaUrls, Activity activity, Boolean _isZoomable, String _imgOutOfSaleUrl, int color) {
        isZoomable = _isZoomable;
        mMediaUrls = mediaUrls;
        mActivity = activity;
        if (mediaUrls.get(0).first) {
            mImageUrl = mediaUrls.get(1).second;
            mediaUrls.remove(1);
        }
        backColor = color;
        imgOutOfSaleUrl = _imgOutOfSaleUrl;
        // The overlay flag is set once here and applies to every page that instantiateItem builds.
        if(!BMHelper.isNullOrEmpty(_imgOutOfSaleUrl))
            isOutOfSale = true;
    }


    @Override
    public int getCount() {
        return mMediaUrls.size();
    }

    public void setListener(ImagePagerAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Context context = container.getContext();
        final ConstraintLayout view = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.sale_image_view, container, false);
        ivSale = view.findViewById(R.id.ivSale);
        ivOutOfSale = view.findViewById(R.id.ivOutOfSale);
        if(isOutOfSale){
            ivOutOfSale.setVisibility(View.VISIBLE);
            Picasso.with(context).load(imgOutOfSaleUrl).into(ivOutOfSale);
        }else
            ivOutOfSale.setVisibility(View.GONE);
        // Only video entries go through this branch, and every video page uses the single
        // mImageUrl as its preview.
        if (mMediaUrls.get(position).first) {
            Picasso.with(context).load(mImageUrl).into(ivSale);
            // keep this page's preview image, the field is replaced when other pages are created
            final ImageView videoPreview = ivSale;
            final VideoView videoView = view.findViewById(R.id.videoView);
            videoView.setVideoURI(Uri.parse(mMediaUrls.get(position).second));
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Looping is set on the prepared player before start, so the clip repeats
                    // without further calls.
                    mediaPlayer.setLooping(true);
                    videoView.start();
                }
            });
            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                    // Info events can arrive before playback begins, so the preview is hidden only
                    // once the player reports that it is playing. Returning false marks the info
                    // as not handled.
                    if (mediaPlayer.isPlaying()) {
                        videoPreview.setVisibility(View.GONE);
                    }
                    return false;
                }
            });
            videoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true for every event, DOWN included, keeps the gesture going to
                    // this view so that the UP event arrives. Only UP fires the click, once per
                    // tap.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (listener != null) {
                            listener.onClick();
                        }
                    }
                    return true;
                }
            });
        } else {
            // While Picasso loads the image asynchronously, the page shows a flat placeholder in
            // backColor.
            Picasso.with(context).load(mMediaUrls.get(position).second).placeholder(new ColorDrawable(backColor)).into(ivSale);
            if (isZoomable && context instanceof Activity) {
                // Zoom is registered on the activity given to the constructor, and only when the
                // page's own context is an Activity as well.
                new Zoomy.Builder(mActivity)
                        .target(ivSale)
                        .register();
            }
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned, so it is removed directly, and
        // isViewFromObject can match pages by identity.
        container.removeView((ConstraintLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface ImagePagerAdapterListener{
        void onClick();
    }
}
