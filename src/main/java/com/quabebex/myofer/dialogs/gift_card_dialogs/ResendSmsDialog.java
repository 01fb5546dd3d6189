/*
 * Shows a full-screen translucent dialog with two phone number fields, a sender and a recipient,
 * built and wired once in the constructor like the email variant. Send checks each trimmed number
 * for a mobile-style prefix and length. The sender is checked first, and a failure shows a
 * field-specific error message for three seconds. When both pass, one combined "From … To …"
 * string goes to Callbacks and the dialog slides out to the left. Close and Cancel fire their own
 * callbacks and slide it out to the right.
 */
package com.quabebex.myofer.dialogs.gift_card_dialogs;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabebex.myofer.R;

public class ResendSmsDialog extends GiftCardBaseDialog implements View.OnClickListener{

    private Context context;
    private Callbacks callbacks;

    private RelativeLayout rootLayout,dialogLayout,btnSend;
    private TextView btnCancel,tvError;
    private ImageView btnCloseDialog;
    private EditText etFromPhoneNumber,etToPhoneNumber;

    private boolean hasFromNumber = false;
    private boolean hasToNumber = false;


    /**
     * callbacks may be null; every call to it is guarded. context is kept to read the error
     * strings used in validateFields.
     */
    public ResendSmsDialog(Context context, Callbacks callbacks) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        this.context = context;
        this.callbacks = callbacks;
        setContentOfDialog();
    }

    private void setContentOfDialog() {

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_resend_sms, null);

        rootLayout = view.findViewById(R.id.rootLayout);
        dialogLayout = view.findViewById(R.id.dialogLayout);
        btnCloseDialog = view.findViewById(R.id.btnCloseDialog);
        btnCloseDialog.setOnClickListener(this);
        tvError = view.findViewById(R.id.tvError);
        btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        btnSend = view.findViewById(R.id.btnSend);
        btnSend.setOnClickListener(this);
        etFromPhoneNumber = view.findViewById(R.id.etFromPhoneNumber);
        etToPhoneNumber = view.findViewById(R.id.etToPhoneNumber);


        setStartAnimations(rootLayout,dialogLayout);

        setContentView(view);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnCloseDialog:
                if(callbacks!=null){
                    callbacks.onCloseButtonClicked();
                }
                closeDialogAnimation(exitToRightAnimation,rootLayout, dialogLayout);
                break;

            case R.id.btnCancel:
                if(callbacks!=null){
                    callbacks.onCancelButtonClicked();
                }
                closeDialogAnimation(exitToRightAnimation,rootLayout, dialogLayout);
                break;

            case R.id.btnSend:
                validateFields();
                break;
        }
    }


    private void validateFields(){
        String fromNbr = etFromPhoneNumber.getText().toString().trim();
        String toNbr = etToPhoneNumber.getText().toString().trim();
        // A number passes when it starts with "05" and has 10 characters, or starts with "5" and
        // has 9. For example, "0521234567" and "521234567" pass, while "0521234" fails on length.
        // Only the prefix and the length are tested.
        if(!((fromNbr.startsWith("05") && fromNbr.length()==10) || (fromNbr.startsWith("5")&& fromNbr.length()==9))){
            setError(context.getResources().getString(R.string.enter_from_phone_number));
        }
        else if(!((toNbr.startsWith("05") && toNbr.length()==10) || (toNbr.startsWith("5")&& toNbr.length()==9))){
            setError(context.getResources().getString(R.string.enter_to_phone_number));
        }
        else{
            if(callbacks!=null){
                // The numbers are joined as typed, with no change between the two accepted forms,
                // e.g. "From 0521234567 To 521234567".
                callbacks.onSendButtonClicked("From "+fromNbr+" To "+toNbr);
            }
            closeDialogAnimation(exitToLeftAnimation,rootLayout, dialogLayout);
        }
    }

    /**
     * The label text is replaced on each call and only visibility is reset after 3000 ms, so the
     * last message stays set while hidden.
     */
    private void setError(String error){
        tvError.setVisibility(View.VISIBLE);
        tvError.setText(error);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvError.setVisibility(View.INVISIBLE);

            }
        },3000);
    }


    /**
     * message is the combined sender and recipient string built in validateFields, not a single
     * phone number.
     */
    public interface Callbacks {
        void onSendButtonClicked(String message);
        void onCloseButtonClicked();
        void onCancelButtonClicked();
    }

}
