/*
 * Collects a sender phone, a recipient phone and a recipient email, checks them in that order, and
 * on success passes one summary string to Callbacks before sliding out to the left. Close and
 * cancel each have their own callback and slide out to the right. The first field that fails stops
 * the check, and that field's error text shows for three seconds, so the user sees one problem at
 * a time.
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
import com.quabebex.myofer.helpers.BMHelper;

public class ResendEmailAndSmsDialog extends GiftCardBaseDialog implements View.OnClickListener {

    public interface Callbacks {
        public void onSendButtonClicked(String details);
        public void onCancelButtonClicked();
        public void onCloseButtonClicked();
    }

    private Context context;
    private Callbacks callbacks;

    //Views
    private RelativeLayout rootLayout, dialogLayout;
    private ImageView btnCloseDialog;
    private TextView tvError, btnCancel;
    /**
     * Read only by validateFields, which trims each one.
     */
    private EditText etFromPhoneNumber, etToPhoneNumber, etToEmail;
    private RelativeLayout btnSend;

    /**
     * Callbacks may be null; every call site checks before calling it.
     */
    public ResendEmailAndSmsDialog(Context context, Callbacks callbacks) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.callbacks = callbacks;
        setContentOfDialog();
    }

    private void setContentOfDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_resend_email_and_sms, null);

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
        etToPhoneNumber = (EditText) view.findViewById(R.id.etToPhoneNumber);
        etToEmail = (EditText) view.findViewById(R.id.etToEmail);
        setStartAnimations(rootLayout, dialogLayout);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCloseDialog :
                if (callbacks != null) callbacks.onCloseButtonClicked();
                closeDialogAnimation(exitToRightAnimation, rootLayout, dialogLayout);
                break;
            // Cancel and close leave the same way and differ only in which callback runs.
            case R.id.btnCancel :
                if (callbacks != null) callbacks.onCancelButtonClicked();
                closeDialogAnimation(exitToRightAnimation, rootLayout, dialogLayout);
                break;
            case R.id.btnSend :
                validateFields();
                break;
        }
    }

    private void validateFields() {
        String fromPhone = etFromPhoneNumber.getText().toString().trim();
        String toPhone = etToPhoneNumber.getText().toString().trim();
        String email = etToEmail.getText().toString().trim();
        // Both phones follow the same form rule: trimmed text starting with "05" and 10 characters
        // long, or starting with "5" and 9 long.
        if ((fromPhone.startsWith("05") && fromPhone.length() == 10) || (fromPhone.startsWith("5")  && fromPhone.length() == 9)) {
           if ((toPhone.startsWith("05") && toPhone.length() == 10) || (toPhone.startsWith("5")  && toPhone.length() == 9)) {
               // The email is checked, by BMHelper.isEmailValid, only after both phones pass.
               if (!BMHelper.isEmailValid(email)) {
                   //Show Error
                   setError(context.getResources().getString(R.string.enter_valid_email_address));
                   return;
               }
               if (callbacks != null) callbacks.onSendButtonClicked("From " + etFromPhoneNumber.getText().toString().trim() + " To " + etToPhoneNumber.getText().toString().trim() + " And " + etToEmail.getText().toString().trim());
               closeDialogAnimation(exitToLeftAnimation, rootLayout, dialogLayout);
            } else {
               //Show Error
               setError(context.getResources().getString(R.string.enter_to_phone_number));
           }
        } else {
            //Show Error
            setError(context.getResources().getString(R.string.enter_from_phone_number));
        }
    }

    /**
     * Replaces the error text and shows it, then posts a hide to the calling thread's looper 3000
     * ms later.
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
