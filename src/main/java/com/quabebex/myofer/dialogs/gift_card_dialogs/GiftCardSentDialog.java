/*
 * Shows a single message with one close button, using the base class to slide in from the right
 * and slide out to the left. The message is either the default string resource or the text given
 * to the constructor. It is copied into the view during construction.
 */
package com.quabebex.myofer.dialogs.gift_card_dialogs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabebex.myofer.R;

public class GiftCardSentDialog extends GiftCardBaseDialog implements View.OnClickListener {

    public interface Callbacks {
        public void onCloseButtonClicked();
    }

    private Context context;
    private Callbacks callbacks;

    //Views
    private RelativeLayout rootLayout, dialogLayout;
    private ImageView btnCloseDialog;
    private TextView tvMessage;

    private String message = "";

    /**
     * The default message is read from resources before setContentOfDialog, which copies it into
     * tvMessage.
     */
    public GiftCardSentDialog(Context context, Callbacks callbacks) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        message = context.getResources().getString(R.string.gift_card_sent);
        this.callbacks = callbacks;
        setContentOfDialog();
    }

    public GiftCardSentDialog(Context context, String message, Callbacks callbacks) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.message = message;
        this.callbacks = callbacks;
        setContentOfDialog();
    }

    /**
     * Back closes with the same leftward exit but, unlike the close button, calls no callback.
     */
    @Override
    public void onBackPressed() {
        closeDialogAnimation(exitToLeftAnimation, rootLayout, dialogLayout);
    }

    private void setContentOfDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_gift_card_sent, null);

        rootLayout = (RelativeLayout) view.findViewById(R.id.rootLayout);
        dialogLayout = (RelativeLayout) view.findViewById(R.id.dialogLayout);
        btnCloseDialog =  (ImageView) view.findViewById(R.id.btnCloseDialog);
        btnCloseDialog.setOnClickListener(this);
        tvMessage =  (TextView) view.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        setStartAnimations(rootLayout, dialogLayout);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCloseDialog :
                // The callback runs before the exit animation starts, so the caller is told while
                // the dialog is still on screen.
                if (callbacks != null) callbacks.onCloseButtonClicked();
                closeDialogAnimation(exitToLeftAnimation, rootLayout, dialogLayout);
                break;
        }
    }
}
