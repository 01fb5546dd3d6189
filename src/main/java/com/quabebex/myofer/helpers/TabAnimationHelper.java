/*
 * Plays frame animations on ImageViews: each method clears the view's foreground image, sets an
 * animation-list drawable as the background, then casts that background to AnimationDrawable and
 * starts it. The tab method picks its drawable by tab index, and the other three each use one
 * fixed drawable.
 */
package com.quabebex.myofer.helpers;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.quabebex.myofer.R;

public class TabAnimationHelper {

    public static void showTabAnim(int currentTab, ImageView tabVideoView)
    {
        // Clearing the image keeps an earlier foreground drawable from covering the background
        // animation.
        tabVideoView.setImageDrawable(null);
        // Indices 0 to 6 each choose a drawable; any other value keeps the current background,
        // which is then cast and restarted.
        switch (currentTab) {
            case 0:
                tabVideoView.setBackgroundResource(R.drawable.benefits_tab_anim);
                break;
            case 1:
                tabVideoView.setBackgroundResource(R.drawable.share_tab_anim);
                break;
            case 2:
                tabVideoView.setBackgroundResource(R.drawable.user_tab_anim);
                break;
            case 3:
                tabVideoView.setBackgroundResource(R.drawable.more_tab_anim);
                break;
            case 4:
                tabVideoView.setBackgroundResource(R.drawable.user_marked_tab_anim);
                break;
            case 5:
                tabVideoView.setBackgroundResource(R.drawable.gift_card_tab_anim);
                break;
            case 6:
                tabVideoView.setBackgroundResource(R.drawable.star_tab_anim);
                break;
        }

        // The cast throws ClassCastException if the background is not an AnimationDrawable, for
        // example after an unknown index on a view with a plain background.
        AnimationDrawable frameAnimation = (AnimationDrawable) tabVideoView.getBackground();
        frameAnimation.start();
    }

    public static void startAddToWishListAnim(ImageView wishAnimationView){
        wishAnimationView.setImageDrawable(null);
        wishAnimationView.setBackgroundResource(R.drawable.add_to_wish_list_anim);
        AnimationDrawable frameAnimation = (AnimationDrawable) wishAnimationView.getBackground();
        frameAnimation.start();
    }

    public static void startRemoveToWishListAnim(ImageView wishAnimationView){
        wishAnimationView.setImageDrawable(null);
        wishAnimationView.setBackgroundResource(R.drawable.remove_from_wish_list_anim);
        AnimationDrawable frameAnimation = (AnimationDrawable) wishAnimationView.getBackground();
        frameAnimation.start();
    }

    public static void startForYouAnim(ImageView forYouAnimationView){
        forYouAnimationView.setImageDrawable(null);
        forYouAnimationView.setBackgroundResource(R.drawable.for_you_anim);
        AnimationDrawable frameAnimation = (AnimationDrawable) forYouAnimationView.getBackground();
        frameAnimation.start();
    }
}
