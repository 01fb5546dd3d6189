/*
 * Shows a full-screen translucent dialog that asks for an email address to resend to. The layout
 * is inflated and its buttons are wired once in the constructor, and the entry and exit animations
 * come from GiftCardBaseDialog. Send checks the trimmed input with BMHelper.isEmailValid. On
 * failure it shows the error label for three seconds; on success it passes the address to
 * Callbacks and slides the dialog out to the left. Close and Cancel each fire their own callback
 * and slide it out to the right.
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
import com.quabebex.myofer.helpers.BMHelper;

public class ResendEmailDialog extends GiftCardBaseDialog implements View.OnClickListener{

    private Context context;
    private Callbacks callbacks;

    private RelativeLayout rootLayout,dialogLayout,btnSend;
    private TextView btnCancel,tvError;
    private ImageView btnCloseDialog;
    private EditText etEmailInput;


    /**
     * callbacks may be null, since every call to it is guarded, so the dialog still closes without
     * a listener; the content is built here, so the dialog is ready to show once constructed.
     */
    public ResendEmailDialog(Context context, Callbacks callbacks) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.callbacks = callbacks;
        setContentOfDialog();
    }

    private void setContentOfDialog() {

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_resend_email, null);

        rootLayout = view.findViewById(R.id.rootLayout);
        dialogLayout = view.findViewById(R.id.dialogLayout);
        btnCloseDialog = view.findViewById(R.id.btnCloseDialog);
        btnCloseDialog.setOnClickListener(this);
        tvError = view.findViewById(R.id.tvError);
        btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        btnSend = view.findViewById(R.id.btnSend);
        btnSend.setOnClickListener(this);
        etEmailInput = view.findViewById(R.id.etEmailInput);


        // The same root and inner layout pair is handed to every closeDialogAnimation call below,
        // so both must be set before any click can arrive.
        setStartAnimations(rootLayout,dialogLayout);

        setContentView(view);

    }

    @Override
    public void onClick(View v) {
        // Only the three views given this listener in setContentOfDialog reach this switch.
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
        String email = etEmailInput.getText().toString().trim();
        if(!BMHelper.isEmailValid(email)){
            setError();
        }
        else{
            if(callbacks!=null){
                callbacks.onSendButtonClicked(email);
            }
            closeDialogAnimation(exitToLeftAnimation,rootLayout, dialogLayout);
        }
    }


    private void setError(){
        tvError.setVisibility(View.VISIBLE);
        // new Handler() with no arguments binds to the current thread's looper, here the UI thread
        // that handled the click, so the hide runs 3000 ms later on that thread; each failed tap
        // posts its own hide.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvError.setVisibility(View.INVISIBLE);

            }
        },3000);
    }



    /**
     * onSendButtonClicked receives only a trimmed address that passed validation; close and cancel
     * are separate so the caller can tell them apart, although both dismiss the dialog the same
     * way.
     */
    public interface Callbacks {
        void onSendButtonClicked(String emailAddress);
        void onCloseButtonClicked();
        void onCancelButtonClicked();
    }

}
