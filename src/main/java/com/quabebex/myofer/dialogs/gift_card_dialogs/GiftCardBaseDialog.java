/*
 * Shared base for the animated gift card dialogs: it loads six animations per dialog and offers
 * helpers for an opening and a closing sequence on a pair of layouts. Subclasses pass an outer
 * root layout, which fades, and an inner dialog layout, which slides. Closing ends in dismiss, so
 * the animation decides when the dialog goes away.
 */
package com.quabebex.myofer.dialogs.gift_card_dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.quabebex.myofer.R;

abstract class GiftCardBaseDialog extends Dialog {

    private Context context;

    Animation fadeInAnimation, fadeOutAnimation, enterFromLeftAnimation, exitToLeftAnimation, enterFromRightAnimation, exitToRightAnimation;
    private boolean isCloseAnimationStarted = false;

    /**
     * The context is stored before setAnimations because loading the animations needs it.
     */
    GiftCardBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        setAnimations();
    }

    private void setAnimations() {
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_dialog);
        fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out_dialog);
        enterFromLeftAnimation = AnimationUtils.loadAnimation(context, R.anim.enter_from_left);
        enterFromRightAnimation = AnimationUtils.loadAnimation(context, R.anim.enter_from_right);
        exitToLeftAnimation = AnimationUtils.loadAnimation(context, R.anim.exit_to_left);
        exitToRightAnimation = AnimationUtils.loadAnimation(context, R.anim.exit_to_right);
    }

    /**
     * Clearing first drops any animation left on the views; setAnimation attaches the new one,
     * which plays when the views are drawn rather than at once.
     */
    void setStartAnimations(RelativeLayout rootLayout, RelativeLayout dialogLayout) {
        rootLayout.clearAnimation();
        rootLayout.setAnimation(fadeInAnimation);
        dialogLayout.clearAnimation();
        dialogLayout.setAnimation(enterFromRightAnimation);
    }

    /**
     * A true isReOpened picks the enter-from-left slide, and false picks the same enter-from-right
     * slide as the two-argument form.
     */
    void setStartAnimations(boolean isReOpened, RelativeLayout rootLayout, RelativeLayout dialogLayout) {
        rootLayout.clearAnimation();
        rootLayout.setAnimation(fadeInAnimation);
        dialogLayout.clearAnimation();
        dialogLayout.setAnimation(isReOpened ? enterFromLeftAnimation : enterFromRightAnimation);
    }

    /**
     * The slide on the inner layout drives the sequence: when it starts, the flag is set and the
     * root fades out alongside it, and when it ends, the dialog is dismissed. Once the flag is
     * set, further calls return at once, so repeated taps or back presses do not restart it.
     */
    void closeDialogAnimation(Animation slideAnimation, final RelativeLayout rootLayout, RelativeLayout dialogLayout) {
        if (isCloseAnimationStarted) return;
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isCloseAnimationStarted = true;
                rootLayout.startAnimation(fadeOutAnimation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        dialogLayout.startAnimation(slideAnimation);
    }
}
