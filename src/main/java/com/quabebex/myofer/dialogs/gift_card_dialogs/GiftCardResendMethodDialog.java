/*
 * Lets the user tick email, SMS or both as the resend method, then reports the choice through
 * Callbacks and closes with the base class's slide animation. The two checkboxes are boolean flags
 * that taps toggle and refreshGraphics mirrors into their images. Continue maps the flags to one
 * callback, or shows a timed error when nothing is ticked. The isClosing flag stops a second close
 * or continue from firing callbacks again while the exit animation runs.
 */
package com.quabebex.myofer.dialogs.gift_card_dialogs;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabebex.myofer.R;

public class GiftCardResendMethodDialog extends GiftCardBaseDialog implements View.OnClickListener {

    public interface Callbacks {
        void onBothClicked();

        void onMailClicked();

        void onSmsClicked();

        void onCloseButtonClicked();
    }

    private Context context;
    private Callbacks callbacks;

    //Views
    private RelativeLayout rootLayout, dialogLayout;
    private ImageView btnCloseDialog, btnThroughMail, btnThroughSms;
    private RelativeLayout btnContinue;
    private TextView tvError;

    //Flags
    private boolean checkedEmail = false;
    private boolean checkedSms = false;
    private boolean isClosing = false;
    /**
     * Chooses the entry direction: true slides in from the left, false from the right.
     */
    private boolean isReOpened;

    public GiftCardResendMethodDialog(Context context, boolean isReOpened, Callbacks callbacks) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.callbacks = callbacks;
        this.isReOpened = isReOpened;
        setContentOfDialog();
    }

    /**
     * Back closes with the same rightward exit as the close button but calls no callback.
     */
    @Override
    public void onBackPressed() {
        isClosing = true;
        closeDialogAnimation(exitToRightAnimation, rootLayout, dialogLayout);
    }

    private void setContentOfDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_gift_card_resend_method, null);
        rootLayout = (RelativeLayout) view.findViewById(R.id.rootLayout);
        dialogLayout = (RelativeLayout) view.findViewById(R.id.dialogLayout);

        btnCloseDialog =  (ImageView) view.findViewById(R.id.btnCloseDialog);
        btnCloseDialog.setOnClickListener(GiftCardResendMethodDialog.this);
        tvError = (TextView) view.findViewById(R.id.tvError);

        btnThroughMail = (ImageView) view.findViewById(R.id.btnThroughMail);
        btnThroughMail.setOnClickListener(GiftCardResendMethodDialog.this);
        btnThroughSms = (ImageView) view.findViewById(R.id.btnThroughSms);
        btnThroughSms.setOnClickListener(GiftCardResendMethodDialog.this);
        btnContinue = (RelativeLayout) view.findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(GiftCardResendMethodDialog.this);
        setStartAnimations(isReOpened, rootLayout, dialogLayout);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCloseDialog :
                // Once closing has started, further close taps are ignored, so
                // onCloseButtonClicked is not reported twice.
                if (isClosing) break;
                isClosing = true;
                if (callbacks != null) callbacks.onCloseButtonClicked();
                closeDialogAnimation(exitToRightAnimation, rootLayout, dialogLayout);
                break;
            // Checkbox taps are not blocked by isClosing; they only flip the flag and swap the
            // image.
            case R.id.btnThroughMail :
                checkedEmail = !checkedEmail;
                refreshGraphics(btnThroughMail, checkedEmail);
                break;
            case R.id.btnThroughSms :
                checkedSms = !checkedSms;
                refreshGraphics(btnThroughSms, checkedSms);
                break;
            case R.id.btnContinue :
                if (isClosing) break;
                // isClosing becomes true only when something is ticked; with neither ticked it
                // stays false, the error shows, and the user can try again. Example: with only
                // email ticked, the result is onMailClicked and a leftward exit.
                isClosing = checkedEmail || checkedSms;
                if (checkedEmail && checkedSms) {
                    if (callbacks != null) callbacks.onBothClicked();
                    // Continuing exits to the left, while closing exits to the right.
                    closeDialogAnimation(exitToLeftAnimation, rootLayout, dialogLayout);
                    break;
                }
                if (checkedEmail) {
                    if (callbacks != null) callbacks.onMailClicked();
                    closeDialogAnimation(exitToLeftAnimation, rootLayout, dialogLayout);
                    break;
                }
                if (checkedSms) {
                    if (callbacks != null) callbacks.onSmsClicked();
                    closeDialogAnimation(exitToLeftAnimation, rootLayout, dialogLayout);
                    break;
                }
                setError();
                break;
        }
    }

    /**
     * Shows the error for 3000 ms, then hides it through a Handler on the calling thread's looper.
     */
    private void setError() {
        tvError.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvError.setVisibility(View.INVISIBLE);
            }
        }, 3000L);
    }

    /**
     * A true flag shows the ticked box image, and false shows the empty one.
     */
    private void refreshGraphics(ImageView img, boolean bool) {
        img.setImageResource(bool ? R.drawable.check_box_gray : R.drawable.check_box_gray_no_v);
    }
}
