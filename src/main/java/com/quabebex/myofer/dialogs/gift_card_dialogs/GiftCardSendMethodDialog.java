/*
 * Offers a choice between an e-card and pickup, plus a close button, and reports the tap through
 * Callbacks. All three buttons share one click handler that calls the matching callback, when set,
 * and then dismisses at once, with none of the slide animations the base class provides.
 */
package com.quabebex.myofer.dialogs.gift_card_dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quabebex.myofer.R;

public class GiftCardSendMethodDialog extends Dialog implements View.OnClickListener {

    public interface Callbacks {
        public void onCloseButtonClicked();
        public void onEcardClicked();
        public void onPickupClicked();
    }

    private Context context;
    private Callbacks callbacks;

    //Views
    private ImageView btnCloseDialog;
    private RelativeLayout btnEcard, btnPickup;

    public GiftCardSendMethodDialog(Context context, Callbacks callbacks) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.callbacks = callbacks;
        setContentOfDialog();
    }

    /**
     * Same as the first constructor but with a theme chosen by the caller instead of the
     * translucent no-title one.
     */
    public GiftCardSendMethodDialog(Context context, Callbacks callbacks, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.callbacks = callbacks;
        setContentOfDialog();
    }

    private void setContentOfDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_gift_card_send_method, null);

        btnCloseDialog =  (ImageView) view.findViewById(R.id.btnCloseDialog);
        btnCloseDialog.setOnClickListener(this);
        btnEcard =  (RelativeLayout) view.findViewById(R.id.btnEcard);
        btnEcard.setOnClickListener(this);
        btnPickup =  (RelativeLayout) view.findViewById(R.id.btnPickup);
        btnPickup.setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        // The view id picks the callback; a click from any other view does nothing.
        switch (v.getId()) {
            case R.id.btnCloseDialog :
                // Each case calls back before dismiss, so the caller learns the choice while the
                // dialog is still showing.
                if (callbacks != null) callbacks.onCloseButtonClicked();
                dismiss();
                break;
            case R.id.btnEcard :
                if (callbacks != null) callbacks.onEcardClicked();
                dismiss();
                break;
            case R.id.btnPickup :
                if (callbacks != null) callbacks.onPickupClicked();
                dismiss();
                break;
        }
    }
}
