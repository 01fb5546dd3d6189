/*
 * Collects a code sent to the given phone number and passes it to Callbacks. This happens
 * automatically once at least four characters are typed, or through the send button when the
 * trimmed input has exactly four. The dialog relies on GiftCardBaseDialog for its entry and exit
 * animations and hands them the root and panel layouts. The automatic path and the close button
 * leave through exitToRightAnimation, while send and change-number call dismiss directly. A wrong
 * length on send shows an error for three seconds.
 */
package com.quabebex.myofer.dialogs.gift_card_dialogs;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabebex.myofer.R;

public class EnterCodeAnimatedDialog extends GiftCardBaseDialog {

    private Context context;

    private String phoneNumber;

    private RelativeLayout rootLayout, dialogLayout;
    private ImageView btnCloseDialog;
    private TextView tvCodeInfo, btnChangeNumber, tvError;
    private EditText etCodeInput;
    private RelativeLayout btnSend;

    private Callbacks callbacks;

    public interface Callbacks{
        void onCodeEntered(String code);
    }

    public EnterCodeAnimatedDialog(Context context, Callbacks callbacks, String phoneNumber){
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context        = context;
        this.callbacks      = callbacks;
        this.phoneNumber    = phoneNumber;
        setContentOfDialog();
    }

    /**
     * Same as the other constructor, but it takes a theme chosen by the caller instead of the
     * translucent no-title one.
     */
    public EnterCodeAnimatedDialog(Context context, Callbacks callbacks, String phoneNumber, int theme){
        super(context, theme);
        this.context        = context;
        this.callbacks      = callbacks;
        this.phoneNumber    = phoneNumber;
        setContentOfDialog();
    }

    private void setContentOfDialog(){
        View contentView    = getLayoutInflater().inflate(R.layout.dialog_enter_code, null);

        rootLayout          = contentView.findViewById(R.id.rootLayout);
        dialogLayout        = contentView.findViewById(R.id.dialogLayout);

        tvCodeInfo          = contentView.findViewById(R.id.tvCodeInfo);
        // The string resource is used as a format pattern, with the phone number as its argument.
        String infoText = String.format(context.getResources().getString(R.string.enter_code_sent_to_number), phoneNumber);
        tvCodeInfo.setText(infoText);

        btnChangeNumber     = contentView.findViewById(R.id.btnChangeNumber);
        // Dismisses without the exit animation and without any callback.
        btnChangeNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnCloseDialog      = contentView.findViewById(R.id.btnCloseDialog);
        btnCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialogAnimation(exitToRightAnimation, rootLayout, dialogLayout);
            }
        });

        etCodeInput         = contentView.findViewById(R.id.etCodeInput);
        etCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires as soon as the text reaches four characters, for example on typing the
                // fourth digit. A pasted longer string is sent whole. The soft keyboard is hidden
                // before the callback and the exit animation.
                if(s.length() >= 4){
                    if(etCodeInput != null){
                        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etCodeInput.getWindowToken(),0);
                    }
                    if(callbacks != null)
                        callbacks.onCodeEntered(s.toString());
                    closeDialogAnimation(exitToRightAnimation, rootLayout, dialogLayout);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvError             = contentView.findViewById(R.id.tvError);

        btnSend             = contentView.findViewById(R.id.btnSend);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the trimmed length but sends the untrimmed text, so "1234 " passes and is
                // sent with its trailing space. Any other length shows tvError for 3000 ms.
                if(etCodeInput.getText().toString().trim().length() == 4){
                    if(callbacks != null)
                        callbacks.onCodeEntered(etCodeInput.getText().toString());
                    dismiss();
                }else{
                    tvError.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvError.setVisibility(View.INVISIBLE);
                        }
                    }, 3000);
                }
            }
        });

        // Hands the root and panel to the inherited setStartAnimations before setContentView
        // attaches the view.
        setStartAnimations(rootLayout, dialogLayout);

        setContentView(contentView);
    }

}
