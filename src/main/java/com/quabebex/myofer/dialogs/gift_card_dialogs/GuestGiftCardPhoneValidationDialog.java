/*
 * Asks a guest for a phone number, checks its form, and passes the trimmed number to Callbacks
 * when it is accepted. Close and cancel share one exit to the right with no callback, while a
 * valid send exits to the left through the base class animation. Invalid input keeps the dialog
 * open and shows an error line for three seconds.
 */
package com.quabebex.myofer.dialogs.gift_card_dialogs;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabebex.myofer.R;

public class GuestGiftCardPhoneValidationDialog extends GiftCardBaseDialog implements View.OnClickListener {

    public interface Callbacks {
        public void onSendPhoneDialogButtonClicked(String phone);
    }

    private Context context;
    private Callbacks callbacks;

    //Views
    private RelativeLayout rootLayout, dialogLayout;
    private ImageView btnCloseDialog;
    private TextView tvError, btnCancel;
    private EditText etFromPhoneNumber;
    private RelativeLayout btnSend;

    /**
     * Callbacks may be null; a valid send then only closes the dialog.
     */
    public GuestGiftCardPhoneValidationDialog(Context context, Callbacks callbacks) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.callbacks = callbacks;
        setContentOfDialog();
    }

    private void setContentOfDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_gift_card_guest_phone, null);

        rootLayout = (RelativeLayout) view.findViewById(R.id.rootLayout);
        dialogLayout = (RelativeLayout) view.findViewById(R.id.dialogLayout);
        btnCloseDialog =  (ImageView) view.findViewById(R.id.btnCloseDialog);
        btnCloseDialog.setOnClickListener(this);
        tvError =  (TextView) view.findViewById(R.id.tvError);
        btnCancel =  (TextView) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        btnSend =  (RelativeLayout) view.findViewById(R.id.btnSend);
        btnSend.setOnClickListener(this);
        etFromPhoneNumber = (EditText) view.findViewById(R.id.etFromPhoneNumber);
        setStartAnimations(rootLayout, dialogLayout);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCloseDialog :
            // Cancel and close share the same handling, and neither reports to the caller.
            case R.id.btnCancel :
                closeDialogAnimation(exitToRightAnimation, rootLayout, dialogLayout);
                break;
            case R.id.btnSend :
                validateFields();
                break;
        }
    }

    private void validateFields() {
        String fromPhone = etFromPhoneNumber.getText().toString().trim();

        // Only prefix and length are checked: "05" with 10 characters in all, or "5" with 9 in
        // all. Example: "0512345678" and "512345678" pass, while "051234567" fails both tests.
        if ((fromPhone.startsWith("05") && fromPhone.length() == 10) || (fromPhone.startsWith("5")  && fromPhone.length() == 9)) {
            if (callbacks != null) callbacks.onSendPhoneDialogButtonClicked(etFromPhoneNumber.getText().toString().trim());
            closeDialogAnimation(exitToLeftAnimation, rootLayout, dialogLayout);
        } else {
            //Show Error
            setError(context.getResources().getString(R.string.enter_from_phone_number));
        }
    }

    /**
     * The message is replaced on each call, and a Handler on the calling thread's looper hides the
     * line after 3000 ms.
     */
    private void setError(String error) {
        tvError.setVisibility(View.VISIBLE);
        tvError.setText(error);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvError.setVisibility(View.INVISIBLE);
            }
        }, 3000L);
    }
}
